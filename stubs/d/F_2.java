// Stand-in for AndroidX's SystemBarStyle: a is the scrim in light mode, b in dark mode; c detects dark mode.
package d;

import kotlin.jvm.functions.Function1;

public final class F_2 {
    public final int a;
    public final int b;
    public final Function1 c;

    public F_2(int a, int b, Function1 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}

// Stand-in for AndroidX's SystemBarStyle: a is the scrim in light mode, b in dark mode; c detects dark mode.
package d;

public final class F_2 {
    public final int a;
    public final int b;
    public final b4.l_2 c;

    public F_2(int a, int b, b4.l_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}

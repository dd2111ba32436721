// Stand-in for a Play services callback binder: the far side answers the task completer b through it.
package A2;

import android.os.Binder;

public class c_2 extends Binder {
    public final int a;
    public final L2.i_2 b;

    public c_2(int kind, L2.i_2 completer) {
        this.a = kind;
        this.b = completer;
    }
}

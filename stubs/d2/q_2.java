// Stand-in for a Cast SDK callback binder: the far side answers the task completer b through it.
package d2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class q_2 extends Binder implements IInterface {
    public final int a;
    public final L2.i_2 b;

    public q_2(int kind, L2.i_2 completer) {
        this.a = kind;
        this.b = completer;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

// Stand-in for a Play services binder proxy: f is the remote binder, g its interface descriptor.
package m2;

import android.os.IBinder;
import android.os.IInterface;

public class a_2 implements IInterface {
    public final IBinder f;
    public final String g;

    public a_2(IBinder remote, String descriptor) {
        this.f = remote;
        this.g = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return f;
    }
}

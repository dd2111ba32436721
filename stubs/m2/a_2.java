// Stand-in for a Play services binder proxy: f is the remote binder, g its interface descriptor (as A2.a_2's).
package m2;

import android.os.IBinder;

public class a_2 extends A2.a_2 {
    public a_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}

// Stand-in for a Play services service proxy (over A2.a_2).
package A2;

import android.os.IBinder;

public class n_2 extends a_2 {
    public n_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}

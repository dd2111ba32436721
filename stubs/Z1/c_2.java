// Stand-in for the Cast framework's CastSession: j is its remote media client (null until connected),
// k the receiver device.
package Z1;

import com.google.android.gms.cast.CastDevice;

public final class c_2 extends f_2 {
    public a2.f_2 j;
    public final CastDevice k;

    c_2(CastDevice device) {
        this.k = device;
    }
}

// Stand-in for a Play services GmsClient whose service is an m2.a_2.
package m2;

import android.os.IInterface;

public class c_2 extends com.google.android.gms.common.internal.a_2 {
    public c_2(IInterface service) {
        super(service);
    }
}

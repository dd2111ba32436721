// Stand-in for a Cast SDK GmsClient whose service is a d2.i_2.
package d2;

import android.os.IInterface;

public class s_2 extends com.google.android.gms.common.internal.a_2 {
    public s_2(IInterface service) {
        super(service);
    }
}

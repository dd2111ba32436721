// Stand-in for a Play services GmsClient whose service is an A2.n_2.
package A2;

import android.os.IInterface;

public class m_2 extends com.google.android.gms.common.internal.a_2 {
    public m_2(IInterface service) {
        super(service);
    }
}

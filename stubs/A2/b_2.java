// Stand-in for a Play services bundle helper: o reads a flag from a service's answer bundle.
package A2;

import android.os.Bundle;

public final class b_2 {
    public static Object o(String key, Bundle bundle) {
        return bundle == null ? null : bundle.get(key);
    }
}

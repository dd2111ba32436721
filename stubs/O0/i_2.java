// Stand-in for androidx.work's Data: a is the map of input values.
package O0;

import java.util.Map;

public final class i_2 {
    public final Map<String, Object> a;

    public i_2(Map<String, Object> a) {
        this.a = a;
    }
}

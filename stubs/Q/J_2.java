// Stand-in for AndroidX core's ViewCompat: a is its per-view animator map.
package Q;

import java.util.WeakHashMap;

public final class J_2 {
    public static final WeakHashMap a = new WeakHashMap();
}

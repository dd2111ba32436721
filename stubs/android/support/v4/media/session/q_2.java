// Stand-in for an AndroidX media class of many roles: kind d with state k, l, m (e.g. a session holder keeps its session in l).
package android.support.v4.media.session;

public class q_2 {
    public final Object k;
    public final Object l;
    public final Object m;
    public final int d;

    public q_2(Object k, Object l, Object m, int kind) {
        this.k = k;
        this.l = l;
        this.m = m;
        this.d = kind;
    }

    /** MediaSessionCompat.ensureClassLoader: the bundle reads with this library's class loader. */
    public static void h(android.os.Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(q_2.class.getClassLoader());
        }
    }
}

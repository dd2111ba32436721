// Stand-in for kotlin.Triple: k, l and m are first, second and third.
package O3;

public final class g_2 {
    public final Object k;
    public final Object l;
    public final Object m;

    public g_2(Object k, Object l, Object m) {
        this.k = k;
        this.l = l;
        this.m = m;
    }
}

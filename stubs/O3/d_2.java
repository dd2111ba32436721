// Stand-in for kotlin.Pair: k is first, l is second.
package O3;

public final class d_2 {
    public final Object k;
    public final Object l;

    public d_2(Object k, Object l) {
        this.k = k;
        this.l = l;
    }
}

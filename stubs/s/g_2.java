// Stand-in for AndroidX's ArraySet.
package s;

public final class g_2 extends java.util.LinkedHashSet<Object> {
    public g_2(int capacity) {
        super(Math.max(capacity, 1));
    }
}

// Stand-in for Kotlin's EmptySet.
package P3;

public final class u_2 extends java.util.AbstractSet {
    public static final u_2 k = new u_2();

    @Override
    public java.util.Iterator iterator() {
        return java.util.Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}

// Stand-in for Kotlin's EmptyList.
package P3;

public final class s_2 extends java.util.AbstractList implements java.util.RandomAccess {
    public static final s_2 k = new s_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}

// Stand-in for Kotlin's IntProgressionIterator: m says whether a next value is left.
package g4;

public final class b_2 implements java.util.Iterator<Integer> {
    private final int last;
    private int next;
    public boolean m;

    public b_2(int first, int last) {
        this.next = first;
        this.last = last;
        this.m = first <= last;
    }

    public int nextInt() {
        if (!m) throw new java.util.NoSuchElementException();
        int value = next;
        if (value == last) m = false;
        else next++;
        return value;
    }

    @Override
    public boolean hasNext() {
        return m;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}

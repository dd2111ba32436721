// Stand-in for Kotlin's IntRange (first to last, inclusive).
package g4;

public final class a_2 implements Iterable<Integer> {
    public final int first;
    public final int last;

    public a_2(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public java.util.Iterator<Integer> iterator() {
        return new b_2(first, last);
    }
}

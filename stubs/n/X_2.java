// Stand-in for an AndroidX view listener: d(state) on a state change, l(position, offset) on a move.
package n;

public interface X_2 {
    void d(int state);

    void l(int position, float offset);
}

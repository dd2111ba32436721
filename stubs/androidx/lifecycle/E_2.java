// Stand-in for AndroidX's LiveData Observer: l is onChanged.
package androidx.lifecycle;

public interface E_2 {
    void l(Object value);
}

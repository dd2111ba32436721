// Stand-in for AndroidX's DefaultLifecycleObserver: b create, h start, a resume, e pause, j stop.
package androidx.lifecycle;

public interface e_2 {
    default void b(v_2 owner) {}

    default void h(v_2 owner) {}

    default void a(v_2 owner) {}

    default void e(v_2 owner) {}

    default void j(v_2 owner) {}
}

// Stand-in for Kotlin's synchronized lazy value (kotlin.SynchronizedLazyImpl): a() is the value.
package O3;

public final class f_2 {
    private b4.a_2 initializer;
    private Object value;

    public f_2(b4.a_2 initializer) {
        this.initializer = initializer;
    }

    public synchronized Object a() {
        if (initializer != null) {
            value = initializer.a();
            initializer = null;
        }
        return value;
    }
}

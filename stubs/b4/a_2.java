// Stand-in for Kotlin's Function0, as the app's shrinker named it: a() is invoke().
package b4;

public interface a_2 extends kotlin.jvm.functions.Function0 {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}

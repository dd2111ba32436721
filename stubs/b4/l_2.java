// Stand-in for Kotlin's Function1, as the app's shrinker named it: i(p) is invoke(p).
package b4;

public interface l_2 extends kotlin.jvm.functions.Function1 {
    Object i(Object p);

    @Override
    default Object invoke(Object p) {
        return i(p);
    }
}

// Stand-in for Kotlin's lambda base class (kotlin.jvm.internal.Lambda), as the app's shrinker named it.
package c4;

public abstract class i_2 extends kotlin.jvm.internal.Lambda {
    public i_2(int arity) {
        super(arity);
    }
}

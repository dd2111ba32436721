// Stand-in for kotlin.jvm.internal.Lambda: hands on to Kotlin's own.
package runtime;

public abstract class FunctionBase extends kotlin.jvm.internal.Lambda {
    public FunctionBase(int arity) {
        super(arity);
    }
}

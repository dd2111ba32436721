// Stand-in for kotlin.jvm.functions.Function1 under its obfuscated-library name: one argument, one result.
package callbacks;

public interface ResultFunction {
    Object apply(Object value);
}

// Stand-in for a library lambda class: a target, an argument and the kind of call it stands for.
package delegates;

public class TypedDelegate {
    public final Object target;
    public final Object argument;
    public final int type;

    public TypedDelegate(Object target, Object argument, int type) {
        this.target = target;
        this.argument = argument;
        this.type = type;
    }
}

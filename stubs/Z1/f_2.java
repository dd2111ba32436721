// Stand-in for the Cast framework's Session: a() tells whether it is connected.
package Z1;

public abstract class f_2 {
    boolean connected;

    public final boolean a() {
        return connected;
    }
}

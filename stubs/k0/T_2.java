// Stand-in for a cancellable library operation: a() cancels it and it keeps that it was cancelled.
package k0;

public class T_2 {
    public boolean b;

    public void a() {
        b = true;
    }
}

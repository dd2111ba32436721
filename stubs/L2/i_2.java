// Stand-in for Play services' TaskCompletionSource: a is its task, b sets the task's result.
package L2;

public class i_2 {
    public final p_2 a = new p_2();

    public void b(Object result) {
        a.complete(result, null);
    }
}

// Stand-in for com.google.android.gms.tasks.OnCompleteListener.
package L2;

public interface d_2 {
    void f(p_2 task);
}

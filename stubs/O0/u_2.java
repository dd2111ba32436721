// Stand-in for androidx.work's ListenableWorker.Result.Success: the work is done.
package O0;

public final class u_2 extends v_2 {
}

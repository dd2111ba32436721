// Stand-in for androidx.work's ListenableWorker.Result.Retry: the work is run again after a backoff.
package O0;

public final class t_2 extends v_2 {
}

// Stand-in for androidx.work's ListenableWorker.Result: what a worker's run came to.
package O0;

public abstract class v_2 {
}

// Stand-in for com.google.android.gms.tasks.TaskCompletionSource.
package tasks;

import L2.p_2;

public class TaskSource {
    public final p_2 task = new p_2();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}

// Stand-in for Play services' Task: completes once; its success listeners run on their executors.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Unlike Play services' Task, nothing here is synchronized and there is no cancellation.
 */
public class PendingResult {
    public boolean complete;
    public Object result;
    public Exception error;
    public final List<SuccessCallback> successListeners = new ArrayList<>();
    private final List<Runnable> waiting = new ArrayList<>();

    public PendingResult addSuccessListener(Executor executor, SuccessCallback listener) {
        successListeners.add(listener);
        Runnable delivery = () -> executor.execute(() -> {
            if (isSuccessful()) {
                listener.initFeatureUsageAnalytics(result);
            }
        });
        if (complete) {
            delivery.run();
        } else {
            waiting.add(delivery);
        }
        return this;
    }

    public boolean isSuccessful() {
        return complete && error == null;
    }

    /** Completes the task with a result (value) or a failure (e). */
    public void finish(Object value, Exception e) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        result = value;
        error = e;
        complete = true;
        for (Runnable delivery : waiting) {
            delivery.run();
        }
        waiting.clear();
    }
}

// Stand-in for com.google.android.gms.tasks.Task: completes once; listeners run on the main thread.
package L2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class p_2 {
    private final List<d_2> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** isSuccessful */
    public synchronized boolean j() {
        return complete && exception == null;
    }

    /** getResult */
    public synchronized Object h() {
        // A failed task throws IllegalStateException here, where Play services throws
        // RuntimeExecutionException; an unfinished task gives null here, where Play services
        // throws.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public void addListener(d_2 listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        deliver(listener);
    }

    public void complete(Object result, Exception exception) {
        List<d_2> waiting;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            this.result = result;
            this.exception = exception;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (d_2 listener : waiting) deliver(listener);
    }

    private void deliver(final d_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.f(p_2.this);
            }
        });
    }
}

// Stand-in for androidx.work.Worker (with ListenableWorker's accessors): P0.s_2 builds one per run and calls doWork.
package androidx.work;

import android.content.Context;

import java.util.Set;

public abstract class Worker {
    private final Context context;
    private final WorkerParameters params;

    public Worker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context;
    }

    public final O0.i_2 getInputData() {
        return params.a;
    }

    public final Set<String> getTags() {
        return params.b;
    }

    public final int getRunAttemptCount() {
        return params.c;
    }

    public abstract O0.v_2 doWork();
}

// Stand-in for androidx.work.WorkManager: unique work runs on the main looper (tests drive it with
// ShadowLooper), a Retry result runs it again after an exponential 30 s backoff, and periodic work
// runs again after its interval. k holds the unique work still scheduled, by name.
package P0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class s_2 {
    private static s_2 instance;
    public final Map<String, O0.y_2> k = new HashMap<>();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private s_2(Context context) {
        this.context = context;
    }

    /** getInstance. */
    public static synchronized s_2 v(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new s_2(app);
        return instance;
    }

    /** enqueueUniqueWork / enqueueUniquePeriodicWork, replacing the work under that name. */
    public void w(String name, O0.y_2 request) {
        k.put(name, request);
        handler.post(() -> run(name, request, 0));
    }

    /** cancelUniqueWork. */
    public void u(String name) {
        k.remove(name);
    }

    /** pruneWork: finished work leaves no record here to prune. */
    public void t() {
    }

    private void run(String name, O0.y_2 request, int attempt) {
        if (k.get(name) != request) return;
        O0.v_2 result;
        try {
            result = request.worker.getConstructor(Context.class, androidx.work.WorkerParameters.class)
                    .newInstance(context, new androidx.work.WorkerParameters(request.data, request.tags, attempt)).doWork();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (result instanceof O0.t_2) handler.postDelayed(() -> run(name, request, attempt + 1), 30000L << attempt);
        else if (request.repeatMillis > 0) handler.postDelayed(() -> run(name, request, 0), request.repeatMillis);
        else k.remove(name);
    }
}

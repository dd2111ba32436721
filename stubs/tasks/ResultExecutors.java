// Stand-in for Play services' TaskExecutors.MAIN_THREAD.
package tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class ResultExecutors {
    public static final Executor defaultExecutor = new Handler(Looper.getMainLooper())::post;
}

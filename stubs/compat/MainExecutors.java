// Stand-in for androidx.core.content.ContextCompat.getMainExecutor.
package compat;

import android.content.Context;

import java.util.concurrent.Executor;

public class MainExecutors {
    public static Executor of(Context context) {
        return context.getMainExecutor();
    }
}

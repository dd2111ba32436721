// Stand-in for HandlerCompat's API 28 path: Handler.createAsync.
package handlers;

import android.os.Handler;
import android.os.Looper;

public class AsyncHandlers {
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}

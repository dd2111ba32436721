// Stand-in for a Play services callback binder: the task source the far side completes.
package app.cast.util;

import android.os.Binder;
import tasks.ResultSource;

public class CallbackBinder extends Binder {
    public final ResultSource source;

    public CallbackBinder(int kind, ResultSource source) {
        this.source = source;
    }
}

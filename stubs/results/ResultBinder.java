// Stand-in for a Cast callback binder: the task source the far side completes.
package results;

import android.os.Binder;
import tasks.ResultSource;

public class ResultBinder extends Binder {
    public final ResultSource source;

    public ResultBinder(ResultSource source) {
        this.source = source;
    }
}

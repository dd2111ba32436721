// Stand-in for a Cast sender callback binder: the task source the far side completes.
package sender;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import tasks.ResultSource;

public class SenderCallback extends Binder implements IInterface {
    public final ResultSource source;

    public SenderCallback(int kind, ResultSource source) {
        this.source = source;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

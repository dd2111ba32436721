// Stand-in for androidx.biometric's FingerprintDialogFragment: its status text, reset to the idle text by resetRunnable.
package prompt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class StatusDialog {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TextView statusView;
    public final Runnable resetRunnable;

    public StatusDialog(Context context, CharSequence idleText) {
        statusView = new TextView(context);
        statusView.setText(idleText);
        resetRunnable = () -> statusView.setText(idleText);
    }
}

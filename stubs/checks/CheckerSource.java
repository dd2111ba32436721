// Stand-in for androidx.biometric.BiometricManager's injector: holds the context it asks.
package checks;

import android.content.Context;

public class CheckerSource {
    public final Context context;

    public CheckerSource(Context context, int kind) {
        this.context = context;
    }
}

// Stand-in for androidx.biometric.BiometricManager: hands on to the framework's BiometricManager.
package androidx.biometric;

import android.content.Context;
import android.os.Build;

public class BiometricManager {
    private final Context context;

    private BiometricManager(Context context) {
        this.context = context;
    }

    public static BiometricManager from(Context context) {
        return new BiometricManager(context);
    }

    /** 0 ready, 11 nothing enrolled, 12 no hardware, as the framework answers. */
    public int canAuthenticate(int authenticators) {
        android.hardware.biometrics.BiometricManager manager =
                context.getSystemService(android.hardware.biometrics.BiometricManager.class);
        if (manager == null) return 12;
        return Build.VERSION.SDK_INT >= 30 ? manager.canAuthenticate(authenticators) : manager.canAuthenticate();
    }
}

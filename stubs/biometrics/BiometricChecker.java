// Stand-in for androidx.biometric.BiometricManager: hands on to the framework's BiometricManager.
package biometrics;

import android.hardware.biometrics.BiometricManager;
import android.os.Build;

import checks.CheckerSource;

public class BiometricChecker {
    public final CheckerSource source;

    public BiometricChecker(CheckerSource source) {
        this.source = source;
    }

    /** 0 ready, 11 nothing enrolled, 12 no hardware, as the framework answers. */
    public int canAuthenticate(int authenticators) {
        BiometricManager manager = source.context.getSystemService(BiometricManager.class);
        if (manager == null) return 12;
        return Build.VERSION.SDK_INT >= 30 ? manager.canAuthenticate(authenticators) : manager.canAuthenticate();
    }
}

// Stand-in for the API 30 outline of KeyGenParameterSpec.Builder.setUserAuthenticationParameters.
package keyspec;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

public class KeySpecHelper {
    /** Strong biometric or device credential, for every use of the key. */
    public static void requireStrongAuth(KeyGenParameterSpec.Builder builder) {
        builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
    }
}

// Stand-in for the API 28 outline of KeyGenParameterSpec.Builder.setIsStrongBoxBacked.
package strongbox;

import android.security.keystore.KeyGenParameterSpec;

public class StrongBoxHelper {
    public static void enable(KeyGenParameterSpec.Builder builder) {
        builder.setIsStrongBoxBacked(true);
    }
}

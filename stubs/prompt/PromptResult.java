// Stand-in for androidx.biometric.BiometricPrompt.AuthenticationResult.
package prompt;

import wrappers.CryptoHolder;

public class PromptResult {
    public final CryptoHolder cryptoObject;

    public PromptResult(CryptoHolder cryptoObject) {
        this.cryptoObject = cryptoObject;
    }
}

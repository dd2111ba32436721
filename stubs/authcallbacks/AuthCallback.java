// Stand-in for androidx.biometric.BiometricPrompt.AuthenticationCallback.
package authcallbacks;

import prompt.PromptResult;

public abstract class AuthCallback {
    public void onError(int code, CharSequence message) {}

    public void onSucceeded(PromptResult result) {}
}

// Stand-in for androidx.biometric.BiometricPrompt.PromptInfo and its Builder.
package prompt;

public class PromptSettings {
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence negativeButtonText;
    public boolean confirmationRequired = true;
    public int allowedAuthenticators;

    public PromptSettings build() {
        return this;
    }
}

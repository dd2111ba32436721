// Stand-in for androidx.biometric.BiometricPrompt: hands on to the framework's BiometricPrompt.
package androidx.biometric;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.CancellationSignal;

import java.security.Signature;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

public class BiometricPrompt {
    public final Activity host;
    public final Executor executor;
    public final AuthenticationCallback callback;

    public BiometricPrompt(Activity host, Executor executor, AuthenticationCallback callback) {
        this.host = host;
        this.executor = executor;
        this.callback = callback;
    }

    public void authenticate(PromptInfo info) {
        authenticate(info, null);
    }

    public void authenticate(PromptInfo info, CryptoObject crypto) {
        // Always builds the framework prompt, which exists only from API 28; androidx.biometric
        // falls back to a fingerprint dialog on older versions.
        android.hardware.biometrics.BiometricPrompt.Builder builder =
                new android.hardware.biometrics.BiometricPrompt.Builder(host).setTitle(info.title)
                        .setConfirmationRequired(info.confirmationRequired);
        if (info.subtitle != null) builder.setSubtitle(info.subtitle);
        if (Build.VERSION.SDK_INT >= 30) builder.setAllowedAuthenticators(info.allowedAuthenticators);
        final CharSequence negative = info.negativeButtonText;
        if (negative != null) {
            builder.setNegativeButton(negative, executor, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onAuthenticationError(13, negative);
                }
            });
        }
        // Only errors and success pass on; a rejected biometric, which androidx reports through
        // onAuthenticationFailed, is dropped here.
        android.hardware.biometrics.BiometricPrompt.AuthenticationCallback answer =
                new android.hardware.biometrics.BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int code, CharSequence message) {
                callback.onAuthenticationError(code, message);
            }

            @Override
            public void onAuthenticationSucceeded(android.hardware.biometrics.BiometricPrompt.AuthenticationResult result) {
                callback.onAuthenticationSucceeded(new AuthenticationResult(crypto));
            }
        };
        android.hardware.biometrics.BiometricPrompt prompt = builder.build();
        // The CancellationSignal is kept nowhere, so this stub has no cancelAuthentication as
        // androidx does.
        if (crypto != null) prompt.authenticate(crypto.toFramework(), new CancellationSignal(), executor, answer);
        else prompt.authenticate(new CancellationSignal(), executor, answer);
    }

    public static class PromptInfo {
        final CharSequence title;
        final CharSequence subtitle;
        final CharSequence negativeButtonText;
        final boolean confirmationRequired;
        final int allowedAuthenticators;

        PromptInfo(Builder builder) {
            title = builder.title;
            subtitle = builder.subtitle;
            negativeButtonText = builder.negativeButtonText;
            confirmationRequired = builder.confirmationRequired;
            allowedAuthenticators = builder.allowedAuthenticators;
        }

        public static class Builder {
            CharSequence title;
            CharSequence subtitle;
            CharSequence negativeButtonText;
            boolean confirmationRequired = true;
            int allowedAuthenticators;

            public Builder setTitle(CharSequence title) {
                this.title = title;
                return this;
            }

            public Builder setSubtitle(CharSequence subtitle) {
                this.subtitle = subtitle;
                return this;
            }

            public Builder setNegativeButtonText(CharSequence negativeButtonText) {
                this.negativeButtonText = negativeButtonText;
                return this;
            }

            public Builder setConfirmationRequired(boolean confirmationRequired) {
                this.confirmationRequired = confirmationRequired;
                return this;
            }

            public Builder setAllowedAuthenticators(int allowedAuthenticators) {
                this.allowedAuthenticators = allowedAuthenticators;
                return this;
            }

            /**
             * No checks here; androidx throws IllegalArgumentException when the title is empty, or
             * the negative text is empty without device credential.
             */
            public PromptInfo build() {
                return new PromptInfo(this);
            }
        }
    }

    /** A Signature or Cipher for the prompt to unlock. */
    public static class CryptoObject {
        private final Signature signature;
        private final Cipher cipher;

        public CryptoObject(Signature signature) {
            this.signature = signature;
            this.cipher = null;
        }

        public CryptoObject(Cipher cipher) {
            this.signature = null;
            this.cipher = cipher;
        }

        public Signature getSignature() {
            return signature;
        }

        public Cipher getCipher() {
            return cipher;
        }

        android.hardware.biometrics.BiometricPrompt.CryptoObject toFramework() {
            return signature != null ? new android.hardware.biometrics.BiometricPrompt.CryptoObject(signature)
                    : new android.hardware.biometrics.BiometricPrompt.CryptoObject(cipher);
        }
    }

    public static class AuthenticationResult {
        private final CryptoObject cryptoObject;

        AuthenticationResult(CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
        }
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int code, CharSequence message) {}

        public void onAuthenticationSucceeded(AuthenticationResult result) {}
    }
}

// Stand-in for androidx.biometric.BiometricPrompt: hands on to the framework's BiometricPrompt.
package promptview;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import authcallbacks.AuthCallback;
import prompt.PromptResult;
import prompt.PromptSettings;
import wrappers.CryptoHolder;

import java.util.concurrent.Executor;

public class AuthPrompt {
    public final Activity host;
    public final Executor executor;
    public final AuthCallback callback;

    public AuthPrompt(Activity host, Executor executor, AuthCallback callback) {
        this.host = host;
        this.executor = executor;
        this.callback = callback;
    }

    public void authenticate(PromptSettings info, CryptoHolder crypto) {
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(host).setTitle(info.title)
                .setConfirmationRequired(info.confirmationRequired);
        if (info.subtitle != null) builder.setSubtitle(info.subtitle);
        if (Build.VERSION.SDK_INT >= 30) builder.setAllowedAuthenticators(info.allowedAuthenticators);
        final CharSequence negative = info.negativeButtonText;
        if (negative != null) {
            builder.setNegativeButton(negative, executor, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onError(13, negative);
                }
            });
        }
        BiometricPrompt.AuthenticationCallback answer = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int code, CharSequence message) {
                callback.onError(code, message);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onSucceeded(new PromptResult(crypto));
            }
        };
        BiometricPrompt prompt = builder.build();
        if (crypto != null) prompt.authenticate(crypto.toFramework(), new CancellationSignal(), executor, answer);
        else prompt.authenticate(new CancellationSignal(), executor, answer);
    }
}

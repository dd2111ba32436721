/*
 * Receives the biometric prompt's outcome for one requestId. It either hands the unlocked
 * Signature to onReady or reports an error payload through the bridge's sendCallback.
 */
package space.galralix.flicxflow;

import androidx.biometric.BiometricPrompt;

import java.security.Signature;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/** Turns the biometric prompt's outcome into a page callback. */
public final class PromptAnswer extends BiometricPrompt.AuthenticationCallback {
    public final GalralixAuthenticatorBridge bridge;
    public final String requestId;
    public final Function1 onReady;

    public PromptAnswer(GalralixAuthenticatorBridge bridge, String requestId, Function1 onReady) {
        this.bridge = bridge;
        this.requestId = requestId;
        this.onReady = onReady;
    }

    @Override
    public final void onAuthenticationError(int code, CharSequence message) {
        // Cancellations carry no message, so the page gets just {"error":"cancelled"}, while any
        // other code passes the system's message as detail.
        String error;
        String detail;
        // Cancelled by the system (5), by the user (10) or via the negative button (13).
        if (code == 10 || code == 13 || code == 5) {
            error = "cancelled";
            detail = null;
        } else {
            error = "failed";
            detail = message.toString();
        }
        JSONObject payload = GalralixAuthenticatorBridge.buildError(error, detail);
        bridge.sendCallback(requestId, payload);
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        BiometricPrompt.CryptoObject crypto = result.getCryptoObject();
        if (crypto != null) {
            Signature signature = crypto.getSignature();
            if (signature != null) {
                try {
                    // onReady sends the page its own result, so success returns here without a
                    // further callback. Any exception it throws becomes a failed callback that
                    // names the exception class.
                    onReady.invoke(signature);
                    return;
                } catch (Exception e) {
                    bridge.sendCallback(requestId, GalralixAuthenticatorBridge.buildError("failed",
                            "The request could not be signed (" + e.getClass().getSimpleName() + ")."));
                    return;
                }
            }
        }
        // This is reached when the result carries no CryptoObject or no Signature.
        bridge.sendCallback(requestId, GalralixAuthenticatorBridge.buildError("failed", "The phone did not hand back the key."));
    }
}

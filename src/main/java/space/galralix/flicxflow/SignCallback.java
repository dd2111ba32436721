/*
 * Acts as the onReady function for a sign request. Given the Signature unlocked by the prompt, it
 * signs the stored bytes and sends {"signature": base64} to the page under requestId.
 */
package space.galralix.flicxflow;

import android.util.Base64;

import java.security.Signature;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Signs the payload with the unlocked key and hands the base64 signature
 * back to the page.
 */
final class SignCallback extends Lambda implements Function1 {
        public final byte[] data;
        public final GalralixAuthenticatorBridge bridge;
        public final String requestId;

        public SignCallback(byte[] data, GalralixAuthenticatorBridge bridge, String requestId) {
            super(1);
            this.data = data;
            this.bridge = bridge;
            this.requestId = requestId;
        }

        @Override
        public final Object invoke(Object obj) {
            try {
                Signature signature = (Signature) obj;
                // update then sign runs one signing operation on the authorised Signature, and
                // NO_WRAP keeps the base64 on one line.
                signature.update(data);
                JSONObject result = new JSONObject()
                        .put("signature", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
                bridge.sendCallback(requestId, result);
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                // Failures are rethrown unchanged, and PromptAnswer turns them into a failed
                // callback.
                throw sneakyThrow(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

package space.galralix.flicxflow;

import android.util.Base64;

import callbacks.ResultFunction;
import results.UnitValue;
import runtime.FunctionBase;

import java.security.Signature;

import org.json.JSONObject;

/**
 * Signs the payload with the unlocked key and hands the base64 signature
 * back to the page.
 */
final class SignCallback extends FunctionBase implements ResultFunction {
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
        public final Object apply(Object obj) {
            try {
                Signature signature = (Signature) obj;
                signature.update(data);
                JSONObject result = new JSONObject()
                        .put("signature", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
                bridge.sendCallback(requestId, result);
                return UnitValue.INSTANCE;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

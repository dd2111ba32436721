/*
 * Takes a cipher that is ready to encrypt, ties the vault name to it as authenticated data,
 * encrypts the raw key and writes a version 1 JSON record holding the vault name, IV and
 * ciphertext into the no-backup files folder, then replies ok to the page. Any exception, checked
 * or not, leaves invoke as it is, so no reply is sent on failure.
 */
package space.galralix.flicxflow;

import android.util.Base64;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

/** Seals the key with the ready cipher, stores it as device.key and answers the page. */
final class SecretStoreWrapKeyCallback extends Lambda implements Function1 {
    public final SecretStoreBridge bridge;
    public final byte[] keyBytes;
    public final String requestId;
    public final String vault;

    public SecretStoreWrapKeyCallback(String vault, byte[] keyBytes, SecretStoreBridge bridge, String requestId) {
        super(1);
        this.vault = vault;
        this.keyBytes = keyBytes;
        this.bridge = bridge;
        this.requestId = requestId;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            Cipher cipher = (Cipher) arg;
            Charset charset = Charsets.UTF_8;
            String vaultName = this.vault;
            byte[] bytes = vaultName.getBytes(charset);
            // The vault name is bound as AAD, so decrypting the record needs the same name; it has
            // to be given before doFinal.
            cipher.updateAAD(bytes);
            byte[] raw = this.keyBytes;
            byte[] sealed = cipher.doFinal(raw);
            // raw is the caller's own array, so the caller's key bytes are zeroed here and cannot
            // be used again afterwards.
            Arrays.fill(raw, (byte) 0);
            // Base64 flag 2 is NO_WRAP, so each value is one line with no line breaks.
            JSONObject record = new JSONObject().put("v", 1).put("vault", vaultName).put("iv", Base64.encodeToString(cipher.getIV(), 2)).put("ct", Base64.encodeToString(sealed, 2));
            SecretStoreBridge secretStoreBridge = this.bridge;
            File file = new File(new File(secretStoreBridge.activity.getNoBackupFilesDir(), "secret-store"), "device.key");
            file.getParentFile().mkdirs();
            String recordJson = record.toString();
            byte[] recordBytes = recordJson.getBytes(charset);
            // If this write throws, callJs below is never reached.
            SecretStoreBridge.writeAtomically(file, recordBytes);
            JSONObject reply = new JSONObject().put("ok", true);
            secretStoreBridge.callJs(this.requestId, reply);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the cipher and JSON calls unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

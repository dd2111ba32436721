package space.galralix.flicxflow;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.biometric.BiometricPrompt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

/**
 * The page's secret store: the vault file, the device key sealed by a key-store key behind the
 * biometric prompt, backups saved through the phone's file picker, and copies that leave the
 * clipboard after 30 s. Answers go to window.__galralixSecrets(requestId, json).
 */
public final class SecretStoreBridge {
    private static final String KEY_ALIAS = "galralix-secret-store";

    public final MainActivity activity;
    public final WebView webView;
    public final Context context;
    /** Runs the clipboard timeout. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ClipboardClearTask clipboardTimeout = new ClipboardClearTask(this, 1);
    /** Set while a copy of ours may be on the clipboard. */
    public volatile boolean copied;
    /** Set while keyPromptHandler waits for the window to get focus. */
    public volatile boolean pending;
    public volatile Runnable keyPromptHandler;
    /** The export in progress: request id and whether the file keeps the vault's own name. */
    public volatile Pair pendingExport;
    public final Lazy createDocumentLauncher = LazyKt.lazy(new DocumentLauncherInitializer());

    public SecretStoreBridge(MainActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.context = activity.getApplicationContext();
    }

    public final File vaultFile() {
        return new File(new File(activity.getNoBackupFilesDir(), "secret-store"), "app-secrets.vault");
    }

    @JavascriptInterface
    public final void saveVault(String requestId, String vault) {
        try {
            File file = vaultFile();
            file.getParentFile().mkdirs();
            writeAtomically(file, vault.getBytes(Charsets.UTF_8));
            callJs(requestId, new JSONObject().put("ok", true));
        } catch (Exception e) {
            callJs(requestId, errorJson("failed", "The vault could not be saved."));
        }
    }

    /** Answers with the vault's text, or null when none is saved. */
    @JavascriptInterface
    public final void readVault(String requestId) {
        try {
            File file = vaultFile();
            Object vault = file.isFile() ? new String(Files.readAllBytes(file.toPath()), Charsets.UTF_8) : JSONObject.NULL;
            callJs(requestId, new JSONObject().put("ok", true).put("vault", vault));
        } catch (Exception e) {
            callJs(requestId, errorJson("failed", "The vault could not be read."));
        }
    }

    /** Seals the device key (base64) for the vault with a new key-store key, behind the prompt. */
    @JavascriptInterface
    public final void wrapKey(String requestId, String vault, String keyBase64) {
        byte[] key;
        try {
            key = Base64.decode(keyBase64, 2);
        } catch (Exception e) {
            callJs(requestId, errorJson("failed", "The key could not be read."));
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(KEY_ALIAS);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding").setKeySize(256).setUserAuthenticationRequired(true);
            if (Build.VERSION.SDK_INT >= 30) {
                builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
            } else {
                builder.setUserAuthenticationValidityDurationSeconds(-1);
            }
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            generator.init(builder.build());
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, generator.generateKey());
            askKey(requestId, "Protect your secrets", cipher,
                    new SecretStoreWrapKeyCallback(vault, key, this, requestId));
        } catch (Exception e) {
            callJs(requestId, errorJson("device_unavailable", "Add a fingerprint or a screen lock in the phone's Settings first."));
        }
    }

    /** Opens the sealed device key behind the prompt; answers with the vault's name and the key (base64). */
    @JavascriptInterface
    public final void unwrapKey(String requestId) {
        try {
            File file = new File(new File(activity.getNoBackupFilesDir(), "secret-store"), "device.key");
            JSONObject record = new JSONObject(new String(Files.readAllBytes(file.toPath()), Charsets.UTF_8));
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, (Key) keyStore.getKey(KEY_ALIAS, null),
                    new GCMParameterSpec(128, Base64.decode(record.getString("iv"), 2)));
            String vault = record.getString("vault");
            byte[] sealed = Base64.decode(record.getString("ct"), 2);
            askKey(requestId, "Open your secrets", cipher, ready -> openKey(requestId, vault, sealed, (Cipher) ready));
        } catch (Exception e) {
            callJs(requestId, errorJson("failed", "There is no device key to open."));
        }
    }

    final Object openKey(String requestId, String vault, byte[] sealed, Cipher cipher) {
        try {
            cipher.updateAAD(vault.getBytes(Charsets.UTF_8));
            byte[] raw = cipher.doFinal(sealed);
            String key = Base64.encodeToString(raw, 2);
            Arrays.fill(raw, (byte) 0);
            callJs(requestId, new JSONObject().put("ok", true).put("vault", vault).put("key", key));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Saves a copy of the vault where the user picks; keepName keeps the vault's own file name. */
    @JavascriptInterface
    public final void exportVault(String requestId, boolean keepName) {
        activity.runOnUiThread(new BridgeScript(3, this, requestId, keepName));
    }

    /** Copies a secret; it leaves the clipboard after 30 s, or when the app stops. */
    @JavascriptInterface
    public final void copy(String text) {
        copied = true;
        mainHandler.post(new BridgeTask(8, this, ClipData.newPlainText("Galralix Sheet", text)));
    }

    /**
     * Shows the key prompt for cipher once the window has focus (a prompt asked for before it
     * fails); the unlocked cipher goes to onReady.
     */
    public final void askKey(String requestId, String title, Cipher cipher, Function1 onReady) {
        keyPromptHandler = () -> {
            pending = false;
            BiometricPrompt.PromptInfo.Builder settings = GalralixAuthenticatorBridge.keyPromptSettings(title);
            new BiometricPrompt(activity, activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int code, CharSequence message) {
                    // Cancelled by the system (5), by the user (10) or via the negative button (13).
                    boolean cancelled = code == 10 || code == 13 || code == 5;
                    callJs(requestId, errorJson(cancelled ? "cancelled" : "failed", String.valueOf(message)));
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    try {
                        onReady.invoke(result.getCryptoObject().getCipher());
                    } catch (Exception e) {
                        callJs(requestId, errorJson("failed", "The device key could not be used."));
                    }
                }
            }).authenticate(settings.build(), new BiometricPrompt.CryptoObject(cipher));
        };
        if (activity.hasWindowFocus()) {
            mainHandler.post(keyPromptHandler);
        } else {
            pending = true;
        }
    }

    public final void callJs(String requestId, JSONObject json) {
        String script = "window.__galralixSecrets && window.__galralixSecrets(" + JSONObject.quote(requestId) + ", " + json + ")";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    public static JSONObject errorJson(String code, String message) {
        try {
            return new JSONObject().put("ok", false).put("error", code).put("message", message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Writes bytes beside file, then renames them over it, so a crash never leaves half a file. */
    public static void writeAtomically(File file, byte[] bytes) throws IOException {
        File temp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(bytes);
            out.getFD().sync();
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Could not replace " + file);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final class DocumentLauncherInitializer extends Lambda implements Function0 {
        public DocumentLauncherInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return activity.l(new BackupSaved(), new g.c_2("application/octet-stream"));
        }
    }

    /** The picker's answer: the vault is written to the chosen document and the page is told. */
    final class BackupSaved implements f.b_2 {
        @Override
        public final void e(Object result) {
            Pair export = pendingExport;
            pendingExport = null;
            if (export == null) return;
            String requestId = (String) export.getFirst();
            if (result == null) {
                callJs(requestId, errorJson("cancelled", "No file was chosen."));
                return;
            }
            try (InputStream in = new FileInputStream(vaultFile());
                    OutputStream out = activity.getContentResolver().openOutputStream((Uri) result, "wt")) {
                ByteStreamsKt.copyTo(in, out, 8192);
                callJs(requestId, new JSONObject().put("ok", true));
            } catch (Exception e) {
                callJs(requestId, errorJson("failed", "The backup could not be written."));
            }
        }
    }
}

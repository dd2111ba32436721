/*
 * Exposes one Android Keystore signing key and two one-shot hand-offs to a WebView page through
 * JavaScript interface methods. The key methods read, replace and delete a single EC key under a
 * fixed alias. Signing shows a biometric prompt whose CryptoObject wraps a Signature, and
 * PromptAnswer then gives the unlocked Signature to an onReady function. Results of asynchronous
 * work reach the page through sendCallback, which calls a global JavaScript handler keyed by the
 * page's requestId. The "galralix-authenticator" preferences file is shared with the messaging
 * service, which writes the push token that status reports.
 */
package space.galralix.flicxflow;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import fetch.TokenFetchTask;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Lets the page use the phone's biometric-gated signing key.
 *
 * The private key has `setUserAuthenticationRequired(true)`, so Android
 * will refuse to let the Signature object sign until the biometric
 * prompt succeeds.
 */
public final class GalralixAuthenticatorBridge {

    /**
     * Every key operation here uses this one alias, so regenerating the key replaces the only key
     * pair rather than adding another.
     */
    private static final String KEY_ALIAS = "galralix-authenticator";

    /**
     * The activity supplies preferences, the package manager and the host for the biometric
     * prompt, while the WebView receives every callback script.
     */
    public final MainActivity activity;
    public final WebView webView;

    public GalralixAuthenticatorBridge(MainActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** Link the page should open; consumed once by takeOpenLink. */
    public volatile String pendingOpenLink;

    /** Pending open link, consumed on read. "" when none. */
    @JavascriptInterface
    public String takeOpenLink() {
        // The lock makes reading and clearing one step, so two concurrent callers cannot both
        // receive the same link; the second caller gets an empty string.
        String link;
        synchronized (this) {
            link = pendingOpenLink;
            if (link == null) {
                link = "";
            }
            pendingOpenLink = null;
        }
        return link;
    }

    /** Pending approval request, consumed once by takeApproval. */
    public volatile String pendingApproval;

    /** Pending approval request, consumed on read. "" when none. */
    @JavascriptInterface
    public final String takeApproval() {
        // This is the same read-and-clear as takeOpenLink, under the same lock on this bridge.
        String approval;
        synchronized (this) {
            approval = pendingApproval;
            if (approval == null) {
                approval = "";
            }
            pendingApproval = null;
        }
        return approval;
    }

    /**
     * Returns a JSON string, for example {"biometric":"not_set_up","key":null,"push":null} on a
     * device with nothing enrolled, no key and no stored push token.
     */
    @JavascriptInterface
    public String status() throws JSONException {
        // Strong biometrics, plus the device credential from API 30 on.
        int authenticators = Build.VERSION.SDK_INT >= 30 ? 32783 : 15;

        BiometricManager bm = BiometricManager.from(activity);
        // canAuthenticate is asked about the same authenticator set that keyPromptSettings gives
        // the prompt, so "ready" matches what the prompt will accept.
        int canAuth = bm.canAuthenticate(authenticators);

        String biometric;
        switch (canAuth) {
            case 0:
                biometric = "ready";
                break;
            case 11:
                // Supported, but nothing enrolled yet.
                biometric = "not_set_up";
                break;
            default:
                biometric = "none";
                break;
        }
        // key is null when no key exists or the keystore cannot be read, and push is whatever the
        // messaging service last stored.
        Object key = readPublicKey();
        Object push = activity.getSharedPreferences("galralix-authenticator", Context.MODE_PRIVATE)
                .getString("push", null);
        // JSONObject.NULL keeps both keys present as JSON null, because putting a plain null would
        // remove the key from the object.
        return new JSONObject()
                .put("biometric", biometric)
                .put("key", key != null ? key : JSONObject.NULL)
                .put("push", push != null ? push : JSONObject.NULL)
                .toString();
    }

    /** Read the current public key (base64 X.509), or null. */
    public static String readPublicKey() {
        // Any keystore or encoding failure collapses to null, so callers cannot tell a missing key
        // from an unreadable one.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Certificate cert = keyStore.getCertificate(KEY_ALIAS);
            if (cert == null) return null;
            Key key = cert.getPublicKey();
            if (key == null) return null;
            byte[] encoded = key.getEncoded();
            if (encoded == null) return null;
            // NO_WRAP keeps the base64 text on one line, so it embeds cleanly in the status JSON.
            return Base64.encodeToString(encoded, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Signing-key spec; optionally backed by StrongBox. */
    public static final KeyGenParameterSpec buildKeySpec(boolean strongBox) {
        // The key is EC P-256, usable only for signing with SHA-256, and turning off invalidation
        // on enrolment keeps it valid when a new biometric is added.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).setDigests("SHA-256")
                .setUserAuthenticationRequired(true).setInvalidatedByBiometricEnrollment(false);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            // A timeout of 0 demands authentication for each use, accepted from either a strong
            // biometric or the device credential.
            builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
        } else {
            // Authentication is required for every use of the key.
            builder.setUserAuthenticationValidityDurationSeconds(-1);
        }
        // StrongBox is requested only when the caller asks for it and the platform is API 28 or
        // later.
        if (strongBox && sdk >= 28) {
            builder.setIsStrongBoxBacked(true);
        }
        return builder.build();
    }

    /** Replaces the key pair, preferring StrongBox when the device has it. */
    public final void regenerateKeyPair() throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The old entry is removed first, so after generation readPublicKey returns the new public
        // key.
        keyStore.deleteEntry(KEY_ALIAS);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        if (Build.VERSION.SDK_INT >= 28
                && activity.getPackageManager().hasSystemFeature("android.hardware.strongbox_keystore")) {
            // Initialising or generating with StrongBox can fail even when the feature is
            // reported. Any exception here falls through to the plain key below, which reuses the
            // same generator.
            try {
                generator.initialize(buildKeySpec(true));
                generator.generateKeyPair();
                return;
            } catch (Exception e) {
                // Fall back to a key outside StrongBox.
            }
        }
        // This is reached when StrongBox is absent, when the platform is below API 28, or when the
        // StrongBox attempt failed.
        generator.initialize(buildKeySpec(false));
        generator.generateKeyPair();
    }

    @JavascriptInterface
    public void deleteKey() {
        // Failures are swallowed and nothing goes back to the page, so calling status() afterwards
        // is how the page learns whether a key remains.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(KEY_ALIAS);
        } catch (Exception e) {
            // Best effort.
        }
    }

    @JavascriptInterface
    public void createKey(String requestId) {
        // The work runs on a fresh thread, so the JavaScript call returns at once.
        new Thread(new BridgeScriptRunnable(this, requestId, 3)).start();
    }

    /** Stores the device id, or clears it when blank. */
    @JavascriptInterface
    public void setDevice(String id) {
        // A blank id, whether empty or whitespace, stores null, which SharedPreferences treats as
        // removing the "device" entry; apply writes asynchronously.
        activity.getSharedPreferences("galralix-authenticator", Context.MODE_PRIVATE)
                .edit().putString("device", StringsKt.isBlank(id) ? null : id).apply();
    }

    @JavascriptInterface
    public void pushToken(String requestId) {
        // Without an initialised Firebase app this build has no push.
        try {
            // The registry of FirebaseApp instances is copied under its lock, and a non-empty copy
            // means an app was initialised.
            boolean configured;
            synchronized (FirebaseApp.LOCK) {
                configured = !new ArrayList<>(FirebaseApp.INSTANCES.values()).isEmpty();
            }
            if (configured) {
                FirebaseMessaging messaging;
                synchronized (FirebaseMessaging.class) {
                    messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
                }
                // The token is fetched asynchronously on the messaging executor, and the task
                // completes source. ApprovalTaskListener receives that outcome together with
                // requestId.
                TaskCompletionSource source = new TaskCompletionSource();
                messaging.f.execute(new TokenFetchTask(2, messaging, source));
                source.getTask().addListener(new ApprovalTaskListener(this, requestId));
                return;
            }
            // The path with no Firebase app and any exception both send the same no_push error, so
            // the page cannot tell them apart.
            sendCallback(requestId, buildError("no_push", "This build cannot receive approval requests."));
        } catch (Exception ignored) {
            sendCallback(requestId, buildError("no_push", "This build cannot receive approval requests."));
        }
    }

    @JavascriptInterface
    public void sign(String requestId, String payloadBase64, String promptTitle, String promptSubtitle) {
        // JavaScript interface calls arrive off the UI thread, so the request is handed to
        // runOnUiThread, where the biometric prompt can be shown.
        SignRequestRunnable task = new SignRequestRunnable(payloadBase64, this, requestId, promptTitle, promptSubtitle);
        activity.runOnUiThread(task);
    }

    /** A key's prompt: strong biometrics, plus the device credential from API 30 on (before it, a Cancel button). */
    public static BiometricPrompt.PromptInfo.Builder keyPromptSettings(String title) {
        BiometricPrompt.PromptInfo.Builder settings = new BiometricPrompt.PromptInfo.Builder();
        settings.setTitle(title);
        // No extra confirmation tap is required after a passive biometric match.
        settings.setConfirmationRequired(false);
        int sdk = Build.VERSION.SDK_INT;
        // The builder rejects a prompt that allows neither the device credential nor a negative
        // button, which is why Cancel is added only below API 30.
        settings.setAllowedAuthenticators(sdk >= 30 ? 32783 : 15);
        if (sdk < 30) {
            settings.setNegativeButtonText("Cancel");
        }
        return settings;
    }

    /** Shows the biometric prompt; the unlocked signature goes to onReady. */
    public final void prompt(String requestId, Signature signature, String title, String subtitle,
            Function1 onReady) {
        BiometricPrompt.PromptInfo.Builder settings = keyPromptSettings(title);
        if (subtitle != null) {
            settings.setSubtitle(subtitle);
        }
        PromptAnswer answer = new PromptAnswer(this, requestId, onReady);
        MainActivity host = this.activity;
        // Wrapping the Signature in a CryptoObject makes a successful prompt authorise that exact
        // Signature for the auth-bound key. PromptAnswer runs on the main executor and passes the
        // Signature to onReady.
        new BiometricPrompt(host, host.getMainExecutor(), answer).authenticate(settings.build(),
                new BiometricPrompt.CryptoObject(signature));
    }

    /** Error payload for a page callback; message is optional. */
    public static JSONObject buildError(String error, String message) {
        try {
            // For example, buildError("cancelled", null) gives {"error":"cancelled"}, because a
            // null message leaves the key out.
            JSONObject object = new JSONObject().put("error", error);
            if (message != null) {
                object.put("message", message);
            }
            return object;
        } catch (Throwable thrown) {
            // The throwable is rethrown unchanged through sneakyThrow, so no checked JSONException
            // appears in the method signature.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Run a `window.__galralixAuthenticator(...)` callback on the page.  Always
     * delivered on the main thread.
     */
    public final void sendCallback(String requestId, JSONObject payload) {
        // With requestId "r1" and payload {"error":"cancelled"}, this builds
        // window.__galralixAuthenticator && window.__galralixAuthenticator("r1",
        // {"error":"cancelled"}). quote() turns the id into an escaped string literal, the JSON
        // reads as an object literal, and the && guard skips the call when the page defines no
        // handler.
        String js = "window.__galralixAuthenticator && window.__galralixAuthenticator("
                + JSONObject.quote(requestId) + ", " + payload + ")";
        // webView.post queues the script on the UI thread, so sendCallback may be called from any
        // thread.
        webView.post(new BridgeScriptRunnable(this, js, 2));
    }

    /**
     * The unchecked cast lets a checked Throwable escape without being declared or wrapped; the
     * return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package space.galralix.flicxflow;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

import kotlin.Pair;

/**
 * Small tasks run on the UI thread for the bridges, picked by kind: app lock toggle (0), app lock
 * answer to the page (1), photo sync answer to the page (2) and vault backup export (any other).
 * The request id is passed into scripts through JSONObject.quote(), so it cannot end the string
 * and run code of its own.
 */
public final class BridgeScript implements Runnable {

    public final int kind;
    public final Object target;
    public final String requestId;
    public final boolean enabled;

    public BridgeScript(int kind, Object target, String requestId, boolean enabled) {
        this.kind = kind;
        this.target = target;
        this.requestId = requestId;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                AppLock app = (AppLock) target;
                if (!app.isAvailable()) {
                    // Without a usable lock the page is answered with false.
                    View v = app.webView;
                    if (v != null) v.post(new BridgeScript(1, v, requestId, false));
                } else {
                    app.authenticate(
                            enabled ? "Turn on app lock" : "Turn off app lock",
                            new AppLockSetCallback(app, requestId),
                            new AppLockSaveAction(app, enabled));
                }
            }
            case 1 -> {
                WebView view = (WebView) target;
                view.evaluateJavascript(
                        "window.__galralixAppLock && window.__galralixAppLock(" + JSONObject.quote(requestId) + ", " + enabled + ")",
                        null);
            }
            case 2 -> {
                PhotoSyncBridge bridge = (PhotoSyncBridge) target;
                bridge.webView.evaluateJavascript(
                        "window.__galralixPhotoSync && window.__galralixPhotoSync(" + JSONObject.quote(requestId) + ", " + enabled + ")",
                        null);
            }

            default -> {
                SecretStoreBridge bridge = (SecretStoreBridge) target;
                // Nothing to back up until the vault file exists.
                if (!bridge.vaultFile().isFile()) {
                    bridge.callJs(requestId, SecretStoreBridge.errorJson("failed", "There is nothing to back up yet."));
                } else try {
                    bridge.pendingExport = new Pair(requestId, (Boolean) enabled);
                    ((f.g_2) bridge.createDocumentLauncher.getValue()).a(enabled ? "app-secrets.vault" : "app-secrets-backup.vault");
                } catch (Exception e) {
                    bridge.pendingExport = null;
                    bridge.callJs(requestId, SecretStoreBridge.errorJson("failed", "The phone has no file picker to save with."));
                }
            }
        }
    }
}

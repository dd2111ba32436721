package space.galralix.flicxflow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;

/**
 * Clears the secret store's copy from the clipboard: kind 0 when the app stops, early, and only
 * while that copy's 30 s still run; any other kind is the 30 s timeout itself.
 */
public final class ClipboardClearTask implements Runnable {
    public final SecretStoreBridge bridge;
    public final int kind;

    public ClipboardClearTask(SecretStoreBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SecretStoreBridge b = this.bridge;
        if (kind == 0) {
            if (!b.copied) return;
            b.handler.removeCallbacks(b.clipboardTimeout);
        }
        b.copied = false;
        ClipboardManager clipboard = b.context.getSystemService(ClipboardManager.class);
        if (Build.VERSION.SDK_INT >= 28) clipboard.clearPrimaryClip();
        else clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
    }
}

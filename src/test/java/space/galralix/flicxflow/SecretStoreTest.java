/*
 * Tests the secret store bridge the main activity exposes as "GalralixSecrets": sealing a key
 * behind a biometric prompt, opening it again, saving and exporting a vault, and copying to the
 * clipboard. Bridge calls answer asynchronously by evaluating `__galralixSecrets("<id>", <json>)`
 * in the web view, which answer() waits for and parses. Biometric outcomes are injected through
 * ShadowBiometricPrompt once a prompt is showing, and a prompt only shows after the activity
 * window has focus. Clipboard clearing is timed by advancing the main looper's clock.
 */
package space.galralix.flicxflow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import keystore.AndroidKeyStoreProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
public class SecretStoreTest {
    Context app = RuntimeEnvironment.getApplication();
    ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
    ActivityController<MainActivity> controller;
    SecretStoreBridge bridge;

    @Before
    public void setUp() {
        // Installs a key store provider so keys can be made under Robolectric, and marks the
        // device secure before the activity starts.
        AndroidKeyStoreProvider.install();
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The bridge comes from the static web view the activity built.
        bridge = (SecretStoreBridge) shadowOf(Rust.webView).getJavascriptInterface("GalralixSecrets");
    }

    static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs whatever is due by then;
        // 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    JSONObject answer(String id) throws Exception {
        idle(0);
        String js = shadowOf(Rust.webView).getLastEvaluatedJavascript(), head = "__galralixSecrets(\"" + id + "\", ";
        assertTrue(js, js.contains(head));
        // The JSON starts right after the head and ends before the last character, the closing
        // parenthesis; the assertion message shows the script when the head is missing.
        return new JSONObject(js.substring(js.indexOf(head) + head.length(), js.length() - 1));
    }

    @Test
    public void sealOpenAndCancel() throws Exception {
        // Without window focus the prompt is held back, as promptWaitsForWindowFocus shows.
        controller.windowFocusChanged(true);
        bridge.wrapKey("w", "main", "AAECAwQFBgcICQ==");
        idle(0);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(answer("w").getBoolean("ok"));
        // The sealed key is written to the no-backup directory as a JSON record with version 1,
        // the vault name, and iv and ct fields.
        JSONObject record = new JSONObject(new String(Files.readAllBytes(
                new File(app.getNoBackupFilesDir(), "secret-store/device.key").toPath())));
        assertEquals(1, record.getInt("v"));
        assertEquals("main", record.getString("vault"));
        assertTrue(record.has("iv") && record.has("ct"));
        // A key that isn't base64 is refused before the key store is touched: the sealed key still opens.
        bridge.wrapKey("b", "main", "not base64!");
        assertEquals("failed", answer("b").getString("error"));
        // Opening goes through a second prompt and returns the same base64 key given to wrapKey.
        bridge.unwrapKey("u");
        idle(0);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals("AAECAwQFBgcICQ==", answer("u").getString("key"));
        bridge.unwrapKey("c");
        idle(0);
        // Error code 10 is BiometricPrompt's user-cancel code, and it is reported as "cancelled"
        // rather than "failed".
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(10, "Cancelled");
        assertEquals("cancelled", answer("c").getString("error"));
    }

    @Test
    public void promptWaitsForWindowFocus() {
        bridge.wrapKey("f", "main", "AAAA");
        idle(0);
        // Before focus no prompt exists, even after posted tasks run.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        controller.windowFocusChanged(true);
        idle(0);
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
    }

    @Test
    public void saveReadAndExport() throws Exception {
        bridge.exportVault("none", true);
        // With no vault saved, export answers with a message and starts no picker.
        assertEquals("There is nothing to back up yet.", answer("none").getString("message"));
        bridge.saveVault("s", "{\"sealed\":1}");
        assertTrue(answer("s").getBoolean("ok"));
        bridge.readVault("r");
        assertEquals("{\"sealed\":1}", answer("r").getString("vault"));

        MainActivity activity = controller.get();
        // The boolean picks the suggested file name: true gives app-secrets.vault, false gives
        // app-secrets-backup.vault.
        bridge.exportVault("e", true);
        idle(0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals("app-secrets.vault", picker.getStringExtra(Intent.EXTRA_TITLE));
        Uri doc = Uri.parse("content://com.android.externalstorage.documents/document/backup");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Registering an output stream for the picked document captures what export writes, which
        // must be the saved vault unchanged.
        shadowOf(activity.getContentResolver()).registerOutputStream(doc, written);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(doc));
        assertTrue(answer("e").getBoolean("ok"));
        assertEquals("{\"sealed\":1}", written.toString());

        bridge.exportVault("x", false);
        idle(0);
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("app-secrets-backup.vault", picker.getStringExtra(Intent.EXTRA_TITLE));
        // A cancelled picker is answered with error "cancelled".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("cancelled", answer("x").getString("error"));

        // With activity checking on and no picker registered, the document intent cannot start,
        // and export answers with a message instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        bridge.exportVault("p", true);
        assertEquals("The phone has no file picker to save with.", answer("p").getString("message"));
    }

    String clip() {
        // Gives null when the clipboard holds nothing, which is how a cleared clipboard is
        // detected.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void copyLeavesClipboardAfter30sOrOnStop() {
        bridge.copy("one");
        // Each copy restarts the 30-second clear: "one" is there at 20 s, "two" replaces it and is
        // still there 20 s later (40 s after "one"), then is gone 31 s after it was copied.
        idle(20);
        assertEquals("one", clip());
        bridge.copy("two");
        idle(20);
        assertEquals("two", clip());
        idle(11);
        assertNull(clip());

        // Stopping leaves what the user copied, but clears our copy.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "mine"));
        // Stopping with someone else's text on the clipboard leaves it alone.
        controller.pause().stop();
        idle(0);
        assertEquals("mine", clip());
        controller.restart().resume();
        bridge.copy("three");
        idle(0);
        // Stopping while our copy is still on the clipboard clears it at once, well before 30 s.
        controller.pause().stop();
        idle(0);
        assertNull(clip());
    }
}

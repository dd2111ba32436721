/*
 * Exercises the GalralixAuthenticator bridge, the Firebase messaging service and ApprovalActivity
 * under Robolectric on SDK 35. It covers status reports, key creation and deletion, biometric
 * signing, push tokens, launch intents carrying approvals or links, push notifications, and
 * sending a signed approval to a local SignInServer. setUp installs a keystore provider, clears
 * the Firebase apps, marks the device secure and launches MainActivity, keeping the bridge in a
 * field. Answers arrive asynchronously, so answer() polls the last evaluated JavaScript for the
 * callback carrying a request id and parses its JSON argument. Signatures are checked against the
 * exported public key with SHA256withECDSA.
 */
package space.galralix.flicxflow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.firebase.FirebaseApp;

import keystore.AndroidKeyStoreProvider;
import signin.SignInServer;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AuthenticatorTest {
    Context app;
    GalralixAuthenticatorBridge bridge;

    @Before
    public void setUp() {
        // The test keystore provider is installed before launch, ahead of any key creation.
        AndroidKeyStoreProvider.install();
        // Clearing INSTANCES means no Firebase app exists at the start of each test, so pushToken
        // answers no_push until one is added.
        FirebaseApp.INSTANCES.clear();
        app = RuntimeEnvironment.getApplication();
        // The device starts out secure; createKey_failureDeletesKey later turns this off to force
        // a device_unavailable answer.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        launch(new Intent());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    GalralixAuthenticatorBridge launch(Intent intent) {
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        return bridge = (GalralixAuthenticatorBridge) shadowOf(Rust.webView).getJavascriptInterface("GalralixAuthenticator");
    }

    JSONObject answer(String id) throws Exception {
        // The loop allows up to 500 rounds of idling and a 10 ms sleep, about five seconds for
        // background work to post its answer.
        for (int i = 0; i < 500; i++) {
            idle();
            // Prefixing "" turns a null script into the text "null", so contains never receives
            // null. The head is, for example, Authenticator("c1", and the JSON runs from just
            // after it to one character before the end, which drops the closing parenthesis.
            String js = "" + shadowOf(bridge.webView).getLastEvaluatedJavascript(), head = "Authenticator(" + JSONObject.quote(id) + ", ";
            if (js.contains(head)) return new JSONObject(js.substring(js.indexOf(head) + head.length(), js.length() - 1));
            Thread.sleep(10);
        }
        throw new AssertionError("no answer for " + id);
    }

    JSONObject status() throws Exception {
        return new JSONObject(bridge.status());
    }

    /**
     * The publicKey field holds Base64 of an X.509-encoded key, which is the form verifies
     * decodes.
     */
    String createKey(String id) throws Exception {
        bridge.createKey(id);
        return answer(id).getString("publicKey");
    }

    @Test
    public void status_biometricsKeyPush() throws Exception {
        // On a fresh start the biometric is ready, and there is no key and no push token.
        assertEquals("{\"biometric\":\"ready\",\"key\":null,\"push\":null}", bridge.status());
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
        assertEquals("none", status().getString("biometric"));
        // Once authentication is unavailable, setting authenticator type 11 changes the reported
        // value from none to not_set_up.
        biometrics.setAuthenticatorType(11);
        assertEquals("not_set_up", status().getString("biometric"));
    }

    @Test
    public void createKey_failureDeletesKey() throws Exception {
        String key = createKey("c1");
        assertEquals(key, status().getString("key"));
        // Making the device insecure makes the next createKey fail with device_unavailable.
        // Afterwards status has no key at all, so the earlier c1 key is gone too.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(false);
        bridge.createKey("c2");
        assertEquals("device_unavailable", answer("c2").getString("error"));
        assertTrue(status().isNull("key"));
    }

    /**
     * Decodes the Base64 X.509 public key, then checks that the signature is a valid ECDSA
     * signature over the SHA-256 of data's default-charset bytes.
     */
    static boolean verifies(String key, String data, byte[] signed) throws Exception {
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.decode(key, 0))));
        verifier.update(data.getBytes());
        return verifier.verify(signed);
    }

    @Test
    public void sign_verifies() throws Exception {
        String key = createKey("k");
        // The payload travels as NO_WRAP Base64; empty title and detail still lead to a prompt,
        // which the shadow completes.
        bridge.sign("s1", Base64.encodeToString("hello".getBytes(), Base64.NO_WRAP), "", "");
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        byte[] signed = Base64.decode(answer("s1").getString("signature"), 0);
        assertTrue(verifies(key, "hello", signed));
    }

    @Test
    public void sign_errorsAndDeleteKey() throws Exception {
        createKey("k");
        // Each of these error codes reaches the page as a bare cancelled error with no message.
        int[] cancels = {5, 10, 13};
        for (int code : cancels) {
            bridge.sign("x" + code, "aGk=", "Title", "Detail");
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(code, "gone");
            assertEquals("{\"error\":\"cancelled\"}", answer("x" + code).toString());
        }
        bridge.sign("f", "aGk=", "Title", "Detail");
        // Any other error code, 7 here, answers failed and carries the prompt's error text as the
        // message.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts");
        assertEquals("{\"error\":\"failed\",\"message\":\"Too many attempts\"}", answer("f").toString());
        // "a" is not valid Base64, so the answer is the fixed could-not-be-read message and no
        // prompt is completed.
        bridge.sign("b64", "a", "Title", "");
        assertEquals("That request could not be read.", answer("b64").getString("message"));
        bridge.deleteKey();
        assertTrue(status().isNull("key"));
        bridge.sign("nk", "aGk=", "Title", "");
        assertEquals("no_key", answer("nk").getString("error"));
    }

    @Test
    public void pushToken_withoutAndWithFirebaseApp() throws Exception {
        bridge.pushToken("p1");
        assertEquals("no_push", answer("p1").getString("error"));
        // Registering a default FirebaseApp is enough for pushToken to return a non-empty token,
        // which status then reports under push.
        FirebaseApp.INSTANCES.put("[DEFAULT]", new FirebaseApp());
        bridge.pushToken("p2");
        String token = answer("p2").getString("token");
        assertFalse(token.isEmpty());
        assertEquals(token, status().getString("push"));
    }

    @Test
    public void launchIntents_reachPageOnce_recentsIgnored() throws Exception {
        // The approval id reaches the page through __galralixApproval. takeApproval hands it out
        // once and returns an empty string afterwards.
        launch(new Intent().putExtra("galralix_approval", "a1"));
        idle();
        assertEquals("window.__galralixApproval && window.__galralixApproval(\"a1\")",
                shadowOf(bridge.webView).getLastEvaluatedJavascript());
        assertEquals("a1", bridge.takeApproval());
        assertEquals("", bridge.takeApproval());
        MainActivity activity = bridge.activity;
        // An open-link intent follows the same pattern, with __galralixOpenPlace and takeOpenLink.
        activity.onNewIntent(new Intent().putExtra("galralix_open", "/sheet/2"));
        idle();
        assertTrue(shadowOf(bridge.webView).getLastEvaluatedJavascript().contains("__galralixOpenPlace(" + JSONObject.quote("/sheet/2") + ")"));
        assertEquals("/sheet/2", bridge.takeOpenLink());
        assertEquals("", bridge.takeOpenLink());
        // An intent marked as launched from history (recents) is ignored, so no approval is left
        // to take.
        activity.onNewIntent(new Intent().putExtra("galralix_approval", "a2").addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        assertEquals("", bridge.takeApproval());
    }

    /**
     * Builds an intent with the Firebase messaging action, carrying the message type and later its
     * payload as extras.
     */
    static Intent event(String type) {
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", type);
    }

    /**
     * Records the notifications present, runs the service for one start command, and returns the
     * first new notification, or null if none was posted.
     */
    Notification push(Intent intent) {
        List<Notification> before = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        Robolectric.buildService(GalralixMessagingService.class, intent).create().startCommand(0, 1);
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        all.removeAll(before);
        return all.isEmpty() ? null : all.get(0);
    }

    @Test
    public void pushes_notifyAndStoreToken() {
        Intent message = event("message")
                .putExtra("title", "Hi").putExtra("body", "Look").putExtra("link", "/sheet/9");
        Intent opens = shadowOf(push(message).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("/sheet/9", opens.getStringExtra("galralix_open"));
        // An approval event with no id posts nothing, so only the earlier message notification
        // remains.
        push(event("approval"));
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
        // A complete approval goes to the "approvals" channel, and its tap intent opens
        // ApprovalActivity with the request id and number.
        Notification approval = push(event("approval")
                .putExtra("id", "r7").putExtra("purpose", "Sign in on laptop").putExtra("number", "42"));
        assertEquals("approvals", approval.getChannelId());
        opens = shadowOf(approval.contentIntent).getSavedIntent();
        assertEquals(ApprovalActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("r7", opens.getStringExtra("galralix_approval"));
        assertEquals("42", opens.getStringExtra("number"));
        // A NEW_TOKEN event stores the token under push in the "galralix-authenticator"
        // preferences.
        push(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t-9"));
        assertEquals("t-9", app.getSharedPreferences("galralix-authenticator", 0).getString("push", null));
    }

    /**
     * Searches the view tree depth-first and returns the first Button whose text equals label, or
     * null if none matches.
     */
    static Button button(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Opens ApprovalActivity for request r1 with number 42, types the given number, approves, and
     * passes the biometric prompt.
     */
    ApprovalActivity approve(String number) throws Exception {
        Intent intent = new Intent(app, ApprovalActivity.class).setAction("space.galralix.flicxflow.APPROVE")
                .putExtra("galralix_approval", "r1").putExtra("purpose", "Sign in").putExtra("number", "42");
        ApprovalActivity activity = Robolectric.buildActivity(ApprovalActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        activity.numberBox.setText(number);
        button(root, "Approve").performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        assertTrue(activity.sending);
        // Close is refused while sending is true, so the activity must not be finishing yet.
        button(root, "Close").performClick();
        assertFalse(activity.isFinishing());
        // Waits up to about five seconds for the request to the server to finish.
        for (int i = 0; i < 500 && activity.sending; i++) {
            Thread.sleep(10);
            idle();
        }
        return activity;
    }

    @Test
    public void approval_sentRefused_closeRefusedWhileSending() throws Exception {
        String key = createKey("k");
        bridge.setDevice("dev-1");
        SignInServer server = new SignInServer();
        server.start();
        try {
            ApprovalActivity activity = approve("42");
            assertEquals("Approved.", activity.statusView.getText().toString());
            // The server receives the device id and a signature over "r1:42", the request id and
            // the typed number joined by a colon.
            JSONObject sent = new JSONObject(server.lastBody);
            assertEquals("dev-1", sent.getString("device"));
            assertTrue(verifies(key, "r1:42", Base64.decode(sent.getString("signature"), 0)));
            // On success the activity finishes once 1.2 seconds of looper time pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            assertTrue(activity.isFinishing());

            // A blank device id is sent as JSON null. A 403 reply shows its message, and the
            // activity stays open past the same delay.
            bridge.setDevice(" ");
            server.status = 403;
            server.reply = "{\"message\":\"Wrong number\"}";
            activity = approve("41");
            assertEquals("Wrong number", activity.statusView.getText().toString());
            assertTrue(new JSONObject(server.lastBody).isNull("device"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}

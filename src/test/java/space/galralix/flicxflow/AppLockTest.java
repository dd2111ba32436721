/*
 * Drives the app-lock bridge of MainActivity under Robolectric. It checks three things: switching
 * the lock needs a successful biometric prompt, a phone with no lock answers false without any
 * prompt, and a cover view appears at launch and again after more than a minute away. setUp opens
 * the "galralix-app-lock" preferences and makes the shadow BiometricManager report that it can
 * authenticate. launch builds the activity and takes the bridge registered on Rust.webView as
 * "GalralixAppLock". Answers to the page are read back as the last JavaScript the shadow WebView
 * evaluated, after idling the main looper so posted work has run.
 */
package space.galralix.flicxflow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * These are the preferences where the lock's "on" flag appears, so tests can seed it before
     * launch and inspect it afterwards.
     */
    SharedPreferences prefs;
    ActivityController<MainActivity> controller;
    AppLock lock;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("galralix-app-lock", 0);
        // Every test starts on a phone that can authenticate; noPhoneLockAnswersFalseWithoutPrompt
        // switches this off before launching.
        phoneLock(true);
    }

    void phoneLock(boolean on) {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(on);
    }

    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        lock = (AppLock) shadowOf(Rust.webView).getJavascriptInterface("GalralixAppLock");
    }

    /**
     * Even idle(0) runs every task already due on the main looper, which lets the bridge show its
     * prompt and post its answer.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    String answer() {
        return shadowOf(Rust.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void togglePassesThroughThePrompt() {
        launch();
        // set(tag, value) answers the page with the tag and a success flag: first it turns the
        // lock on, then off, then it is cancelled.
        lock.set("on", true);
        // The prompt must exist before the shadow can complete its session, so the looper is idled
        // first.
        idle(0);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle(0);
        assertTrue(prefs.getBoolean("on", false));
        assertEquals("window.__galralixAppLock && window.__galralixAppLock(\"on\", true)", answer());
        // Turning the lock off also needs the prompt; the answer is true on success even though
        // the stored value becomes false.
        lock.set("off", false);
        idle(0);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle(0);
        assertFalse(prefs.getBoolean("on", true));
        assertTrue(answer().endsWith("(\"off\", true)"));
        // Cancelled: false, nothing stored.
        lock.set("c", true);
        idle(0);
        // An error result, code 10 here, leaves the stored flag as it was (false after the
        // previous step) and answers false.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(10, "Cancelled");
        idle(0);
        assertFalse(prefs.getBoolean("on", false));
        assertTrue(answer().endsWith("(\"c\", false)"));
    }

    @Test
    public void noPhoneLockAnswersFalseWithoutPrompt() {
        // With no biometric ability the bridge never creates a prompt, and the "on" key is never
        // written.
        phoneLock(false);
        launch();
        lock.set("n", true);
        idle(0);
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertTrue(answer().endsWith("(\"n\", false)"));
        assertFalse(prefs.contains("on"));
    }

    @Test
    public void coverAtLaunchAndAfterAMinuteAway() {
        // commit writes synchronously, so the flag is already stored when the activity starts.
        prefs.edit().putBoolean("on", true).commit();
        launch();
        assertNotNull(lock.coverView);
        assertTrue(lock.asking);
        Object first = ShadowBiometricPrompt.getCurrentPrompt();
        // Neither the control nor a resume asks a second time.
        ((ViewGroup) lock.coverView).getChildAt(1).performClick();
        controller.pause().resume();
        assertSame(first, ShadowBiometricPrompt.getCurrentPrompt());
        // After a cancel the cover stays; clicking child 1 then opens a fresh prompt, and its
        // success removes the cover.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(10, "Cancelled");
        idle(0);
        assertNotNull(lock.coverView);
        ((ViewGroup) lock.coverView).getChildAt(1).performClick();
        idle(0);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle(0);
        assertNull(lock.coverView);

        // 59 seconds of looper time away brings no cover back, but 61 seconds does, so the limit
        // falls between the two.
        controller.pause().stop();
        idle(59);
        controller.restart().resume();
        assertNull(lock.coverView);
        controller.pause().stop();
        idle(61);
        controller.restart().resume();
        assertNotNull(lock.coverView);
    }
}

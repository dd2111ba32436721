package space.galralix.flicxflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The app lock: while it is on, a cover hides the app until the phone's biometrics or screen lock
 * take it off. The page turns it on and off through GalralixAppLock.
 */
public final class AppLock {
    // Weak biometrics or the screen lock.
    private static final int AUTHENTICATORS = 33023;

    public final MainActivity activity;
    /** "on" says the lock is on. */
    public final SharedPreferences prefs;
    public volatile WebView webView;
    public View coverView;
    /** Set while the prompt is up. */
    public boolean asking;
    /** When the app was last left, 0 when it was not. */
    public long lastCoverTime;

    public AppLock(MainActivity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences("galralix-app-lock", Context.MODE_PRIVATE);
    }

    /** Turns the lock on or off once the user has passed the prompt; the page hears true or false. */
    @JavascriptInterface
    public final void set(String requestId, boolean enabled) {
        activity.runOnUiThread(new BridgeScript(0, this, requestId, enabled));
    }

    /** Whether the phone has a biometric or a screen lock to ask with. */
    public final boolean isAvailable() {
        return BiometricManager.from(activity).canAuthenticate(AUTHENTICATORS) == 0;
    }

    /** Covers the app's content; its unlock button asks again. */
    public final void showCover() {
        if (coverView != null) return;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout cover = new LinearLayout(activity);
        cover.setOrientation(1);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(Color.parseColor("#0E1525"));
        // Touches stop at the cover.
        cover.setClickable(true);
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
        int size = (int) (96 * density);
        cover.addView(icon, new LinearLayout.LayoutParams(size, size));
        Button unlock = new Button(activity);
        unlock.setText("Unlock");
        unlock.setAllCaps(false);
        unlock.setTextSize(17.0f);
        unlock.setTextColor(-1);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius((int) (28 * density));
        background.setColor(Color.parseColor("#3B82F6"));
        unlock.setBackground(background);
        unlock.setOnTouchListener(new TouchScaleListener());
        unlock.setOnClickListener(new DismissClickListener(0, this));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (200 * density), (int) (56 * density));
        params.topMargin = (int) (48 * density);
        cover.addView(unlock, params);
        // On the decor view, so the web view replacing the content leaves the cover on top.
        ((ViewGroup) activity.getWindow().getDecorView()).addView(cover, new ViewGroup.LayoutParams(-1, -1));
        coverView = cover;
        icon.post(new BridgeAction(1, icon));
    }

    public final void hideCover() {
        View cover = coverView;
        if (cover != null) {
            ((ViewGroup) cover.getParent()).removeView(cover);
            coverView = null;
        }
    }

    /**
     * Asks through the biometric prompt, holding asking while it does. onSuccess runs only when
     * the user passes; onResult, when given, then hears true, or false on any other outcome.
     */
    public final void authenticate(String title, Function1 onResult, Function0 onSuccess) {
        asking = true;
        BiometricPrompt.PromptInfo.Builder settings = new BiometricPrompt.PromptInfo.Builder();
        settings.setTitle(title);
        settings.setConfirmationRequired(false);
        settings.setAllowedAuthenticators(AUTHENTICATORS);
        new BiometricPrompt(activity, activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int code, CharSequence message) {
                asking = false;
                if (onResult != null) onResult.invoke(false);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                asking = false;
                onSuccess.invoke();
                if (onResult != null) onResult.invoke(true);
            }
        }).authenticate(settings.build());
    }
}

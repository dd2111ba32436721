/*
 * Hosts the app's WebView shell. On creation it styles the window, routes the launch intent, may
 * show the app-lock cover and publishes a share shortcut, and onNewIntent routes every later
 * intent the same way. Routing tries handleLaunchIntent first, then the shared-links bridge, and
 * only then gives the intent to the shared-files bridge. onWebViewCreate registers the JavaScript
 * bridges and keeps the secret-store, photo-sync and authenticator bridges in fields so lifecycle
 * callbacks can reach them; approval and open values that arrive before that are parked in
 * pendingApproval and pendingOpen. onStop records when the app left, and onStart uses it to decide
 * whether to show the cover again.
 */
package space.galralix.flicxflow;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;

import d.E_2;
import d.F_2;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class MainActivity extends TauriActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Built on the first getValue call, and the same instance then serves intent routing and the
     * "GalralixShared" interface.
     */
    public final Lazy sharedFilesHolder;

    public final Lazy sharedLinksHolder;

    /**
     * Null until onWebViewCreate runs, so onStop and onWindowFocusChanged check it before use.
     */
    public SecretStoreBridge secretStoreBridge;

    public final Lazy appLockHolder;

    public final f.g_2 permissionLauncher;

    public final f.g_2 intentSenderLauncher;

    /**
     * While this is null, handleLaunchIntent parks values in pendingOpen or pendingApproval
     * instead of posting them.
     */
    public GalralixAuthenticatorBridge authenticatorBridge;

    public PhotoSyncBridge photoSyncBridge;

    /**
     * Holds only the latest approval: a second one arriving before the WebView exists overwrites
     * the first.
     */
    public String pendingApproval;

    public String pendingOpen;

    public MainActivity() {
        super();
        this.sharedFilesHolder = LazyKt.lazy(new SharedFilesInitializer());
        this.sharedLinksHolder = LazyKt.lazy(new SharedLinksInitializer());
        this.appLockHolder = LazyKt.lazy(new AppLockInitializer());
        // Created in the constructor, pairing PhotoSyncCallback index 0 with this launcher and
        // index 1 with intentSenderLauncher.
        this.permissionLauncher = this.l(new PhotoSyncCallback(this, 0), new g.b_2(1));
        this.intentSenderLauncher = this.l(new PhotoSyncCallback(this, 1), new g.b_2(3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Function1 darkModeDetector = E_2.l;
        F_2 defaultThemeColor = new F_2(0, 0, darkModeDetector);
        F_2 defaultDarkStyle = new F_2(d.o_2.a, d.o_2.b, darkModeDetector);

        final View decorView = this.getWindow().getDecorView();
        boolean darkCondition = (Boolean) darkModeDetector.invoke(decorView.getResources());
        boolean darkCondition2 = (Boolean) darkModeDetector.invoke(decorView.getResources());
        // Chooses a strategy by API level (30+, 29, 28, 26–27, older) and applies it to the window
        // before super.onCreate runs.
        X0.f_2 strategy = Build.VERSION.SDK_INT >= 30 ? new d.t_2()
                : (Build.VERSION.SDK_INT >= 29 ? new d.s_2()
                : (Build.VERSION.SDK_INT >= 28 ? new d.r_2()
                : (Build.VERSION.SDK_INT >= 26 ? new d.q_2()
                : new d.p_2())));
        strategy.l(defaultThemeColor, defaultDarkStyle, this.getWindow(), decorView, darkCondition, darkCondition2);
        strategy.b(this.getWindow());
        super.onCreate(savedInstanceState);
        // Routes only on a fresh start, because a recreated activity with saved state would
        // otherwise act on the same launch intent a second time.
        if (savedInstanceState == null && !this.handleLaunchIntent(this.getIntent())
                && !((SharedLinksBridge) this.sharedLinksHolder.getValue()).handleViewIntent(this.getIntent())) {
            ((SharedFilesBridge) this.sharedFilesHolder.getValue()).handleIntent(this.getIntent());
        }

        View content = this.findViewById(android.R.id.content);
        // Uses the opaque color 0xFF0E1525 when the night-mode bits say YES, and white in every
        // other case, including an undefined mode.
        content.setBackgroundColor(
            (this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? 0xFF0E1525 : Color.WHITE);

        Q.B_2.l(content, new D3.g_2(28));
        AppLock lock = this.getAppLock();
        // At launch the cover is shown only when the "on" preference is set and the lock reports
        // that it is available.
        if (lock.prefs.getBoolean("on", false) && lock.isAvailable()) {
            lock.showCover();
        }

        // Every exception thrown while the shortcut is built or published is swallowed here,
        // including the two validation errors below.
        try {
            F.c_2 shortcut = new F.c_2();
            shortcut.a = this;
            shortcut.b = "galralix-library";
            shortcut.d = "Galralix Library";
            shortcut.e = "Add to Galralix Library";
            shortcut.f = IconCompat.b(this.getResources(), this.getPackageName(), R.mipmap.ic_launcher);
            shortcut.c = new Intent[] { (new Intent(this, MainActivity.class)).setAction("android.intent.action.MAIN") };
            Set categories = SetsKt.setOf("space.galralix.flicxflow.category.SHARE_TO_LIBRARY");
            s.g_2 categorySet = new s.g_2(0);
            categorySet.addAll(categories);
            shortcut.g = categorySet;
            shortcut.h = true;
            // An empty label, or a null or empty intent array, throws before publishing, and the
            // catch below absorbs it.
            if (TextUtils.isEmpty(shortcut.d)) {
                throw new IllegalArgumentException("Shortcut must have a non-empty label");
            } else {
                Intent[] intents = shortcut.c;
                if (intents != null && intents.length != 0) {
                    F.g_2.B(this, shortcut);
                } else {
                    throw new IllegalArgumentException("Shortcut must have an intent");
                }
            }
        } catch (Exception e) {
            // Publishing the share shortcut is best-effort.
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one and not the
        // original launch intent.
        this.setIntent(intent);
        // Uses the same routing order as onCreate, but with no saved-state guard, since each new
        // intent has not been handled yet.
        if (!this.handleLaunchIntent(intent) && !((SharedLinksBridge) this.sharedLinksHolder.getValue()).handleViewIntent(intent)) {
            ((SharedFilesBridge) this.sharedFilesHolder.getValue()).handleIntent(intent);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLock lock = this.getAppLock();
        // Prompts only while a cover is up and no prompt is already running (asking), so a second
        // prompt is not stacked on the first.
        if (lock.coverView != null && !lock.asking) {
            lock.authenticate("Unlock Galralix Sheet", null, new HideCoverAction(lock));
        }

        Context appContext = this.getApplicationContext();
        // With sync enabled and a plan other than 2, both named work items are cancelled, t() is
        // called and the periodic sync is scheduled again.
        if (PhotoSync.getPreferences(appContext).getBoolean("enabled", false)
                && PhotoSync.getPreferences(appContext).getInt("plan", 0) != 2) {
            P0.s_2 workManager = P0.s_2.v(appContext);
            workManager.u("galralix-photo-sync");
            workManager.u("galralix-photo-sync-now");
            workManager.t();
            PhotoSync.schedulePeriodicSync(appContext);
        }

        // Whatever the plan, enabled sync also queues an immediate run with the reason "opened".
        if (PhotoSync.getPreferences(this).getBoolean("enabled", false)) {
            Context ctx = this.getApplicationContext();
            PhotoSync.enqueueSyncNow(ctx, "opened");
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        AppLock lock = this.getAppLock();
        // Measured on elapsedRealtime, which wall-clock changes do not affect, and a stored 0
        // means no stop was recorded. For example, a stop at 100000 ms and a start at 170000 ms
        // give 70000 > 60000, so the cover shows; a start at 150000 ms gives 50000, so it does
        // not.
        long awayMillis = lock.lastCoverTime == 0L ? 0L : SystemClock.elapsedRealtime() - lock.lastCoverTime;
        // Reset so that a later onStart with no onStop in between does not count the same absence
        // again.
        lock.lastCoverTime = 0L;
        long timeout = 60000L;
        if (awayMillis > timeout && lock.prefs.getBoolean("on", false) && lock.isAvailable()) {
            lock.showCover();
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        SecretStoreBridge bridge = this.secretStoreBridge;
        if (bridge != null) {
            // Posts clipboard-clear task 0 on the WebView's thread each time the activity stops.
            bridge.webView.post(new ClipboardClearTask(bridge, 0));
        }

        AppLock lock = this.getAppLock();
        // Not stamped while an authentication prompt is in progress, so leaving for that prompt
        // does not start the away timer.
        if (!lock.asking) {
            lock.lastCoverTime = SystemClock.elapsedRealtime();
        }

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            SecretStoreBridge bridge = this.secretStoreBridge;
            // When focus comes back with a request still pending, the key prompt handler is posted
            // to the bridge's main handler.
            if (bridge != null && bridge.pending) {
                bridge.mainHandler.post(bridge.keyPromptHandler);
            }
        }

    }

    @Override
    public final void onWebViewCreate(RustWebView webView) {
        // Each bridge is exposed under a fixed JavaScript name, and the lazily held bridges get
        // their webView field set before they are registered.
        webView.addJavascriptInterface(new GoogleSignInBridge(this, webView), "GalralixGoogle");
        ((SharedFilesBridge) this.sharedFilesHolder.getValue()).webView = webView;
        webView.addJavascriptInterface((SharedFilesBridge) this.sharedFilesHolder.getValue(), "GalralixShared");
        ((SharedLinksBridge) this.sharedLinksHolder.getValue()).webView = webView;
        webView.addJavascriptInterface((SharedLinksBridge) this.sharedLinksHolder.getValue(), "GalralixLinks");
        Context appctx = this.getApplicationContext();
        webView.addJavascriptInterface(new ReminderAlarmsBridge(appctx), "GalralixAlarms");
        webView.addJavascriptInterface(new NativeShareBridge(this), "GalralixShare");
        SecretStoreBridge bridge = new SecretStoreBridge(this, webView);
        webView.addJavascriptInterface(bridge, "GalralixSecrets");
        this.secretStoreBridge = bridge;
        this.getAppLock().webView = webView;
        webView.addJavascriptInterface(this.getAppLock(), "GalralixAppLock");
        RequestPermissionAction requestPermission = new RequestPermissionAction(this);
        LaunchIntentSenderAction launchIntentSender = new LaunchIntentSenderAction(this);
        PhotoSyncBridge photoBridge = new PhotoSyncBridge(this, webView, requestPermission, launchIntentSender);
        webView.addJavascriptInterface(photoBridge, "GalralixPhotoSync");
        this.photoSyncBridge = photoBridge;
        webView.addJavascriptInterface(new CastBridge(this, webView), "GalralixCast");
        webView.addJavascriptInterface(new HeicBridge(webView), "GalralixHeic");
        GalralixAuthenticatorBridge authBridge = new GalralixAuthenticatorBridge(this, webView);
        webView.addJavascriptInterface(authBridge, "GalralixAuthenticator");
        this.authenticatorBridge = authBridge;
        // Delivers values that handleLaunchIntent parked earlier. Each field is cleared first so
        // it is delivered once, set on the bridge under its lock, then posted as a
        // BridgeScriptRunnable (0 for approval, 1 for open).
        String pendingApproval = this.pendingApproval;
        if (pendingApproval != null) {
            this.pendingApproval = null;
            synchronized (authBridge) {
                authBridge.pendingApproval = pendingApproval;
            }
            webView.post(new BridgeScriptRunnable(authBridge, pendingApproval, 0));
        }

        String pendingOpen = this.pendingOpen;
        if (pendingOpen != null) {
            this.pendingOpen = null;
            synchronized (authBridge) {
                authBridge.pendingOpenLink = pendingOpen;
            }
            webView.post(new BridgeScriptRunnable(authBridge, pendingOpen, 1));
        }

    }

    /**
     * Returns true for an open path starting with "/" or for a non-blank approval, and the path
     * takes precedence when both are present. For example, "/notes/3" returns true, "notes/3"
     * falls through to the approval check, and a blank approval returns false.
     */
    public final boolean handleLaunchIntent(Intent intent) {
        if (intent == null) {
            return false;
        } else {
            String uriValue = intent.getStringExtra("galralix_open");
            String path = uriValue != null && uriValue.startsWith("/") ? uriValue : null;
            boolean handled = true;
            if (path != null) {
                // Intents replayed from the recents list are not acted on again.
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                    GalralixAuthenticatorBridge b = this.authenticatorBridge;
                    if (b != null) {
                        synchronized (b) {
                            b.pendingOpenLink = path;
                        }
                        b.webView.post(new BridgeScriptRunnable(b, path, 1));
                    } else {
                        // Only the most recent path is kept until the WebView exists.
                        this.pendingOpen = path;
                    }
                }

                // Returns true even for an intent replayed from history, so callers do not pass it
                // on to the link or file handlers.
                return true;
            } else {
                uriValue = intent.getStringExtra("galralix_approval");
                uriValue = uriValue != null ? (!StringsKt.isBlank(uriValue) ? uriValue : null) : null;
                if (uriValue == null) {
                    handled = false;
                } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                    GalralixAuthenticatorBridge b = this.authenticatorBridge;
                    if (b != null) {
                        synchronized (b) {
                            b.pendingApproval = uriValue;
                        }
                        b.webView.post(new BridgeScriptRunnable(b, uriValue, 0));
                    } else {
                        this.pendingApproval = uriValue;
                    }
                }
                return handled;
            }
        }
    }

    public final AppLock getAppLock() {
        return (AppLock) this.appLockHolder.getValue();
    }

    /**
     * Lazy factory, run once by its Lazy holder, that creates the bridge bound to this activity.
     */
    final class SharedFilesInitializer extends Lambda implements Function0 {
        public SharedFilesInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new SharedFilesBridge(MainActivity.this);
        }
    }

    final class SharedLinksInitializer extends Lambda implements Function0 {
        public SharedLinksInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new SharedLinksBridge(MainActivity.this);
        }
    }

    final class AppLockInitializer extends Lambda implements Function0 {
        public AppLockInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new AppLock(MainActivity.this);
        }
    }
}

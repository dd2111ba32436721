/*
 * Connects a WebView page with cast sessions. The page calls the @JavascriptInterface methods
 * available, cast and stop; cast and stop hand their work to the UI thread, because these methods
 * are invoked off it. CastSessionListener, registered in the constructor, reads and clears
 * pendingCast, which holds media waiting for a session, and calls castPendingMedia and
 * notifyState. State reaches the page as JSON posted to the WebView.
 */
package space.galralix.flicxflow;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;

import org.json.JSONObject;

import kotlin.Triple;

public final class CastBridge {
    public final MainActivity activity;
    /**
     * Null when setup in the constructor threw; available() reports exactly this to the page.
     */
    public final Z1.a_2 castContext;
    /**
     * Holds url, content type and title in that order, as castPendingMedia reads them; null when
     * nothing is waiting.
     */
    public Triple pendingCast;
    public final WebView webView;

    public CastBridge(MainActivity mainActivity, WebView webView) {
        this.activity = mainActivity;
        this.webView = webView;
        CastSessionListener sessions = new CastSessionListener(this);
        Z1.a_2 context = null;
        // An exception while getting the shared context or registering the listener is logged,
        // leaving castContext null instead of failing construction.
        try {
            Z1.a_2 sharedContext = Z1.a_2.a(mainActivity.getApplicationContext());
            k2.r_2.d();
            sharedContext.b.a(sessions);
            context = sharedContext;
        } catch (Exception e) {
            Log.w("LumenCast", "cast is not available: " + e.getMessage());
        }
        this.castContext = context;
    }

    public final void showRouteDialog() {
        String category = Y1.y_2.a("CC1AD845");
        if (category == null) {
            throw new IllegalArgumentException("category must not be null");
        }
        ArrayList<String> arrayList = new ArrayList<>();
        if (!arrayList.contains(category)) {
            arrayList.add(category);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("controlCategories", arrayList);
        // The same bundle that lists the category under controlCategories is stored under the key
        // selector in the fragment arguments, which are created when absent.
        v0.p_2 selector = new v0.p_2(bundle, arrayList);
        androidx.mediarouter.app.f_2 dialogFragment = new androidx.mediarouter.app.f_2();
        dialogFragment.S();
        if (!dialogFragment.u0.equals(selector)) {
            dialogFragment.u0 = selector;
            Bundle arguments = dialogFragment.p;
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putBundle("selector", bundle);
            dialogFragment.O(arguments);
            androidx.mediarouter.app.e_2 dialog = dialogFragment.t0;
            if (dialog != null) {
                dialog.i(selector);
            }
        }
        dialogFragment.R(this.activity.m(), "galralix-cast");
    }

    @JavascriptInterface
    public final boolean available() {
        return this.castContext != null;
    }

    public final void castPendingMedia(Z1.c_2 session) {
        Triple pendingCast = this.pendingCast;
        if (pendingCast == null) {
            return;
        }
        String url = (String) pendingCast.getFirst();
        String contentType = (String) pendingCast.getSecond();
        String title = (String) pendingCast.getThird();
        // Cleared before anything is sent, so a later session callback cannot cast the same media
        // again. For example, audio/mpeg selects type 3, while video/mp4 or any other non-image,
        // non-audio type selects 1.
        this.pendingCast = null;
        // Metadata type: photo, music track or movie.
        Y1.l_2 metadata = new Y1.l_2(contentType.startsWith("image/") ? 4 : contentType.startsWith("audio/") ? 3 : 1);
        Y1.l_2.b("com.google.android.gms.cast.metadata.TITLE");
        metadata.l.putString("com.google.android.gms.cast.metadata.TITLE", title);
        Y1.l_2.b("com.google.android.gms.cast.metadata.SUBTITLE");
        metadata.l.putString("com.google.android.gms.cast.metadata.SUBTITLE", "Lumen Cast");
        MediaInfo mediaInfo = new MediaInfo(url, 1, contentType, metadata, -1L, null, null, null, null, null, null, null, -1L, null, null, null, null);
        k2.r_2.d();
        a2.f_2 client = session.j;
        // With no client nothing is loaded, yet the page is still told it is connected with this
        // title.
        if (client != null) {
            client.n(new Y1.k(mediaInfo, null, Boolean.TRUE, -1L, 1.0d, null, null, null, null, null, null, 0L));
        }
        k2.r_2.d();
        CastDevice castDevice = session.k;
        String deviceName;
        // A missing device, or a device with no name, is reported as an empty string.
        if (castDevice == null || (deviceName = castDevice.n) == null) {
            deviceName = "";
        }
        notifyState(true, deviceName, title);
    }

    public final void notifyState(boolean connected, String device, String title) {
        try {
            String jSONObject = new JSONObject().put("connected", connected).put("device", device).put("title", title).toString();
            // Because the JSON is posted to the WebView, callers need not be on the UI thread; an
            // example payload is {"connected":true,"device":"Room","title":"Clip"}.
            this.webView.post(new BridgeTask(3, this, jSONObject));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @JavascriptInterface
    public final void cast(String url, String contentType, String title) {
        // JavaScript interface calls arrive on a WebView background thread, so the request is
        // handed to the UI thread as a CastRequestTask.
        this.activity.runOnUiThread(new CastRequestTask(this, url, contentType, title));
    }

    @JavascriptInterface
    public final void stop() {
        this.activity.runOnUiThread(new BridgeAction(2, this));
    }

    // Rethrows unchanged; JSONObject.put declares a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

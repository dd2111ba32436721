/*
 * Checks the GalralixCast bridge against the cast context and route dialog it drives. The bridge
 * is available only when the manifest names a cast options provider. Casting without a session
 * waits for a receiver to be chosen, casting during a session loads at once, and stopping or a
 * failed start clears the state. Each change reaches the page through __galralixCast; state()
 * reads the last such call back, and loaded() lists the media items sent to the current session in
 * order.
 */
package space.galralix.flicxflow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import androidx.mediarouter.app.e_2;
import androidx.mediarouter.app.f_2;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import java.time.Duration;
import java.util.List;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
    MainActivity activity;
    RustWebView webView;
    CastBridge cast;

    CastBridge launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = StartTest.webView(activity);
        return cast = (CastBridge) shadowOf(webView).getJavascriptInterface("GalralixCast");
    }

    /** The state the page was told last. */
    JSONObject state() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The single argument is a JSON string literal whose content is itself JSON. JSONTokener
        // first reads it as a string, and that string is then parsed a second time.
        assertTrue(js, js.startsWith("window.__galralixCast && window.__galralixCast("));
        return new JSONObject((String) new JSONTokener(js.substring(js.indexOf('(') + 1, js.length() - 1)).nextValue());
    }

    void assertState(boolean connected, String device, String title) throws Exception {
        JSONObject state = state();
        assertEquals(connected, state.getBoolean("connected"));
        assertEquals(device, state.getString("device"));
        assertEquals(title, state.getString("title"));
    }

    e_2 dialog() {
        return ((f_2) activity.m().shown.get("galralix-cast")).t0;
    }

    List<Y1.k> loaded() {
        return cast.castContext.b.c().j.loaded;
    }

    @Test
    public void availableOnlyWithACastContext() {
        Application app = RuntimeEnvironment.getApplication();
        // Changing the mutable package info before each launch lets one test cover both the
        // missing and the present provider name.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String provider = meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        meta.remove("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        // Without the provider meta-data available is false; once it is restored, the next launch
        // reports true.
        assertFalse(launch().available());
        meta.putString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME", provider);
        assertTrue(launch().available());
    }

    @Test
    public void castWithNoSessionWaitsForTheChosenReceiver() throws Exception {
        launch().cast("http://127.0.0.1:8080/v.mp4", "video/mp4", "Holiday");
        e_2 dialog = dialog();
        // Only the one cast category is offered in the dialog.
        assertEquals(List.of("com.google.android.gms.cast.CATEGORY_CAST/CC1AD845"), dialog.selector.categories);
        dialog.select(0);
        // Picking route 0 connects at once with an empty title. The only item loaded so far is an
        // image/jpeg.
        assertState(true, "Living Room TV", "");
        List<Y1.k> loaded = loaded();
        assertEquals("image/jpeg", loaded.get(0).media.contentType);
        assertEquals(1, loaded.size());

        // Only after 2.5 seconds of looper time does the waiting video load as the second item,
        // with its title in the metadata, and the page learns the title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        MediaInfo media = loaded.get(1).media;
        assertEquals("http://127.0.0.1:8080/v.mp4", media.contentId);
        assertEquals("Holiday", media.metadata.l.getString("com.google.android.gms.cast.metadata.TITLE"));
        assertState(true, "Living Room TV", "Holiday");
    }

    @Test
    public void castWhileConnectedLoadsAtOnceTypedByContent() throws Exception {
        // With a session already resumed, each cast loads immediately and no dialog is shown. The
        // expected metadata types are 4, 3 and 1 for image, audio and video.
        launch().castContext.b.resume(new CastDevice("Kitchen"), false);
        assertState(true, "Kitchen", "");
        String[] types = { "image/png", "audio/mpeg", "video/mp4" };
        int[] metadata = { 4, 3, 1 };
        for (int i = 0; i < 3; i++) {
            cast.cast("http://127.0.0.1:8080/" + i, types[i], "Item " + i);
            assertEquals(metadata[i], loaded().get(i).media.metadata.type);
            assertState(true, "Kitchen", "Item " + i);
        }
        assertTrue(activity.m().shown.isEmpty());
    }

    @Test
    public void resumedSessionLoadsWaitingMediaStopEndsIt() throws Exception {
        launch().cast("http://127.0.0.1:8080/a.mp3", "audio/mpeg", "Song");
        // Resuming a session while a cast is waiting loads that media first and reports its title.
        cast.castContext.b.resume(new CastDevice("Kitchen"), true);
        assertEquals("http://127.0.0.1:8080/a.mp3", loaded().get(0).media.contentId);
        assertState(true, "Kitchen", "Song");

        // stop ends the session and reports an empty, disconnected state. A later resume then
        // finds nothing waiting to load.
        cast.stop();
        assertNull(cast.castContext.b.c());
        assertState(false, "", "");

        cast.castContext.b.resume(new CastDevice("Kitchen"), false);
        assertTrue(loaded().isEmpty());
        assertState(true, "Kitchen", "");
    }

    @Test
    public void failedStartDropsTheWaitingMedia() throws Exception {
        launch().cast("http://127.0.0.1:8080/v.mp4", "video/mp4", "Holiday");
        // An unreachable route makes the start fail: there is no session, and the page is told it
        // is disconnected.
        dialog().routes.get(0).reachable = false;
        dialog().select(0);
        assertNull(cast.castContext.b.c());
        assertState(false, "", "");

        // The failed start dropped the waiting video, so a successful second pick loads only one
        // item and the title stays empty.
        dialog().routes.get(0).reachable = true;
        dialog().select(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, loaded().size());
        assertState(true, "Living Room TV", "");
    }
}

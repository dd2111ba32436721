/*
 * Runs camera sync end to end against a PhotoServer on a free local port, with a media store
 * provider whose rows come from the static photos list. setUp adds one account, points the
 * galralix.photoServer property at the server, registers Media under the "media" authority and
 * clears the rows. photo() adds a row and makes its content URI open to the file name's bytes.
 * Tests then enable or run sync through the bridge and inspect the server's "Camera roll" folder,
 * the bridge status, the sync preferences, the scheduled work map and the photo-sync.log file.
 */
package space.galralix.flicxflow;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import photoserver.PhotoServer;

/** Camera sync via the GalralixPhotoSync bridge, against the loopback photo server. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSyncTest {
    /**
     * A date-added value high enough to pass the bridge's query, unlike the 0 given to old.jpg,
     * which is never uploaded.
     */
    static final long NEW = 4_000_000_000L;
    static final String JS = "window.__galralixPhotoSync && window.__galralixPhotoSync(\"r1\", ";
    static final Uri IMAGES = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Static so the provider instance Robolectric creates can read it; setUp empties it before
     * each test.
     */
    static final List<Object[]> photos = new ArrayList<>();
    Application app;
    PhotoServer server;
    MainActivity activity;
    RustWebView webView;
    PhotoSyncBridge bridge;

    /** The phone's media store: rows {id, name, date added}. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the selection text and keeps rows whose date added (element 2) is at least the
         * first selection argument. Only id and name are copied, so the projection must have
         * exactly two columns. For example, with an argument of "1", a row added at 0 is left out
         * and a NEW row is kept.
         */
        public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
            MatrixCursor c = new MatrixCursor(p);
            for (Object[] r : photos) if ((long) r[2] >= Long.parseLong(args[0])) c.addRow(new Object[] { r[0], r[1] });
            return c;
        }
        /**
         * Answers every call with a bundle holding an immutable PendingIntent under "result".
         */
        public Bundle call(String m, String a, Bundle e) {
            Bundle b = new Bundle();
            b.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("delete"), PendingIntent.FLAG_IMMUTABLE));
            return b;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new PhotoServer(0);
        server.accounts.put("me@ex.com", "pw");
        // Set before any activity is launched, so the bridge and sync run against this test's
        // server.
        System.setProperty("galralix.photoServer", server.url());
        Robolectric.setupContentProvider(Media.class, "media");
        photos.clear();
    }

    @After public void tearDown() { server.stop(); }

    void photo(long id, String name, long added) {
        photos.add(new Object[] { id, name, added });
        // The bytes served for each photo are its name, so the content the server stores can be
        // traced back to the row.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                ContentUris.withAppendedId(IMAGES, id), () -> new ByteArrayInputStream(name.getBytes()));
    }

    void launch(boolean allowed) {
        // Permission is granted before the activity is built when allowed is true.
        if (allowed) shadowOf(app).grantPermissions(READ_MEDIA_IMAGES);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = StartTest.webView(activity);
        bridge = (PhotoSyncBridge) shadowOf(webView).getJavascriptInterface("GalralixPhotoSync");
    }

    void enable(boolean wifi) {
        bridge.enable("r1", "me@ex.com", "pw", "key-1", "Camera roll", wifi);
        idle();
    }

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    SharedPreferences prefs() { return PhotoSync.getPreferences(app); }
    /**
     * Scheduled work keyed by unique name, such as "galralix-photo-sync" for the periodic job and
     * "galralix-photo-sync-now" for a manual run.
     */
    Map<String, O0.y_2> work() { return P0.s_2.v(app).k; }
    /**
     * status() returns a JSON string, and one integer count is read from it.
     */
    int status(String key) throws Exception { return new JSONObject(bridge.status()).getInt(key); }
    /**
     * Names uploaded into "Camera roll", or an empty set when the folder does not exist yet.
     */
    Set<String> stored() { return server.folders.getOrDefault("Camera roll", Map.of()).keySet(); }
    String log() throws Exception { return Files.readString(new File(app.getFilesDir(), "photo-sync.log").toPath()); }

    @Test public void enableWithPermission() throws Exception {
        launch(true);
        enable(false);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The status inside the answer is itself a JSON string, which is why its quotes appear
        // escaped.
        assertTrue(js, js.startsWith(JS + "{\"ok\":true,\"status\":\"{\\\"enabled\\\":true,"));
        assertTrue(work().containsKey("galralix-photo-sync"));
    }

    @Test public void enableWithoutPermissionAsks() throws Exception {
        launch(false);
        enable(false);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(READ_MEDIA_IMAGES, asked.requestedPermissions[0]);
        // A denied result (-1) answers false and stores no secret, password id or enabled flag.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { -1 });
        idle();
        assertEquals(JS + "false)", shadowOf(webView).getLastEvaluatedJavascript());
        assertFalse(prefs().contains("secret") || prefs().contains("passwordId") || prefs().getBoolean("enabled", false));

        launch(false);
        enable(false);
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES);
        // After a relaunch, granting (0) answers ok, stores enabled and schedules the periodic
        // work.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { 0 });
        idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("{\"ok\":true,"));
        assertTrue(prefs().getBoolean("enabled", false) && work().containsKey("galralix-photo-sync"));
    }

    @Test public void syncNowWifiOnlyAndDisable() throws Exception {
        launch(true);
        bridge.syncNow();
        // Before sync is enabled, syncNow schedules no manual run.
        assertFalse(work().containsKey("galralix-photo-sync-now"));
        // With no networks and wifi-only on, a manual run uploads nothing.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).clearAllNetworks();
        enable(true);
        O0.y_2 periodic = work().get("galralix-photo-sync");
        photo(1, "a.jpg", NEW);
        bridge.syncNow();
        idle();
        assertEquals(Set.of(), stored());
        // Turning wifi-only off replaces the periodic work entry, and the next idle uploads a.jpg.
        bridge.setWifiOnly(false);
        assertNotSame(periodic, work().get("galralix-photo-sync"));
        idle();
        assertEquals(Set.of("a.jpg"), stored());

        // disable returns the key id given to enable and clears every work entry and preference.
        assertEquals("key-1", bridge.disable());
        assertTrue(work().isEmpty() && prefs().getAll().isEmpty());
    }

    @Test public void runUploadsAndTellsOfDeletedPhotos() throws Exception {
        launch(true);
        enable(false);
        Map<String, byte[]> roll = new HashMap<>(Map.of("c.jpg", new byte[1]));
        server.folders.put("Camera roll", roll);
        // The saved state maps photo 3 to c.jpg, which the server already holds as 1 byte. After
        // the run c.jpg is still 1 byte long, so it was not sent again. a.jpg and the name
        // containing an ampersand and quotes are uploaded, and old.jpg is filtered out.
        PhotoSync.saveUploadState(app, new JSONObject().put("3", "c.jpg"), Set.of());
        photo(1, "a.jpg", NEW);
        photo(2, "b & 'b'.jpg", NEW);
        photo(3, "c.jpg", NEW);
        photo(4, "old.jpg", 0);
        bridge.syncNow();
        idle();
        assertEquals(Set.of("a.jpg", "b & 'b'.jpg", "c.jpg"), stored());
        assertEquals(1, roll.get("c.jpg").length);
        assertEquals(3, status("sent"));

        // Gone from the server: pending, user told.
        roll.remove("a.jpg");
        roll.remove("c.jpg");
        bridge.syncNow();
        idle();
        assertEquals(2, status("toDelete"));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals("galralix-camera-sync", shadowOf(nm).getAllNotifications().get(0).getChannelId());

        // Review: a delete request, its result drops them.
        bridge.review();
        // Only photo 2 remains in the media store, as if the user agreed to delete 1 and 3. An OK
        // result (-1) for the last intent sender request drops those two from toDelete and sent
        // and removes the notification.
        photos.removeIf(r -> (long) r[0] != 2);
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, -1, null);
        assertEquals(0, status("toDelete"));
        assertEquals(1, status("sent"));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        roll.clear();
        bridge.syncNow();
        idle();
        assertEquals(1, status("toDelete"));
        // keepDeleted clears the pending deletion along with its sent record, so both counts reach
        // 0.
        bridge.keepDeleted();
        assertEquals(0, status("toDelete") + status("sent"));
    }

    @Test public void failedRunIsRetriedThreeTimes() throws Exception {
        launch(true);
        prefs().edit().putBoolean("enabled", true).putBoolean("wifi", false).apply();
        // With no accounts, a direct runSync returns false and stores the server's 401 text as the
        // error.
        server.accounts.clear();
        assertFalse(PhotoSync.runSync(app));
        assertEquals("The photo server answered 401", prefs().getString("error", null));
        server.stop();
        bridge.syncNow();
        // With the server stopped, ten minutes of looper time yield four log lines, the manual run
        // and three retries, and then the one-off work entry is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(4, log().split("\n").length);
        assertTrue(log().contains(" manual "));
        assertFalse(work().containsKey("galralix-photo-sync-now"));
    }

    @Test public void resumeAndNewPictureRunSync() throws Exception {
        // Enabled preferences with credentials stored before launch make opening the app run a
        // sync, logged as opened, which leaves plan at 2.
        prefs().edit().putBoolean("enabled", true).putBoolean("wifi", false).putString("email", "me@ex.com").putString("secret", "pw").apply();
        launch(true);
        idle();
        assertTrue(log().contains(" opened "));
        assertEquals(2, prefs().getInt("plan", 0));

        photo(7, "new.jpg", NEW);
        // A change notice on the images URI runs a sync logged as picture. Exactly one observer
        // stays registered on that URI.
        app.getContentResolver().notifyChange(IMAGES, null);
        idle();
        assertEquals(Set.of("new.jpg"), stored());
        assertTrue(log().contains(" picture "));
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(IMAGES).size());
    }
}

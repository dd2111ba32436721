/*
 * Tests how the main activity takes in shared files, text and links and how it shares out, through
 * the "GalralixShared", "GalralixLinks" and "GalralixShare" bridges. Incoming files are staged off
 * the main thread, so helpers poll the shared-files list and then wait until the page has been
 * told by script. Content comes from input streams registered with the shadow content resolver,
 * and a small provider fixes the MIME type for one authority. Outgoing intents are read back from
 * the shadow activity.
 */
package space.galralix.flicxflow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import java.io.*;
import java.util.ArrayList;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reports text/csv for every URI, so a file under its authority is typed by the provider
	 * rather than by its name; the data methods do nothing.
	 */
	public static class Provider extends ContentProvider {
		public boolean onCreate() { return true; }
		public String getType(Uri u) { return "text/csv"; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	Intent send(String action) {
		return new Intent(app, MainActivity.class).setAction(action);
	}

	Intent view(String uri) {
		return send(Intent.ACTION_VIEW).setData(Uri.parse(uri));
	}

	ActivityController<MainActivity> launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	Uri stream(String uri, String content) {
		Uri u = Uri.parse(uri);
		// Registers the bytes of content at the URI so the app's content resolver can open it.
		shadowOf(app.getContentResolver()).registerInputStream(u, new ByteArrayInputStream(content.getBytes()));
		return u;
	}

	Object bridge(String name) {
		return shadowOf(Rust.webView).getJavascriptInterface(name);
	}

	/** Waits for `count` items; gives the last one's `keys`. */
	String item(int count, String... keys) throws Exception {
		SharedFilesBridge b = (SharedFilesBridge) bridge("GalralixShared");
		// Polls up to 500 times at 10 ms, about 5 s, until at least count items are listed, then
		// idles the main looper; the values of the keys of item count-1 are joined, each followed
		// by "|".
		for (int i = 0; i < 500 && new JSONArray(b.list()).length() < count; i++) Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
		String s = "";
		for (String key : keys) s += new JSONArray(b.list()).getJSONObject(count - 1).getString(key) + "|";
		return s;
	}

	/** As item(), once the page (whose web view is up) was told. */
	String last(int count, String... keys) throws Exception {
		String s = item(count, keys);
		String told = "window.__galralixShared && window.__galralixShared()";
		// The staging thread tells the page just after it lists the item.
		for (int i = 0; i < 500 && !told.equals(shadowOf(Rust.webView).getLastEvaluatedJavascript()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails if the notify script was not the last one evaluated within about 5 s.
		assertEquals(told, shadowOf(Rust.webView).getLastEvaluatedJavascript());
		return s;
	}

	@Test
	public void filesAndTextSharedIn() throws Exception {
		// A leftover file in the cache's incoming folder must be gone once the activity has
		// started.
		File leftover = new File(app.getCacheDir(), "incoming/old");
		leftover.getParentFile().mkdirs();
		leftover.createNewFile();
		// The subject is blank, so the text item is named "Shared text"; its size is the 2 bytes
		// of "hi".
		ActivityController<MainActivity> main = launch(send(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "hi").putExtra(Intent.EXTRA_SUBJECT, " "));
		assertFalse(leftover.exists());
		// Shared before the page's web view is up: the page finds it when it lists.
		assertEquals("Shared text|text/plain|2|share|hi|", item(1, "name", "type", "size", "mode", "text"));

		// The intent type is a wildcard, so the item's type comes from the file name: a.png
		// becomes image/png, 6 bytes long.
		main.newIntent(send(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, stream("content://x/a.png", "abcdef")));
		assertEquals("a.png|image/png|6|share|", last(2, "name", "type", "size", "mode"));
		SharedFilesBridge b = (SharedFilesBridge) bridge("GalralixShared");
		String id = last(2, "id").replace("|", "");
		// read takes an offset and a length and returns base64: the second read asks past the
		// six-byte end and is cut short, and a read at offset 6 gives an empty string.
		assertEquals("YWJjZA==|ZWY=|", b.read(id, 0, 4) + "|" + b.read(id, 4, 10) + "|" + b.read(id, 6, 4));
		File file = b.items.get(id).file;
		// Clearing an item deletes its staged file.
		b.clear(id);
		assertFalse(file.exists());

		// Provider is registered under authority "typed", so c.png reports text/csv, while b.zzz,
		// with no provider and an unknown extension, gets application/octet-stream.
		Robolectric.setupContentProvider(Provider.class, "typed");
		ArrayList<Uri> uris = new ArrayList<>();
		uris.add(stream("content://x/b.zzz", "b"));
		uris.add(stream("content://typed/c.png", "c"));
		main.newIntent(send(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
		// Items keep arrival order: with the png cleared, b is item 2 and c is item 3.
		assertEquals("text/csv|", last(3, "type"));
		assertEquals("application/octet-stream|", last(2, "type"));
		// A VIEW intent keeps its explicit type and is listed with mode "view".
		main.newIntent(send(Intent.ACTION_VIEW).setDataAndType(stream("content://x/d.zzz", "d"), "application/x-d"));
		assertEquals("d.zzz|application/x-d|view|", last(4, "name", "type", "mode"));

		// A file of the app's own storage is not taken.
		File own = new File(app.getFilesDir(), "own");
		own.createNewFile();
		// A file: URI inside the app's files directory is ignored, as is an intent relaunched from
		// history.
		main.newIntent(view(Uri.fromFile(own).toString()));
		main.newIntent(send(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "again").addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
		// Staging runs on its own thread, so the pause gives it time before asserting nothing new
		// arrived.
		Thread.sleep(200);
		assertEquals(4, new JSONArray(b.list()).length());
	}

	@Test
	public void linksSharedIn() {
		// An https link on links.app.example that starts the activity is queued for take().
		ActivityController<MainActivity> main = launch(view("https://links.app.example/a"));
		SharedLinksBridge b = (SharedLinksBridge) bridge("GalralixLinks");
		// take() returns the queued links as a JSON array and empties the queue.
		assertEquals("[\"https:\\/\\/links.app.example\\/a\"]", b.take());
		assertEquals("[]", b.take());
		main.newIntent(view("https://links.app.example/b"));
		// Once the activity is running, a new link makes it call the page's __galralixLinks hook.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("window.__galralixLinks && window.__galralixLinks()", shadowOf(Rust.webView).getLastEvaluatedJavascript());
		// An http link and a link to another host are not queued.
		main.newIntent(view("http://links.app.example/c"));
		main.newIntent(view("https://other.example/d"));
		assertEquals("[\"https:\\/\\/links.app.example\\/b\"]", b.take());

		// The probe resolves to both this app and another package, and openInBrowser has to pick
		// the other one.
		Intent probe = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")).addCategory(Intent.CATEGORY_BROWSABLE);
		for (String pkg : new String[] {app.getPackageName(), "com.browser"}) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = pkg;
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(probe, info);
		}
		// The mailto link starts nothing; the http link opens targeted at com.browser, and no
		// further activity is started.
		b.openInBrowser("mailto:a@b.c");
		b.openInBrowser("http://x.example/");
		Intent opened = shadowOf(main.get()).getNextStartedActivity();
		assertEquals("http://x.example/|com.browser", opened.getDataString() + "|" + opened.getPackage());
		assertNull(shadowOf(main.get()).getNextStartedActivity());
	}

	@Test
	public void copyAndShareOut() {
		MainActivity main = launch(send(Intent.ACTION_MAIN)).get();
		NativeShareBridge b = (NativeShareBridge) bridge("GalralixShare");
		// copy returns true and puts the text on the clipboard.
		assertTrue(b.copy("secret"));
		assertEquals("secret", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		for (String subject : new String[] {"Notes", " "}) {
			// share starts a chooser titled with the subject, or "Share" when it is blank,
			// wrapping an intent whose text is the body.
			b.share(subject, "body");
			Intent chooser = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER + (subject.equals("Notes") ? "Notes" : "Share") + "body", chooser.getAction()
					+ chooser.getStringExtra(Intent.EXTRA_TITLE) + ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		}
	}
}

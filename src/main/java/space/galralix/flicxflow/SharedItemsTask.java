/*
 * Turns shared content into SharedFilesBridge.Item entries for the bridge. Non-blank text becomes
 * one inline item. Each URI is copied into a new file under bridge.incomingDir, named by a random
 * UUID that is also the item id, and is given a name, MIME type and size. A URI that fails for any
 * reason is logged and skipped without stopping the others. New items go into bridge.items in one
 * locked block, and then the page is notified with a WebViewEvalTask of kind 0.
 */
package space.galralix.flicxflow;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

public final class SharedItemsTask implements Runnable {
    public final String text;
    public final String title;
    public final String url;
    public final List uris;
    public final SharedFilesBridge bridge;
    /**
     * The MIME type given with the share; it is used only when neither the URI nor the file
     * extension yields a type.
     */
    public final String widened;

    public SharedItemsTask(String text, String title, String url, List uris, SharedFilesBridge bridge, String widened) {
        this.text = text;
        this.title = title;
        this.url = url;
        this.uris = uris;
        this.bridge = bridge;
        this.widened = widened;
    }

    @Override
    public final void run() {
        String text = this.text;
        String url = this.url;
        SharedFilesBridge bridge = this.bridge;
        ArrayList<SharedFilesBridge.Item> arrayList = new ArrayList<>();
        if (text != null && !StringsKt.isBlank(text)) {
            String name = this.title;
            if (name == null || StringsKt.isBlank(name)) {
                name = "Shared text";
            }
            String uuid = UUID.randomUUID().toString();
            // Text items keep their content inline with no file, and their size is the character
            // count, for example 12 for "Hello, world".
            arrayList.add(new SharedFilesBridge.Item(uuid, name, "text/plain", text.length(), url, null, text));
        }
        for (Uri uri : (List<Uri>) this.uris) {
            File dir = bridge.incomingDir;
            ContentResolver contentResolver = bridge.activity.getContentResolver();
            SharedFilesBridge.Item item = null;
            try {
                long size = -1L;
                String name = null;
                // Prefer the provider's display name and size.
                if ("content".equals(uri.getScheme())) {
                    try (Cursor cursor = contentResolver.query(uri, new String[]{"_display_name", "_size"}, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            int nameIndex = cursor.getColumnIndex("_display_name");
                            if (nameIndex >= 0 && !cursor.isNull(nameIndex)) {
                                name = cursor.getString(nameIndex);
                            }
                            int sizeIndex = cursor.getColumnIndex("_size");
                            if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                                size = cursor.getLong(sizeIndex);
                            }
                        }
                    }
                }
                // A blank display name counts as absent, so the path-based fallback applies.
                if (name != null && StringsKt.isBlank(name)) {
                    name = null;
                }
                if (name == null) {
                    String lastPathSegment = uri.getLastPathSegment();
                    if (lastPathSegment != null) {
                        // For example, a last segment of "docs/report.pdf" yields "report.pdf"; a
                        // segment with no slash is kept whole.
                        name = StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment);
                        if (StringsKt.isBlank(name)) {
                            name = null;
                        }
                    }
                    if (name == null) {
                        name = "file";
                    }
                }
                // Lower-cased text after the last dot: "Photo.JPG" gives "jpg", and a name with no
                // dot gives "".
                String extension = StringsKt.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
                String type = contentResolver.getType(uri);
                if (type == null) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (type == null) {
                        // Fall back to the given MIME type unless it is a wildcard.
                        if (widened != null) {
                            type = StringsKt.indexOf(widened, '*', 2, false) >= 0 ? null : widened;
                        }
                        if (type == null) {
                            type = "application/octet-stream";
                        }
                    }
                }
                String uuid = UUID.randomUUID().toString();
                // The directory is created on demand; a false result from mkdirs when the
                // directory already exists is ignored.
                dir.mkdirs();
                File file = new File(dir, uuid);
                // A file address is taken only from outside this app's own storage.
                if ("file".equals(uri.getScheme()) && (new File(uri.getPath()).getCanonicalPath() + "/")
                        .startsWith(new File(bridge.activity.getApplicationInfo().dataDir).getCanonicalPath() + "/")) {
                    throw new SecurityException("a file of the app's own storage");
                }
                InputStream stream = contentResolver.openInputStream(uri);
                // A null stream leaves item null, so the URI is skipped without a log line.
                if (stream != null) {
                    // Copy the content into a private file named by the item id.
                    try (InputStream input = stream; FileOutputStream output = new FileOutputStream(file)) {
                        ByteStreamsKt.copyTo(input, output, 8192);
                    }
                    // The provider's size takes precedence; the copied file's length is used only
                    // when the provider gave none and size is still -1.
                    if (size < 0L) {
                        size = file.length();
                    }
                    item = new SharedFilesBridge.Item(uuid, name, type, size, url, file, null);
                }
            } catch (Exception e) {
                Log.w("LumenShared", "Could not take " + uri + ": " + e.getMessage());
            }
            if (item != null) {
                arrayList.add(item);
            }
        }
        // When nothing usable was shared, neither the map nor the page is touched.
        if (arrayList.isEmpty()) {
            return;
        }
        synchronized (bridge.items) {
            for (SharedFilesBridge.Item sharedItem : arrayList) {
                bridge.items.put(sharedItem.id, sharedItem);
            }
        }
        WebView webView = bridge.webView;
        // Without a WebView the items are still stored; only the page notification is skipped.
        if (webView != null) {
            webView.post(new WebViewEvalTask(webView, 0));
        }
    }
}

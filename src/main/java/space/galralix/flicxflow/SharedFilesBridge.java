/*
 * Stages content shared into the app and serves it to the page. The constructor empties
 * cache/incoming. handleIntent reads the Uris or text from a SEND, SEND_MULTIPLE or VIEW intent
 * and hands them to a SharedItemsTask on a new thread. The page then calls list for the entries,
 * read for base64 pieces of a file, and clear to drop an entry and its file. The items map is the
 * state these methods share, and every access to it in this class locks on the map itself.
 */
package space.galralix.flicxflow;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;

/**
 * Files and text shared into the app.
 * <p>
 * The page gets a list of the shared items and pulls the bytes of each one base64 piece at a
 * time, so a large file never has to pass the bridge at once.
 */
public final class SharedFilesBridge {

    public final Activity activity;
    /**
     * Insertion-ordered, so list reports entries in the order they were put in.
     */
    public final LinkedHashMap<String, Item> items = new LinkedHashMap<>();
    /** The staging folder inside the cache, emptied on create. */
    public final File incomingDir;
    public volatile WebView webView;

    // One shared entry. The bytes stay in a file and are read in pieces.
    public static final class Item {
        public final File file;
        public final long size;
        public final String id;
        public final String name;
        public final String type;
        public final String mode;
        public final String text;

        public Item(String id, String name, String type, long size, String mode, File file, String text) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.size = size;
            this.mode = mode;
            this.file = file;
            this.text = text;
        }
    }

    public SharedFilesBridge(Activity activity) {
        this.activity = activity;
        incomingDir = new File(activity.getCacheDir(), "incoming");
        // listFiles returns null when the folder does not exist yet. Only entries directly inside
        // it are deleted.
        File[] leftover = incomingDir.listFiles();
        if (leftover != null) {
            for (File file : leftover) file.delete();
        }
    }

    /**
     * Takes the shared files or text out of a SEND, SEND_MULTIPLE or VIEW intent and stages them
     * on a background thread. Intents relaunched from history are ignored.
     *
     * @param intent The intent to take from.
     */
    public void handleIntent(Intent intent) {
        // An app relaunched from recents gets its old intent again, and this check keeps the same
        // share from being staged twice.
        if (intent == null || (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return;
        }

        List<Uri> uris = CollectionsKt.emptyList();
        String mode = null;
        String text = null;

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        switch (action) {
            case Intent.ACTION_SEND -> {
                mode = "share";

                // The typed getParcelableExtra exists from API 33. Below that the untyped call is
                // used, and the instanceof check drops an extra that is not a Uri.
                Parcelable extra = Build.VERSION.SDK_INT >= 33
                        ? intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class)
                        : intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (extra instanceof Uri p) {
                    uris = CollectionsKt.listOf(p);
                }

                // Some senders put the stream only in ClipData, so that is tried next. Text is
                // read only when no Uri was found at all.
                if (uris.isEmpty()) uris = collectUris(intent);
                if (uris.isEmpty() && Intent.ACTION_SEND.equals(intent.getAction())) {
                    text = intent.getStringExtra(Intent.EXTRA_TEXT);
                }
            }

            case Intent.ACTION_SEND_MULTIPLE -> {
                mode = "share";
                List<Uri> streamUris;
                if (Build.VERSION.SDK_INT >= 33) {
                	streamUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
                } else {
                    streamUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                }
                // A null list leaves uris empty. Null entries are dropped, so [a, null, b] gives
                // two Uris.
                if (streamUris != null) {
                    ArrayList<Uri> list = new ArrayList<>();
                    for (Uri u : streamUris) {
                        if (u != null) {
                            list.add(u);
                        }
                    }

                    uris = list;
                }

                if (uris.isEmpty()) uris = collectUris(intent);
            }

            case Intent.ACTION_VIEW -> {
                mode = "view";
                Uri uri = intent.getData();
                // A VIEW intent with no data still starts the task, with an empty list.
                if (uri != null) uris = CollectionsKt.listOf(uri);
            }

            default -> {
                return;
            }
        }

        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        String type = intent.getType();

        // Each intent gets a fresh thread, so the calling thread does not wait for staging.
        new Thread(new SharedItemsTask(text, subject, mode, uris, this, type)).start();
    }

    /**
     * Returns the non-null Uris of the clip items in clip order; items with no Uri are skipped,
     * and no ClipData gives an empty list.
     */
    public static List<Uri> collectUris(Intent intent) {
        ClipData clip = intent.getClipData();
        if (clip == null) {
            return CollectionsKt.emptyList();
        }

        ArrayList<Uri> list = new ArrayList<>();
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item clipItem = clip.getItemAt(i);

            Uri uri = clipItem.getUri();
            if (uri != null) {
                list.add(uri);
            }
        }

        return list;
    }

    @JavascriptInterface
    public String list() throws JSONException {
        JSONArray array = new JSONArray();
        synchronized (items) {
            for (Item item : items.values()) {
                JSONObject json = new JSONObject()
                        .put("id", item.id)
                        .put("name", item.name)
                        .put("type", item.type)
                        .put("size", item.size)
                        .put("mode", item.mode);
                // The text key is left out when text is null.
                if (item.text != null) {
                    json.put("text", item.text);
                }
                array.put(json);
            }
        }
        String jsonString = array.toString();
        return jsonString;
    }

    @JavascriptInterface
    public String read(String id, long offset, int length) throws IOException {
        File file;
        // Only the file reference is taken under the lock, so the disk read runs without holding
        // the map.
        synchronized (items) {
            Item item = items.get(id);
            file = item != null ? item.file : null;
        }

        if (file == null) return "";
        try (RandomAccessFile r = new RandomAccessFile(file, "r")){
                if (offset >= r.length()) return "";

        r.seek(offset);

        long remaining = r.length() - offset;
        // The count is clamped to what is left: for a 10-byte file, offset 8 and length 4 give
        // min(4, 2) = 2 bytes.
        int count = (int) Math.min((long) length, remaining);
        byte[] bytes = new byte[count];
        r.readFully(bytes);
        String encodeToString = Base64.encodeToString(bytes, 2);
        return encodeToString;
            }
    }

    @JavascriptInterface
    public void clear(String id) {
        Item removed;
        synchronized (items) {
            // The entry leaves the map under the lock, and its file is deleted after the lock is
            // released; an unknown id does nothing.
            removed = items.remove(id);
        }
        if (null != removed) {
            if (removed.file != null) {
                removed.file.delete();
            }
        }
    }


}

package decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import space.galralix.flicxflow.HeicBridge;

/**
 * Reads the image at url and decodes it with the platform's decoder. The page gets it back as a JPEG
 * data URL ("dataUrl"), or an "error": "unreadable" when it cannot be read, "undecodable" when it
 * cannot be decoded.
 */
public final class HeicDecodeTask implements Runnable {
    public final String url;
    public final HeicBridge bridge;
    public final String id;
    public final int fileId;

    public HeicDecodeTask(String url, HeicBridge bridge, String id, int fileId) {
        this.url = url;
        this.bridge = bridge;
        this.id = id;
        this.fileId = fileId;
    }

    @Override
    public final void run() {
        Map<String, Object> answer = new HashMap<>();
        answer.put("fileId", this.fileId);
        try (InputStream input = new URL(this.url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                answer.put("error", "undecodable");
            } else {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                bitmap.recycle();
                answer.put("dataUrl", "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            answer.put("error", "unreadable");
            answer.put("message", String.valueOf(e.getMessage()));
        }
        this.bridge.dispatchResult(this.id, new JSONObject(answer).toString());
    }
}

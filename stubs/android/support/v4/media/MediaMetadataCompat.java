// Stand-in for AndroidX media's MediaMetadataCompat: its bundle (k) and the key types (m: 0 long, 1 text, 2 bitmap, 3 rating).
package android.support.v4.media;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class MediaMetadataCompat {
    public static final Map<String, Integer> m = new HashMap<>();

    static {
        m.put("android.media.metadata.TITLE", 1);
        m.put("android.media.metadata.ARTIST", 1);
        m.put("android.media.metadata.ALBUM", 1);
        m.put("android.media.metadata.DURATION", 0);
        m.put("android.media.metadata.ART", 2);
        m.put("android.media.metadata.RATING", 3);
    }

    public final Bundle k;

    public MediaMetadataCompat(Bundle bundle) {
        k = new Bundle(bundle);
    }
}

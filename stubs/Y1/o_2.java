// Stand-in for the Cast SDK's MediaQueueItem: k media, l item id, m autoplay, n start time, o playback duration, p preload time, q active track ids, r custom data.
package Y1;

import com.google.android.gms.cast.MediaInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class o_2 {
    public final MediaInfo k;
    public final int l;
    public final boolean m;
    public final double n;
    public final double o;
    public final double p;
    public final long[] q;
    public final JSONObject r;

    public o_2(MediaInfo media, int itemId, boolean autoplay, double startTime, double playbackDuration, double preloadTime, long[] activeTrackIds, JSONObject customData) {
        k = media;
        l = itemId;
        m = autoplay;
        n = startTime;
        o = playbackDuration;
        p = preloadTime;
        q = activeTrackIds;
        r = customData;
    }

    public o_2(JSONObject json) throws JSONException {
        this(json.has("media") ? new MediaInfo(json.getJSONObject("media")) : null, json.optInt("itemId"), json.optBoolean("autoplay", true),
                json.optDouble("startTime", Double.NaN), json.optDouble("playbackDuration", Double.POSITIVE_INFINITY),
                json.optDouble("preloadTime", 0.0), null, json.optJSONObject("customData"));
    }
}

// Stand-in for the Cast SDK's MediaInfo: the content's URL, stream type, content type and metadata.
package com.google.android.gms.cast;

public final class MediaInfo {
    public final String contentId;
    public final int streamType;
    public final String contentType;
    public final Y1.l_2 metadata;

    /**
     * This stub ignores the duration and every argument after the metadata, whereas the Cast SDK's
     * MediaInfo keeps them.
     */
    public MediaInfo(String contentId, int streamType, String contentType, Y1.l_2 metadata, long duration, Object tracks,
            Object textStyle, Object customData, Object adBreaks, Object adBreakClips, Object entity, Object vmapRequest,
            long startAbsoluteTime, Object contentUrl, Object hlsSegmentFormat, Object hlsVideoSegmentFormat, Object extra) {
        this.contentId = contentId;
        this.streamType = streamType;
        this.contentType = contentType;
        this.metadata = metadata;
    }

    public MediaInfo(org.json.JSONObject json) throws org.json.JSONException {
        this(json.getString("contentId"), java.util.Arrays.asList("NONE", "BUFFERED", "LIVE").indexOf(json.optString("streamType", "BUFFERED")),
                json.optString("contentType", null), null, -1L, null, null, null, null, null, null, null, -1L, null, null, null, null);
    }
}

// Stand-in for the Cast SDK's CastMediaControlIntent: a(appId) is the media route category of a receiver app.
package Y1;

public final class y_2 {
    public static String a(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}

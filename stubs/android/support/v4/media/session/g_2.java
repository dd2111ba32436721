// Stand-in for AndroidX media's MediaControllerCompat impl (API 29), over the API 21 one.
package android.support.v4.media.session;

import android.content.Context;

public class g_2 extends f_2 {
    public g_2(Context context, MediaSessionCompat$Token token) {
        super(context, token);
    }
}

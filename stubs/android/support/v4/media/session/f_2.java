// Stand-in for AndroidX media's MediaControllerCompat impl (API 21): a is the platform MediaController for the token.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;

public class f_2 {
    public final MediaController a;

    public f_2(Context context, MediaSessionCompat$Token token) {
        this.a = new MediaController(context, (MediaSession.Token) token.a);
    }
}

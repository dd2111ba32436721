// Stand-in for AndroidX media's MediaSessionCompat impl: b is the session's token.
package android.support.v4.media.session;

public class m_2 {
    public final MediaSessionCompat$Token b;

    public m_2(MediaSessionCompat$Token token) {
        this.b = token;
    }
}

// Stand-in for AndroidX media's MediaSessionCompat.Token: a is the platform MediaSession.Token it wraps.
package android.support.v4.media.session;

public final class MediaSessionCompat$Token {
    public final Object a;

    public MediaSessionCompat$Token(Object token) {
        this.a = token;
    }
}

// Stand-in for the Cast SDK's MediaLoadRequestData: media is what is to be loaded, autoplay whether it plays.
package Y1;

import com.google.android.gms.cast.MediaInfo;

public final class k {
    public final MediaInfo media;
    public final Boolean autoplay;

    public k(MediaInfo media, Object queue, Boolean autoplay, long position, double rate, Object tracks, Object customData,
            Object credentials, Object credentialsType, Object atvCredentials, Object atvCredentialsType, long requestId) {
        this.media = media;
        this.autoplay = autoplay;
    }
}

package space.galralix.flicxflow;

import kotlin.Triple;

/**
 * A cast request from the page, run on the UI thread. The media waits as pendingCast: a connected
 * session loads it at once, otherwise the route dialog is shown and the session loads it when it starts.
 */
public final class CastRequestTask implements Runnable {
    public final CastBridge bridge;
    public final String url;
    public final String contentType;
    public final String title;

    public CastRequestTask(CastBridge bridge, String url, String contentType, String title) {
        this.bridge = bridge;
        this.url = url;
        this.contentType = contentType;
        this.title = title;
    }

    @Override
    public final void run() {
        bridge.pendingCast = new Triple(this.url, this.contentType, this.title);
        Z1.c_2 session = null;
        Z1.a_2 castContext = bridge.castContext;
        if (castContext != null) {
            k2.r_2.d();
            session = castContext.b.c();
        }
        if (session != null && session.a()) {
            bridge.castPendingMedia(session);
        } else {
            bridge.showRouteDialog();
        }
    }
}

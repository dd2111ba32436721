/*
 * Receives session callbacks for CastBridge and turns them into page updates through notifyState.
 * Callbacks b, g and i report a disconnected state, and b also drops any pendingCast. Callback d
 * loads an image on the receiver, reports connected and schedules a BridgeTask 2.5 seconds later.
 * Callback j either casts the pending media or just reports connected. All other callbacks do
 * nothing.
 */
package space.galralix.flicxflow;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;

public final class CastSessionListener implements Z1.h_2 {
    public final CastBridge bridge;

    public CastSessionListener(CastBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void a(Z1.f_2 session, int code) {
    }

    @Override
    public final void b(Z1.f_2 session, int code) {
        // Dropped here so that media queued earlier is not cast later by callback j.
        bridge.pendingCast = null;
        bridge.notifyState(false, "", "");
    }

    @Override
    public final void c(Z1.f_2 session) {
    }

    @Override
    public final void d(Z1.f_2 session, String sessionId) {
        Z1.c_2 castSession = (Z1.c_2) session;
        // Show a splash image on the receiver.
        Y1.l_2 metadata = new Y1.l_2(4);
        Y1.l_2.b("com.google.android.gms.cast.metadata.TITLE");
        metadata.l.putString("com.google.android.gms.cast.metadata.TITLE", "Lumen Cast");
        MediaInfo mediaInfo = new MediaInfo("https://sheets.lumen.example/cast-splash.jpg", 1, "image/jpeg", metadata, -1L, null, null, null, null, null, null, null, -1L, null, null, null, null);
        k2.r_2.d();
        a2.f_2 client = castSession.j;
        if (client != null) {
            client.n(new Y1.k(mediaInfo, null, Boolean.TRUE, -1L, 1.0d, null, null, null, null, null, null, 0L));
        }
        k2.r_2.d();
        CastDevice castDevice = castSession.k;
        String deviceName;
        if (castDevice == null || (deviceName = castDevice.n) == null) {
            deviceName = "";
        }
        bridge.notifyState(true, deviceName, "");
        // The 2500 ms delayed task is given both the session and the bridge.
        bridge.webView.postDelayed(new BridgeTask(2, castSession, bridge), 2500L);
    }

    @Override
    public final void e(Z1.f_2 session, String sessionId) {
    }

    @Override
    public final void f(Z1.f_2 session) {
    }

    @Override
    public final void g(Z1.f_2 session, int code) {
        this.bridge.notifyState(false, "", "");
    }

    @Override
    public final void i(Z1.f_2 session, int code) {
        this.bridge.notifyState(false, "", "");
    }

    @Override
    public final void j(Z1.f_2 session, boolean wasSuspended) {
        Z1.c_2 castSession = (Z1.c_2) session;
        // Media queued before a session existed is cast first; castPendingMedia reports the state
        // itself, hence the early return.
        if (bridge.pendingCast != null) {
            bridge.castPendingMedia(castSession);
            return;
        }
        k2.r_2.d();
        CastDevice castDevice = castSession.k;
        String deviceName;
        if (castDevice == null || (deviceName = castDevice.n) == null) {
            deviceName = "";
        }
        bridge.notifyState(true, deviceName, "");
    }
}

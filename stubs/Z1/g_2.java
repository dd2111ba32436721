// Stand-in for the Cast framework's SessionManager: starts, resumes and ends cast sessions with a receiver
// and tells the registered listeners (a) about them; b(stopCasting) ends the current session.
package Z1;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;

public final class g_2 {
    final ArrayList<h_2> listeners = new ArrayList<>();
    c_2 current;
    int sessions;

    public void a(h_2 listener) {
        listeners.add(listener);
    }

    /** The current cast session, or null. */
    public c_2 c() {
        return current;
    }

    public void b(boolean stopCasting) {
        c_2 session = current;
        if (session == null) return;
        for (h_2 listener : new ArrayList<>(listeners)) listener.c(session);
        current = null;
        session.connected = false;
        for (h_2 listener : new ArrayList<>(listeners)) listener.g(session, 0);
    }

    /** The user chose this receiver: a session starts with it, or fails (code 7, network) when it can't be reached. */
    public void start(CastDevice device) {
        c_2 session = new c_2(device);
        for (h_2 listener : new ArrayList<>(listeners)) listener.f(session);
        if (!device.reachable) {
            for (h_2 listener : new ArrayList<>(listeners)) listener.b(session, 7);
            return;
        }
        connect(session);
        for (h_2 listener : new ArrayList<>(listeners)) listener.d(session, "session-" + sessions);
    }

    /** Host side: a session the receiver still runs comes back (after a suspension or an app restart). */
    public void resume(CastDevice device, boolean wasSuspended) {
        c_2 session = new c_2(device);
        for (h_2 listener : new ArrayList<>(listeners)) listener.e(session, "session-" + sessions);
        connect(session);
        for (h_2 listener : new ArrayList<>(listeners)) listener.j(session, wasSuspended);
    }

    private void connect(c_2 session) {
        sessions++;
        session.j = new a2.f_2();
        session.connected = true;
        current = session;
    }
}

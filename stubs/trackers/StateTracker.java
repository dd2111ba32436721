// Stand-in for WorkManager's ConstraintTracker: the device's state (set from the host side) and its listeners.
package trackers;

import java.util.concurrent.CopyOnWriteArrayList;

public class StateTracker {
    public Object state;
    private final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

    public void setState(Object state) {
        this.state = state;
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    /** Stand-in for WorkManager's NetworkState. */
    public static class NetworkState {
        public final boolean connected;
        public final boolean metered;
        public final boolean notRoaming;

        public NetworkState(boolean connected, boolean metered, boolean notRoaming) {
            this.connected = connected;
            this.metered = metered;
            this.notRoaming = notRoaming;
        }
    }
}

// Stand-in for WorkManager's tracker-based controllers. kind: 0 charging, 1 battery not low, 2 network connected,
// 3 unmetered, 4 storage not low, 5 not roaming, 6 metered.
package controllers;

import support.JobSpec;
import trackers.BatteryStateTracker;
import trackers.StateTracker;

public class TrackerController extends ConstraintController {
    private final StateTracker tracker;
    private final int kind;

    public TrackerController(StateTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    public TrackerController(BatteryStateTracker tracker) {
        this(tracker, 1);
    }

    @Override
    protected boolean needs(JobSpec.Constraints c) {
        switch (kind) {
            case 0: return c.requiresCharging;
            case 1: return c.requiresBatteryNotLow;
            case 4: return c.requiresStorageNotLow;
            case 2: return c.networkType == 1;
            case 3: return c.networkType == 2;
            case 5: return c.networkType == 3;
            default: return c.networkType == 4;
        }
    }

    @Override
    protected boolean met(JobSpec.Constraints c) {
        if (kind == 0 || kind == 1 || kind == 4) {
            return Boolean.TRUE.equals(tracker.state);
        }
        StateTracker.NetworkState net = tracker.state instanceof StateTracker.NetworkState
                ? (StateTracker.NetworkState) tracker.state : new StateTracker.NetworkState(false, false, false);
        switch (kind) {
            // Any connection counts as met in this stub; WorkManager's connected-network
            // controller on API 26 and up also requires a validated network.
            case 2: return net.connected;
            case 3: return net.connected && !net.metered;
            case 5: return net.connected && net.notRoaming;
            default: return net.connected && net.metered;
        }
    }

    @Override
    protected void listen(Runnable onChange) {
        tracker.addListener(onChange);
    }
}

// Stand-in for WorkManager's NetworkMeteredController.
package controllers;

import trackers.StateTracker;

public class NetworkTypeController extends TrackerController {
    public NetworkTypeController(StateTracker tracker) {
        super(tracker, 6);
    }
}

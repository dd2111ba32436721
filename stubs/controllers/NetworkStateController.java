// Stand-in for WorkManager's NetworkNotRoamingController.
package controllers;

import trackers.StateTracker;

public class NetworkStateController extends TrackerController {
    public NetworkStateController(StateTracker tracker) {
        super(tracker, 5);
    }
}

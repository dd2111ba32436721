// Stand-in for WorkManager's BatteryNotLowTracker: state true when the battery is not low.
package trackers;

public class BatteryStateTracker extends StateTracker {
}

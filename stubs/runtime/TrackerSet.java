// Stand-in for WorkManager's Trackers: the app context and the device-state trackers.
package runtime;

import android.content.Context;
import trackers.BatteryStateTracker;
import trackers.StateTracker;

public class TrackerSet {
    public final Context appContext;
    public final StateTracker chargingTracker = new StateTracker();
    public final BatteryStateTracker batteryTracker = new BatteryStateTracker();
    public final StateTracker storageTracker = new StateTracker();
    public final StateTracker networkTracker = new StateTracker();

    public TrackerSet(Context context) {
        appContext = context.getApplicationContext();
    }
}

// Stand-in for WorkManager's WorkSpec: its id and constraints.
package support;

import android.net.NetworkRequest;

public class JobSpec {
    public final String id;
    public final Constraints constraints = new Constraints();

    public JobSpec(String id) {
        this.id = id;
    }

    /** Stand-in for WorkManager's Constraints. networkType: 0 none, 1 connected, 2 unmetered, 3 not roaming, 4 metered. */
    public static class Constraints {
        public boolean requiresCharging;
        public boolean requiresBatteryNotLow;
        public boolean requiresStorageNotLow;
        public int networkType;
        public NetworkRequest networkRequest;
    }
}

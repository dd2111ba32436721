// Stand-in for com.google.firebase.FirebaseApp: the registry of apps, empty unless the host side adds one.
package apps;

import java.util.HashMap;
import java.util.Map;

public class AppRegistry {
    public static final Object lock = new Object();
    /** Name -> app; a run sets one up with instances.put("[DEFAULT]", new AppRegistry()). */
    public static final Map<String, AppRegistry> instances = new HashMap<>();

    public static AppRegistry getDefault() {
        synchronized (lock) {
            AppRegistry app = instances.get("[DEFAULT]");
            if (app == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            return app;
        }
    }
}

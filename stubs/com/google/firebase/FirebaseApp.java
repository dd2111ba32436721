// Stand-in for com.google.firebase.FirebaseApp: the registry of apps, empty unless the host side adds one.
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final Object LOCK = new Object();
    /** Name -> app; a run sets one up with INSTANCES.put("[DEFAULT]", new FirebaseApp()). */
    public static final Map<String, FirebaseApp> INSTANCES = new HashMap<>();

    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            FirebaseApp app = INSTANCES.get("[DEFAULT]");
            if (app == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            return app;
        }
    }
}

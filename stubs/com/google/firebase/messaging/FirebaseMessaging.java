// Stand-in for com.google.firebase.messaging.FirebaseMessaging: one per app; the push service hands it a token.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

public class FirebaseMessaging {
    private static final Map<FirebaseApp, FirebaseMessaging> perApp = new HashMap<>();

    /** Background executor of the token fetch. */
    public final Executor f = new Executor() {
        @Override
        public void execute(Runnable task) {
            Thread thread = new Thread(task, "Firebase-Messaging");
            thread.setDaemon(true);
            thread.start();
        }
    };

    /** The token the push service registered for this app. */
    public volatile String token;

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        FirebaseMessaging messaging = perApp.get(app);
        if (messaging == null) perApp.put(app, messaging = new FirebaseMessaging());
        return messaging;
    }

    public synchronized String blockingGetToken() {
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }
}

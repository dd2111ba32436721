// Stand-in for com.google.firebase.messaging.FirebaseMessagingService: a MESSAGING_EVENT start hands the push to c(), a NEW_TOKEN start the token to d().
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** onMessageReceived */
    public void c(RemoteMessage message) {}

    /** onNewToken */
    public void d(String token) {}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
                d(intent.getStringExtra("token"));
            } else {
                Bundle extras = intent.getExtras();
                c(new RemoteMessage(extras != null ? extras : new Bundle()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

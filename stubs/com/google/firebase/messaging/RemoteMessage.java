// Stand-in for com.google.firebase.messaging.RemoteMessage: the push's extras and its data map, filled on first read.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.SimpleArrayMap;

public class RemoteMessage {
    public final Bundle extras;
    public SimpleArrayMap data;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }
}

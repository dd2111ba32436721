// Stand-in for com.google.firebase.messaging.RemoteMessage: the push's extras and its data map, filled on first read.
package wrappers;

import android.os.Bundle;

import collections.LightMapBase;

public class PushMessage {
    public final Bundle extras;
    public LightMapBase data;

    public PushMessage(Bundle extras) {
        this.extras = extras;
    }
}

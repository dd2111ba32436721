// Stand-in for Play services' Status: a is the status code, b its message.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int a;
    public final String b;

    public Status(int statusCode, String statusMessage, PendingIntent resolution, Object connectionResult) {
        this.a = statusCode;
        this.b = statusMessage;
    }
}

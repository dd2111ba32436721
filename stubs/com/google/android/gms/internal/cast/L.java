// Stand-in for the Cast SDK's analytics logger: upload mode (h), transport (g), bucket size (e); keeps what it is sent.
package com.google.android.gms.internal.cast;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import remotecalls.CallOwner;
import runtime.TransportHost;

public class L {
    /** Whether client analytics is on in this SDK build. */
    public static boolean j = true;

    public final Context context;
    public final CallOwner api;
    public int h;
    public TransportHost.Transport g;
    public long e;
    public final List<Object> logged = new ArrayList<>();

    public L(Context context, CallOwner api, Object options, Object tracker, Object dispatcher) {
        this.context = context;
        this.api = api;
    }
}

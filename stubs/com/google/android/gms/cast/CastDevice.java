// Stand-in for the Cast SDK's CastDevice, a receiver: n is its name; reachable is false for one that is off.
package com.google.android.gms.cast;

public final class CastDevice {
    public final String n;
    public boolean reachable = true;

    public CastDevice(String name) {
        this.n = name;
    }
}

// Stand-in for the Cast SDK's parcel helper: d writes a callback interface's binder (or null).
package com.google.android.gms.internal.cast;

import android.os.IInterface;
import android.os.Parcel;

public final class u_2 {
    public static void d(Parcel parcel, IInterface callback) {
        parcel.writeStrongBinder(callback == null ? null : callback.asBinder());
    }
}

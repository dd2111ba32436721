// Stand-in for Play services' BaseGmsClient: r() is getService, the binder proxy of the connected service.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public class a_2 {
    public final IInterface q;

    public a_2(IInterface service) {
        this.q = service;
    }

    public final IInterface r() {
        return q;
    }
}

// Stand-in for the Cast SDK's enum of features whose use is analysed.
package com.google.android.gms.internal.cast;

public enum b0_2 {
    CAST_CONTEXT,
    SESSION_MANAGER,
    REMOTE_MEDIA_CLIENT
}

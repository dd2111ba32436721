// Stand-in for the Cast SDK's analytics event transformer (k): turns an event into its bytes.
package com.google.android.gms.internal.cast;

public class x_2 {
    public static final Object k = new x_2();
}

// Stand-in for the Cast framework's SessionProvider type.
package com.google.android.gms.internal.cast;

public abstract class f_2 {
}

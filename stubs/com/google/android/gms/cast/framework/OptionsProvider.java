// Stand-in for the Cast framework's OptionsProvider: the class the manifest meta-data names gives the cast options.
package com.google.android.gms.cast.framework;

import android.content.Context;

public interface OptionsProvider {
    Z1.b_2 getCastOptions(Context context);
}

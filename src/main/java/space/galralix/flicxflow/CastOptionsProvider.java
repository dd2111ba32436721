/*
 * Builds the options the cast framework obtains from an OptionsProvider, using fixed arguments,
 * two empty lists and three static values read from the same class as the returned options.
 */
package space.galralix.flicxflow;

import Z1.C_2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CastOptionsProvider implements com.google.android.gms.cast.framework.OptionsProvider {
    public Z1.b_2 getCastOptions(Context context) {
        ArrayList arrayList = new ArrayList();
        Y1.i_2 launchOptions = new Y1.i_2();
        ArrayList arrayList2 = new ArrayList();
        a2.a_2 mediaOptions = Z1.b_2.C;
        // If that static field is unset, building the options stops here with a
        // NullPointerException.
        if (mediaOptions == null) {
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }
        Z1.B_2 detector = Z1.b_2.A;
        C_2 launcher = Z1.b_2.B;
        return new Z1.b_2("CC1AD845", arrayList, false, launchOptions, true, mediaOptions, true, 0.05000000074505806, false, false, false, arrayList2, true, false, detector, launcher);
    }

    public List<com.google.android.gms.internal.cast.f_2> getAdditionalSessionProviders(Context context) {
        return null;
    }
}

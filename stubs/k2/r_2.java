// Stand-in for Play services' Preconditions: d() checks that it is called on the main thread.
package k2;

import android.os.Looper;

public final class r_2 {
    public static void d() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}

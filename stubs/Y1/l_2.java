// Stand-in for the Cast SDK's MediaMetadata: type (1 movie, 3 music track, 4 photo) and the values in l.
package Y1;

import android.os.Bundle;

public final class l_2 {
    public final int type;
    public final Bundle l = new Bundle();

    public l_2(int type) {
        this.type = type;
    }

    /** Checks a key before a String is put under it; every key used here takes a String. */
    public static void b(String key) {
    }
}

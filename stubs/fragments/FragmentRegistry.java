// Stand-in for AndroidX's FragmentManager: the intent-sender launches awaiting a result and the active fragments.
package fragments;

import android.app.Fragment;
import java.util.ArrayDeque;
import java.util.HashMap;

public class FragmentRegistry {
    public final ArrayDeque<PendingLaunch> pendingIntentSenders = new ArrayDeque<>();
    public final Store store = new Store();

    /** Stand-in for FragmentStore. */
    public static class Store {
        public final HashMap<String, Fragment> active = new HashMap<>();

        public Fragment findActiveFragment(String who) {
            return active.get(who);
        }
    }
}

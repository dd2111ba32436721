// Stand-in for AndroidX MediaRouter's MediaRouteChooserDialogFragment: u0 is its route selector, p its
// arguments (O sets them), t0 its chooser dialog, made when it is shown (R) through a fragment manager.
package androidx.mediarouter.app;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class f_2 {
    public v0.p_2 u0;
    public Bundle p;
    public e_2 t0;

    /** Makes sure there is a selector: an empty one until another is set. */
    public void S() {
        if (u0 == null) u0 = new v0.p_2(new Bundle(), new ArrayList<>());
    }

    public void O(Bundle arguments) {
        p = arguments;
    }

    public void R(FragmentManager manager, String tag) {
        t0 = new e_2(u0);
        manager.show(this, tag);
    }
}

// Stand-in for AndroidX MediaRouter's MediaRouteChooserDialog: lists the receivers found (one stand-in
// TV); choosing one (select) has the cast framework start a session with it.
package androidx.mediarouter.app;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    public v0.p_2 selector;
    public final List<CastDevice> routes = new ArrayList<>(List.of(new CastDevice("Living Room TV")));

    public e_2(v0.p_2 selector) {
        this.selector = selector;
    }

    public void i(v0.p_2 selector) {
        this.selector = selector;
    }

    public void select(int index) {
        Z1.a_2 castContext = Z1.a_2.shared;
        if (castContext != null) castContext.b.start(routes.get(index));
    }
}

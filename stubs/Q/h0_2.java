// Stand-in for AndroidX core's WindowInsetsCompat: a is its impl, d the system window inset top.
package Q;

import android.view.WindowInsets;
import java.util.Objects;

public class h0_2 {
    public final f0_2 a;

    public h0_2(WindowInsets insets) {
        this.a = new f0_2(insets);
    }

    public int d() {
        return a.c.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof h0_2 && Objects.equals(a, ((h0_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}

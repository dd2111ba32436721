// Stand-in for AndroidX core's WindowInsetsCompat.Impl over the platform WindowInsets: m is isConsumed.
package Q;

import android.view.WindowInsets;
import java.util.Objects;

public class f0_2 {
    public final WindowInsets c;

    public f0_2(WindowInsets insets) {
        this.c = insets;
    }

    public boolean m() {
        return c.isConsumed();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f0_2 && Objects.equals(c, ((f0_2) other).c);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(c);
    }
}

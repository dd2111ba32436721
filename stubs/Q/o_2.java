// Stand-in for AndroidX core's OnApplyWindowInsetsListener.
package Q;

import android.view.View;

public interface o_2 {
    h0_2 j(View view, h0_2 insets);
}

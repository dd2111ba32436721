// Stand-in for AndroidX's ViewCompat: l sets a view's window-insets listener.
package Q;

import android.view.View;

public final class B_2 {
    public static void l(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}

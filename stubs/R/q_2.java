// Stand-in for AndroidX core's AccessibilityViewCommand (perform on a view).
package R;

import android.view.View;

public interface q_2 {
    boolean b(View view);
}

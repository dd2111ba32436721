// Stand-in for AndroidX CoordinatorLayout: x holds the last applied insets, y whether a status bar background is drawn.
package androidx.coordinatorlayout.widget;

import Q.h0_2;
import android.content.Context;
import android.view.ViewGroup;

public class CoordinatorLayout extends ViewGroup {
    public h0_2 x;
    public boolean y;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}

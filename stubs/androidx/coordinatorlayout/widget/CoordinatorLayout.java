// Stand-in for AndroidX CoordinatorLayout: x holds the last applied insets, y whether a status bar background is drawn; children get B.e_2 params.
package androidx.coordinatorlayout.widget;

import B.e_2;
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
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new e_2(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams ? new e_2((ViewGroup.MarginLayoutParams) p) : new e_2(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof e_2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}

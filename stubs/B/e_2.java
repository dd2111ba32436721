// Stand-in for AndroidX CoordinatorLayout.LayoutParams: a is the child's behavior.
package B;

import android.view.ViewGroup;

public class e_2 extends ViewGroup.MarginLayoutParams {
    public Object a;

    public e_2(int width, int height) {
        super(width, height);
    }

    public e_2(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public e_2(ViewGroup.LayoutParams source) {
        super(source);
    }
}

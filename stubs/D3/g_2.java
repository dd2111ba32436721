// Stand-in for a library class of small callbacks, by kind: 28 pads a view by the system bars' insets;
// 16 and 17 take the results of Tauri's plugin launchers, which no plugin of this app waits for.
package D3;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

public final class g_2 implements f.b_2, View.OnApplyWindowInsetsListener {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void e(Object result) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsets.CONSUMED;
    }
}

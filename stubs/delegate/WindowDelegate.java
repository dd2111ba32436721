// Stand-in for AppCompat's AppCompatDelegateImpl: its window, and closing the action menu tells the window's callback.
package delegate;

import android.view.Window;
import menu.MenuModel;

public class WindowDelegate {
    public final Window window;

    public WindowDelegate(Window window) {
        this.window = window;
    }

    public void closeMenu(MenuModel menu) {
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}

// Stand-in for AppCompat's MenuBuilder.Callback.
package menu;

import android.view.MenuItem;

public interface MenuItemCallback {
    void onMenuClosed(MenuModel menu);

    boolean onMenuItemClick(MenuModel menu, MenuItem item);
}

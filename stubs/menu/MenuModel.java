// Stand-in for AppCompat's MenuBuilder: a Menu.
package menu;

import android.view.Menu;

public interface MenuModel extends Menu {
}

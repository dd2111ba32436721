// Stand-in for AppCompat's ActionMenuView: its menu callback (E), its item-click callback (J) and its presenter (D).
package androidx.appcompat.widget;

import menu.MenuItemCallback;

public class ActionMenuView {
    public MenuItemCallback E;
    public Object J;
    public Presenter D;

    /** Stand-in for ActionMenuPresenter: whether its overflow menu is showing. */
    public static class Presenter {
        public boolean showing;

        public boolean isMenuShowing() {
            return showing;
        }
    }
}

// Stand-in for AppCompat's MenuPresenter.Callback.
package menu;

public interface MenuStateCallback {
    void onMenuModeChange(MenuModel menu, boolean allClosing);

    boolean onMenuOpen(MenuModel menu);
}

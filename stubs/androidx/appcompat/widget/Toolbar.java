// Stand-in for AppCompat's Toolbar: its menu view (k_2) and its menu host (Q_3) holding the menu providers.
package androidx.appcompat.widget;

import fragments.MenuProviderEntry;
import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar {
    public ActionMenuView k_2 = new ActionMenuView();
    public final MenuHost Q_3 = new MenuHost();

    /** Stand-in for MenuHostHelper. */
    public static class MenuHost {
        public final CopyOnWriteArrayList<MenuProviderEntry> menuProviders = new CopyOnWriteArrayList<>();
    }
}

// Stand-in for AndroidX's ShortcutManagerCompat: B pushes a dynamic shortcut through the framework.
package F;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class g_2 {
    public static boolean B(Context context, c_2 shortcut) {
        ShortcutInfo info = new ShortcutInfo.Builder(shortcut.a, shortcut.b)
                .setShortLabel(shortcut.d)
                .setLongLabel(shortcut.e)
                .setIcon(shortcut.f.icon)
                .setIntents(shortcut.c)
                .setCategories(shortcut.g)
                .setLongLived(shortcut.h)
                .build();
        context.getSystemService(ShortcutManager.class).pushDynamicShortcut(info);
        // This stub always answers true, while the AndroidX method can answer false.
        return true;
    }
}

// Stand-in for Tauri's app.tauri.plugin.PluginManager: the instance (a), the activity (b), the loaded plugins
// by name (c, none by default) and the activity-result launcher handed to plugins (d).
package app.tauri.plugin;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PluginManager {
    public static final PluginManager a = new PluginManager();
    public static Activity b;
    public static final Map<String, PluginHandle> c = new LinkedHashMap<>();
    public static f.g_2 d;
}

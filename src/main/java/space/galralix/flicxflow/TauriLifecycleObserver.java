/*
 * Observer that takes lifecycle callbacks through a, e and j. Each callback walks every handle in
 * the shared PluginManager.c map and reads its plugin.
 */
package space.galralix.flicxflow;

import app.tauri.plugin.Plugin;
import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

import java.util.Collection;

public final class TauriLifecycleObserver implements androidx.lifecycle.e_2 {
    @Override
    public final void a(androidx.lifecycle.v_2 owner) {
        for (PluginHandle handle : (Collection<PluginHandle>) PluginManager.c.values()) {
            Plugin plugin = handle.a;
        }
    }

    @Override
    public final void e(androidx.lifecycle.v_2 owner) {
        for (PluginHandle handle : (Collection<PluginHandle>) PluginManager.c.values()) {
            Plugin plugin = handle.a;
        }
    }

    @Override
    public final void j(androidx.lifecycle.v_2 owner) {
        for (PluginHandle handle : (Collection<PluginHandle>) PluginManager.c.values()) {
            Plugin plugin = handle.a;
        }
    }
}

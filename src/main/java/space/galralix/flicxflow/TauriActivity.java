/*
 * Abstract activity bound to the static PluginManager state. The first instance to be created
 * stores itself in PluginManager.b and makes three calls to l, keeping the result of the last one
 * in PluginManager.d. The lifecycle overrides walk the handles held in PluginManager.c, and
 * onNewIntent passes each new intent to every handle. usesCustomBack always reports false.
 */
package space.galralix.flicxflow;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.tauri.plugin.Plugin;
import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

import java.util.Collection;

public abstract class TauriActivity extends WryActivity {
    public final PluginManager getPluginManager() {
        return PluginManager.a;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        for (PluginHandle handle : (Collection<PluginHandle>) PluginManager.c.values()) {
            Plugin plugin = handle.a;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set-up is skipped while PluginManager.b already holds an activity, so a later instance
        // reuses what the first one registered.
        if (PluginManager.b != null) {
            return;
        }
        PluginManager.b = this;

        // Activity-result launchers registered once; the last one is handed to the plugin manager.
        g.b_2 summon = new g.b_2(2);
        l(new D3.g_2(16), summon);
        g.b_2 trusted = new g.b_2(3);
        l(new D3.g_2(16), trusted);
        g.b_2 closer = new g.b_2(0);
        PluginManager.d = l(new D3.g_2(17), closer);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PluginManager pluginManager = PluginManager.a;
        for (PluginHandle handle : (Collection<PluginHandle>) PluginManager.c.values()) {
            handle.a.getClass();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The superclass sees the intent first, then every handle in turn, in the order of the
        // map's values.
        for (PluginHandle handle : (Collection<PluginHandle>) PluginManager.c.values()) {
            handle.a.c(intent);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        PluginManager pluginManager = PluginManager.a;
        for (PluginHandle handle : (Collection<PluginHandle>) PluginManager.c.values()) {
            handle.a.getClass();
        }
    }

    @Override
    public final boolean usesCustomBack() {
        return false;
    }
}

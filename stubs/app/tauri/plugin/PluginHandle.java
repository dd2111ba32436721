// Stand-in for Tauri's app.tauri.plugin.PluginHandle: holds a loaded plugin (a).
package app.tauri.plugin;

public final class PluginHandle {
    public final Plugin a;

    public PluginHandle(Plugin a) {
        this.a = a;
    }
}

// Stand-in for Tauri's app.tauri.plugin.Plugin: a mobile plugin; c hears the activity's new intents.
package app.tauri.plugin;

import android.content.Intent;

public class Plugin {
    public void c(Intent intent) {
    }
}

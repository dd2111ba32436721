/*
 * Exposes reminder controls to JavaScript in a WebView through @JavascriptInterface methods.
 * status reports permission state as a JSON string. sync parses the page's alarm list, makes sure
 * the notification channel exists, then hands the list to ReminderAlarms.INSTANCE.syncAlarms.
 * openSettings sends the user to the matching system settings screen.
 */
package space.galralix.flicxflow;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReminderAlarmsBridge {
    public final Context context;

    public ReminderAlarmsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String status() throws JSONException {
        AlarmManager am = context.getSystemService(AlarmManager.class);
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // Each flag reads true below the API level that introduced its permission. For example, on
        // API 30 this may return {"exact":true,"fullScreen":true,"notifications":false}.
        return new JSONObject()
                .put("exact", Build.VERSION.SDK_INT < 31 || am.canScheduleExactAlarms())
                .put("fullScreen", Build.VERSION.SDK_INT < 34 || nm.canUseFullScreenIntent())
                .put("notifications", nm.areNotificationsEnabled())
                .toString();
    }

    @JavascriptInterface
    public boolean sync(String json) {
        Context context = this.context;
        try {
            // Expects an array of objects with a string id and a long at in epoch milliseconds;
            // title and body are optional.
            org.json.JSONArray arr = new org.json.JSONArray(json);
            java.util.ArrayList<ReminderAlarms.Alarm> alarms = new java.util.ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                org.json.JSONObject o = arr.getJSONObject(i);
                alarms.add(new ReminderAlarms.Alarm(
                        o.getString("id"),
                        o.getLong("at"),
                        o.optString("title"),
                        o.optString("body")));
            }
            // Runs only once the whole array has parsed, so malformed input returns false without
            // touching stored or scheduled alarms.
            ReminderAlarms.ensureReminderChannel(context);
            ReminderAlarms.INSTANCE.syncAlarms(context, alarms);
        } catch (Exception e) {
            // Any failure, whether from parsing or scheduling, reaches the page as false instead
            // of being thrown into the WebView.
            return false;
        }
        return true;
    }

    /** Opens the settings page for "exact", "fullScreen" or "channel" where the platform has one;
     *  anything else, and any page that cannot be opened, lands on the app details page. */
    @JavascriptInterface
    public void openSettings(String which) {
        Context context = this.context;
        String action;
        Intent intent;
        Uri self = Uri.parse("package:" + context.getPackageName());
        if (which.equals("exact") && Build.VERSION.SDK_INT >= 31) {
            action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM;
            intent = new Intent(action, self);
        } else if (which.equals("fullScreen") && Build.VERSION.SDK_INT >= 34) {
            action = Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT;
            intent = new Intent(action, self);
        } else if (which.equals("channel") && Build.VERSION.SDK_INT >= 26) {
            // This settings page identifies the app and channel through extras rather than a
            // package: URI.
            intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                    .putExtra(Settings.EXTRA_CHANNEL_ID, ReminderAlarms.CHANNEL_ID);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, self);
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // Falls back to the app details page when the specific settings screen cannot be
            // started.
            context.startActivity(
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, self)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

/*
 * Keeps a set of reminder alarms in SharedPreferences as a JSON array and mirrors that set into
 * AlarmManager. syncAlarms compares an incoming list with the stored map, cancels stale
 * PendingIntents, schedules new or changed ones, then saves the new set. snooze adds one
 * rescheduled entry. Scheduling and cancelling both go through getAlarmIntent, because
 * AlarmManager matches alarms by an equal PendingIntent. Both instance methods lock on INSTANCE,
 * and ReminderBootReceiver holds the same lock while it reschedules the stored set.
 */
package space.galralix.flicxflow;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Native scheduled reminders. AlarmManager setups survive reboot via
 *  [ReminderBootReceiver], which reschedules from a SharedPreferences mirror of the web store —
 *  the web side pushes its alarm set in through [ReminderAlarmsBridge.sync]. */
public final class ReminderAlarms {
    /**
     * Singleton whose monitor guards every read-modify-write of the stored set; the boot receiver
     * also synchronizes on it.
     */
    public static final ReminderAlarms INSTANCE = new ReminderAlarms();

    public static final String CHANNEL_ID = "reminder-alarms";
    public static final String ACTION_FIRE = "space.galralix.flicxflow.ALARM_FIRE";

    /**
     * at is in epoch milliseconds, compared against System.currentTimeMillis(). syncAlarms uses
     * value equality over all four fields to decide whether an alarm changed.
     */
    public static final class Alarm {
        public final String id;
        public final long at;
        public final String title, body;

        public Alarm(String id, long at, String title, String body) {
            this.id = id;
            this.at = at;
            this.title = title;
            this.body = body;
        }

        /** Copies the alarm with a new time; bit 1 of the mask keeps the original id. */
        public static Alarm copy(Alarm alarm, String id, long at, int mask) {
            // Only bit 0 is tested. snooze passes 12 (12 & 1 = 0), so the id argument is used. The
            // boot receiver passes 13 (13 & 1 = 1), so its null id argument is ignored and the
            // original id is kept.
            String newId = (mask & 1) != 0 ? alarm.id : id;
            return new Alarm(newId, at, alarm.title, alarm.body);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Alarm)) return false;
            Alarm other = (Alarm) o;
            return Objects.equals(id, other.id) && at == other.at
                    && Objects.equals(title, other.title) && Objects.equals(body, other.body);
        }

        @Override
        public int hashCode() {
            int result = id.hashCode();
            result = result * 31 + Long.hashCode(at);
            result = result * 31 + title.hashCode();
            return result * 31 + body.hashCode();
        }

        @Override
        public String toString() {
            return "Alarm(id=" + id + ", at=" + at + ", title=" + title + ", body=" + body + ")";
        }
    }

    private static final String PREFS = "galralix-reminder-alarms";
    private static final String KEY = "alarms";

    public static LinkedHashMap<String, Alarm> loadAlarms(Context context) {
        // A missing key yields "[]", so a fresh install loads an empty map.
        String raw = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]");
        if (raw == null) raw = "[]";

        LinkedHashMap<String, Alarm> map = new LinkedHashMap<>();
        // Any parse failure ends the loop and returns the entries read so far instead of throwing.
        try {
            JSONArray arr = new JSONArray(raw);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                // Keyed by id: a repeated id overwrites the earlier value but keeps its first
                // insertion position. A missing title or body becomes an empty string through
                // optString.
                map.put(o.getString("id"), new Alarm(
                        o.getString("id"),
                        o.getLong("at"),
                        o.optString("title"),
                        o.optString("body")));
            }
        } catch (Exception ignored) {}
        return map;
    }

    public static void saveAlarms(Context context, LinkedHashMap<String, Alarm> alarms) {
        try {
            JSONArray arr = new JSONArray();
            for (Alarm a : alarms.values()) {
                arr.put(new JSONObject()
                        .put("id", a.id)
                        .put("at", a.at)
                        .put("title", a.title)
                        .put("body", a.body));
            }
            // apply() updates memory at once and writes to disk asynchronously, so a following
            // loadAlarms already sees the new set.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit().putString(KEY, arr.toString()).apply();
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked, so callers need no throws clause.
            throw rethrow(e);
        }
    }

    public static PendingIntent getActionIntent(Context context, String action, Alarm a) {
        // The request code XORs the id and action hashes, so each action on one alarm gets its own
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        return PendingIntent.getBroadcast(context, a.id.hashCode() ^ action.hashCode(),
                new Intent(context, ReminderAlarmReceiver.class)
                        .setAction(action)
                        .putExtra("id", a.id)
                        .putExtra("title", a.title)
                        .putExtra("body", a.body),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cancelNotification(Context context, String id) {
        // Cancels the notification posted under the hash of the alarm id.
        context.getSystemService(NotificationManager.class).cancel(id.hashCode());
    }

    public static void scheduleAlarm(Context context, Alarm a) {
        AlarmManager am = context.getSystemService(AlarmManager.class);
        PendingIntent fire = getAlarmIntent(context, a);

        // On API 31+ without exact-alarm permission, falls back to an inexact alarm that may fire
        // late but can still wake the device in Doze.
        if (Build.VERSION.SDK_INT >= 31 && !am.canScheduleExactAlarms()) {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, a.at, fire);
        } else {
            // setAlarmClock needs a show intent; this one opens MainActivity when the user taps
            // the system's upcoming-alarm indicator.
            PendingIntent show = PendingIntent.getActivity(context, 0,
                    new android.content.Intent(context, MainActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // A PendingIntent equal to one already scheduled replaces that alarm, so rescheduling
            // an id moves it rather than adding a second.
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(a.at, show), fire);
        }
    }

    public static void ensureReminderChannel(Context context) {
        if (Build.VERSION.SDK_INT < 26) return;
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // A channel's sound, vibration and DND bypass are fixed once it is created, so an existing
        // channel is left untouched.
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return;
        NotificationChannel ch = new NotificationChannel(
                CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_HIGH);
        ch.setDescription("Alarm reminders from GalraLix Flow");
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Uses the notification sound when the device has no default alarm ringtone.
        if (alarm == null) {
            alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        ch.setSound(alarm, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        ch.enableVibration(true);
        // No initial delay, then three 600 ms pulses separated by 400 ms pauses.
        ch.setVibrationPattern(new long[]{0, 600, 400, 600, 400, 600});
        ch.enableLights(true);
        ch.setBypassDnd(true);
        nm.createNotificationChannel(ch);
    }

    /** Replace the stored set with the future alarms of the list: removed or changed alarms are
     *  cancelled, new or changed ones are scheduled, unchanged ones are left alone. */
    public final synchronized void syncAlarms(Context context, ArrayList<Alarm> alarms) {
        long now = System.currentTimeMillis();
        LinkedHashMap<String, Alarm> kept = loadAlarms(context);
        ArrayList<Alarm> future = new ArrayList<>();
        // Alarms at or before now are dropped, so they are neither scheduled nor saved.
        for (Alarm a : alarms) { if (a.at > now) future.add(a); }
        LinkedHashMap<String, Alarm> next = new LinkedHashMap<>();
        // If the input repeats an id, its last entry wins.
        for (Alarm a : future) { next.put(a.id, a); }

        // Cancel stored alarms that are gone or changed.
        for (Map.Entry<String, Alarm> e : kept.entrySet()) {
            // A change in time, title or body counts as a change. For example, stored a@100 with
            // incoming a@200 is cancelled here and rescheduled below. A stored alarm missing from
            // the input is cancelled even if its time has passed.
            if (!e.getValue().equals(next.get(e.getKey()))) {
                context.getSystemService(AlarmManager.class)
                        .cancel(getAlarmIntent(context, e.getValue()));
            }
        }
        for (Map.Entry<String, Alarm> e : next.entrySet()) {
            if (!e.getValue().equals(kept.get(e.getKey()))) {
                scheduleAlarm(context, e.getValue());
            }
        }
        // Saving comes last, so an exception while scheduling leaves the old stored set in place.
        saveAlarms(context, next);
    }

    public static PendingIntent getAlarmIntent(Context context, Alarm a) {
        // The same intent is built for scheduling and for cancelling in syncAlarms. The per-id
        // data URI keeps intents of different ids distinct even when their hash codes collide.
        return PendingIntent.getBroadcast(context, a.id.hashCode(),
                new Intent(context, ReminderAlarmReceiver.class)
                        .setAction(ACTION_FIRE)
                        .setData(Uri.parse("galralix-alarm://" + a.id))
                        .putExtra("id", a.id),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Stores and schedules the alarm again ten minutes from now. */
    public final synchronized void snooze(Context context, Alarm a) {
        // The new time is 600000 ms ahead. Mask 12 has bit 0 clear, so the passed id is used, and
        // it is the same a.id.
        Alarm snoozed = Alarm.copy(a, a.id, System.currentTimeMillis() + 10 * 60_000L, 12);

        LinkedHashMap<String, Alarm> kept = loadAlarms(context);
        // Storing the snoozed entry lets a reboot reschedule it, and a later syncAlarms compares
        // the incoming list against it.
        kept.put(snoozed.id, snoozed);
        saveAlarms(context, kept);
        scheduleAlarm(context, snoozed);
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred T lets a checked exception escape. The
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}

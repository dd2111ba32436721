package space.galralix.flicxflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/** Reboot wipes AlarmManager entries — rebuild the whole set from the store. Alarms that came
 *  due meanwhile are scheduled five seconds out rather than silently vanishing. */
public final class ReminderBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (ReminderAlarms.INSTANCE) {
            long now = System.currentTimeMillis();
            ArrayList<ReminderAlarms.Alarm> alarms =
                    new ArrayList<>(ReminderAlarms.loadAlarms(context).values());
            for (ReminderAlarms.Alarm a : alarms) {
                ReminderAlarms.Alarm alarm = a.at > now ? a : ReminderAlarms.Alarm.copy(a, null, now + 5_000, 13);
                ReminderAlarms.scheduleAlarm(context, alarm);
            }
        }
    }
}

/*
 * Acts on reminder broadcasts that carry an "id" extra and an action, and ignores all others. The
 * fire action removes the alarm from storage under the ReminderAlarms.INSTANCE lock, then posts a
 * notification with a full-screen AlarmActivity intent, a content intent to MainActivity, and
 * snooze and dismiss actions. Snooze cancels the shown notification and passes snooze an Alarm
 * rebuilt from the extras, while dismiss only cancels the notification.
 */
package space.galralix.flicxflow;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import java.util.LinkedHashMap;

import kotlin.text.StringsKt;

/** Handles the reminder alarm broadcasts: firing, snoozing and dismissing. */
public final class ReminderAlarmReceiver extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      String id = intent.getStringExtra("id");
      if (id != null) {
         String action = intent.getAction();
         if (action != null) {
            // Switches on the string hash and then confirms with equals, so another action that
            // happens to share a hash returns without doing anything.
            switch(action.hashCode()) {
            case 1149793320:
               if (action.equals("space.galralix.flicxflow.ALARM_DISMISS")) {
                  ReminderAlarms.cancelNotification(context, id);
               }
               return;
            case 145998136:
               if (action.equals("space.galralix.flicxflow.ALARM_FIRE")) {
                  ReminderAlarms.Alarm alarm;
                  synchronized(ReminderAlarms.INSTANCE) {
                     LinkedHashMap alarms = ReminderAlarms.loadAlarms(context);
                     // The removal also acts as a guard: a repeated fire broadcast for the same id
                     // finds nothing and posts no second notification, and storage is saved only
                     // when something was removed.
                     alarm = (ReminderAlarms.Alarm) alarms.remove(id);
                     if (alarm != null) {
                        ReminderAlarms.saveAlarms(context, alarms);
                     }
                  }
                  if (alarm != null) {
                     ReminderAlarms.ensureReminderChannel(context);
                     String alarmId = alarm.id;
                     // The id's hash is the full-screen request code and the notification id, and
                     // hash+1 is the content request code, so the two PendingIntents never share a
                     // code.
                     int requestCode = alarmId.hashCode();
                     PendingIntent fullScreenIntent = PendingIntent.getActivity(context, requestCode, (new Intent(context, AlarmActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION).putExtra("id", alarmId).putExtra("title", alarm.title).putExtra("body", alarm.body).putExtra("at", alarm.at), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                     int contentRequestCode = alarmId.hashCode() + 1;
                     PendingIntent contentIntent = PendingIntent.getActivity(context, contentRequestCode, (new Intent(context, MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                     D.p_2 builder = new D.p_2(context, "reminder-alarms");
                     builder.x.icon = 2131231136;
                     String text = alarm.title;
                     // A blank title or body falls back to fixed default text.
                     if (StringsKt.isBlank(text)) {
                        text = "To-do reminder";
                     }

                     builder.e = D.p_2.c(text);
                     text = alarm.body;
                     if (StringsKt.isBlank(text)) {
                        text = "Reminder from Galralix Sheet";
                     }

                     builder.f = D.p_2.c(text);
                     builder.r = "alarm";
                     builder.k = 2;
                     builder.u = 1;
                     builder.x.sound = RingtoneManager.getDefaultUri(4);
                     builder.x.audioStreamType = 4;
                     builder.x.audioAttributes = D.o_2.a(D.o_2.d(D.o_2.c(D.o_2.b(), 4), 4));

                     builder.e(2, true);
                     builder.e(16, true);
                     builder.g = contentIntent;
                     builder.h = fullScreenIntent;
                     builder.e(128, true);
                     builder.a(0, "Snooze 10 min", ReminderAlarms.getActionIntent(context, "space.galralix.flicxflow.ALARM_SNOOZE", alarm));
                     builder.a(0, "Dismiss", ReminderAlarms.getActionIntent(context, "space.galralix.flicxflow.ALARM_DISMISS", alarm));
                     Notification notification = builder.b();
                     // Keep the alert sound repeating until the user reacts.
                     notification.flags |= 4;

                     // A SecurityException from notify is swallowed, and the alarm stays removed
                     // from storage even then.
                     try {
                        context.getSystemService(NotificationManager.class).notify(alarmId.hashCode(), notification);
                     } catch (SecurityException e) {
                        ;
                     }
                  }
               }
               return;
            case -1052992408:
               if (!action.equals("space.galralix.flicxflow.ALARM_SNOOZE")) {
                  return;
               }

               ReminderAlarms.cancelNotification(context, id);
               // A missing title or body becomes an empty string, and 0L is passed as the time.
               String title = intent.getStringExtra("title");
               if (title == null) {
                  title = "";
               }

               String body = intent.getStringExtra("body");
               ReminderAlarms.INSTANCE.snooze(context, new ReminderAlarms.Alarm(id, 0L, title, body == null ? "" : body));
               return;
            default:
               return;
            }
         }

      }
   }
}

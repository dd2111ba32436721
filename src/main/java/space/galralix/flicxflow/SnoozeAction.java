/*
 * Click action for the Snooze button: cancels the reminder's notification, hands
 * ReminderAlarms.snooze a new Alarm with the same id, title and text, then closes the alarm
 * screen.
 */
package space.galralix.flicxflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SnoozeAction extends Lambda implements Function0 {
    public final AlarmActivity activity;
    public final String id;
    public final String title;
    public final String text;

    public SnoozeAction(AlarmActivity activity, String id, String title, String text) {
        super(0);
        this.activity = activity;
        this.id = id;
        this.title = title;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        ReminderAlarms.cancelNotification(activity, id);
        // The Alarm's time field is passed as 0L; only the id, title and text come from the
        // reminder.
        ReminderAlarms.Alarm alarm = new ReminderAlarms.Alarm(id, 0L, this.title, this.text);
        ReminderAlarms.INSTANCE.snooze(activity, alarm);
        activity.finish();
        return Unit.INSTANCE;
    }
}

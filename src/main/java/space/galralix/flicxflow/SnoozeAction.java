package space.galralix.flicxflow;

import android.app.Activity;

final class SnoozeAction extends c4.i_2 implements b4.a_2 {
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
    public final Object a() {
        Activity activity = this.activity;
        String id = this.id;
        ReminderAlarms.cancelNotification(activity, id);
        ReminderAlarms.Alarm alarm = new ReminderAlarms.Alarm(id, 0L, this.title, this.text);
        ReminderAlarms.INSTANCE.snooze(activity, alarm);
        activity.finish();
        return O3.i_2.a;
    }
}

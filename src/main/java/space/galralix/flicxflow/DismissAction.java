package space.galralix.flicxflow;

import android.app.Activity;

final class DismissAction extends c4.i_2 implements b4.a_2 {
    public final AlarmActivity activity;
    public final String id;

    public DismissAction(AlarmActivity activity, String id) {
        super(0);
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object a() {
        String id = this.id;
        Activity activity = this.activity;
        ReminderAlarms.cancelNotification(activity, id);
        activity.finish();
        return O3.i_2.a;
    }
}

/*
 * Click action for the alarm's Dismiss button: removes the reminder's notification by its id, then
 * closes the alarm screen, returning Unit as Function0 requires.
 */
package space.galralix.flicxflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda implements Function0 {
    public final AlarmActivity activity;
    public final String id;

    public DismissAction(AlarmActivity activity, String id) {
        super(0);
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        ReminderAlarms.cancelNotification(activity, id);
        activity.finish();
        return Unit.INSTANCE;
    }
}

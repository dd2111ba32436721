// Stand-in for androidx.core.app.NotificationCompat.BigTextStyle.
package notifications;

public class LongTextStyle {
    public CharSequence bigText;

    public LongTextStyle(int kind) {}
}

// Stand-in for androidx.core.app.NotificationCompat: its Builder builds a real Notification through Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
    public static class Builder {
        public final Context context;
        public final String channelId;
        /** Holds the icon and flags, as NotificationCompat's mNotification does. */
        public final Notification notification = new Notification();
        public CharSequence title;
        public CharSequence text;
        public int priority;
        public String category;
        public PendingIntent contentIntent;
        public BigTextStyle style;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        public static CharSequence limitCharSequenceLength(CharSequence value) {
            return value != null && value.length() > 5120 ? value.subSequence(0, 5120) : value;
        }

        public void setStyle(BigTextStyle style) {
            this.style = style;
        }

        public void setFlag(int flag, boolean on) {
            notification.flags = on ? notification.flags | flag : notification.flags & ~flag;
        }

        public Notification build() {
            // Always uses the channel constructor, which needs API 26; NotificationCompat also
            // builds on older versions.
            Notification.Builder builder = new Notification.Builder(context, channelId)
                    .setSmallIcon(notification.icon).setContentTitle(title).setContentText(text)
                    .setPriority(priority).setCategory(category).setContentIntent(contentIntent);
            if (style != null) builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
            Notification built = builder.build();
            built.flags |= notification.flags;
            return built;
        }
    }

    public static class BigTextStyle {
        public CharSequence bigText;
    }
}

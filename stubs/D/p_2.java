// Stand-in for AndroidX's NotificationCompat.Builder: fills a real android.app.Notification through Notification.Builder.
package D;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;

public final class p_2 {
    public final Context a;
    public final String b;
    public final Notification x = new Notification();
    public CharSequence e, f;
    public PendingIntent g, h;
    public int k, u;
    public String r;
    public final ArrayList<Notification.Action> actions = new ArrayList<>();

    public p_2(Context context, String channelId) {
        a = context;
        b = channelId;
        x.when = System.currentTimeMillis();
        x.audioStreamType = -1;
    }

    /** Limits a text to 5120 characters. */
    public static CharSequence c(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void e(int flag, boolean on) {
        x.flags = on ? x.flags | flag : x.flags & ~flag;
    }

    public void a(int icon, CharSequence title, PendingIntent intent) {
        actions.add(new Notification.Action(icon, c(title), intent));
    }

    /**
     * Only the fields held in this stub reach the notification; the AndroidX builder also carries
     * extras, style, colour and more.
     */
    public Notification b() {
        Notification.Builder builder = new Notification.Builder(a, b).setSmallIcon(x.icon).setWhen(x.when)
                .setContentTitle(e).setContentText(f).setCategory(r).setPriority(k).setVisibility(u)
                .setContentIntent(g).setFullScreenIntent(h, (x.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        for (Notification.Action action : actions) builder.addAction(action);
        Notification n = builder.build();
        n.flags |= x.flags;
        n.sound = x.sound;
        n.audioStreamType = x.audioStreamType;
        n.audioAttributes = x.audioAttributes;
        return n;
    }
}

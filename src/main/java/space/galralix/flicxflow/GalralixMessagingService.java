/*
 * Handles incoming push data and token refreshes. c fills in the message data when it is absent,
 * then routes on type to one of two show methods. Other types are ignored, and failures while
 * showing are caught and dropped. d writes each new token where the authenticator bridge's
 * status() reads it. Each show method creates its channel when it is missing and posts with an
 * immutable PendingIntent, and its choice of notification id decides which notifications replace
 * each other.
 */
package space.galralix.flicxflow;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.text.StringsKt;

/**
 * Turns data pushes into notifications.
 *
 * Two payload shapes, told apart by the `type` key:
 *   • "approval" — a sign request (id + purpose + optional number); tapping
 *                  the notification opens ApprovalActivity.
 *   • "message"  — an informational message (title + body + optional link);
 *                  shown in the messages channel, tapping opens MainActivity.
 * A refreshed token is stored for the page to read.
 */
public final class GalralixMessagingService extends FirebaseMessagingService {

    @Override
    public final void c(RemoteMessage message) {
        // Build the data map from the raw extras, skipping the transport's own keys.
        if (message.data == null) {
            BaseBundle raw = message.extras;
            ArrayMap viaIntent = new ArrayMap(0);
            for (String k : raw.keySet()) {
                // Only String values survive, so extras of any other type never reach the data
                // map.
                Object v = raw.get(k);
                if (v instanceof String && !k.startsWith("google.") && !k.startsWith("gcm.")
                        && !k.equals("from") && !k.equals("message_type") && !k.equals("collapse_key"))
                    viaIntent.put(k, (String) v);
            }
            // The built map is stored on the message, so later reads reuse it instead of
            // rebuilding it.
            message.data = viaIntent;
        }
        SimpleArrayMap data = message.data;
        if ("message".equals(data.get("type"))) {
            try {
                String title = (String) data.get("title");
                // A missing or blank title falls back to the default title, and a null body
                // becomes empty.
                title = title != null && !StringsKt.isBlank(title) ? title : "Galralix Sheet";
                String body = (String) data.get("body");
                // Only a link starting with "/" is passed on, such as "/sheets/4". An absolute URL
                // is dropped, and the tap then opens the app without a target.
                String link = (String) data.get("link");
                showMessageNotification(title, body != null ? body : "",
                        (link != null && link.startsWith("/")) ? link : null);
            } catch (Exception e) {
                // Display-only — a malformed message never crashes the service.
            }
            return;
        }
        if ("approval".equals(data.get("type"))) {
            String id = (String) data.get("id");
            // An approval without a usable id is dropped silently, since the id is what
            // ApprovalActivity is given.
            if (id == null || StringsKt.isBlank(id)) return;
            String purposeField = (String) data.get("purpose");
            String purpose = purposeField != null && !StringsKt.isBlank(purposeField)
                    ? purposeField : "A sign-in request for your account";
            try {
                // number may be null, and showApprovalNotification adds it only when it is not
                // blank.
                String n = (String) data.get("number");
                showApprovalNotification(id, purpose, n);
            } catch (Exception e) {
                // No notification — a malformed push must never crash the service.
            }
        }
    }

    /** A fresh push token. Stored so the page can read it through status(). */
    @Override
    public final void d(String token) {
        // The new token overwrites any earlier value under "push"; apply writes asynchronously.
        getSharedPreferences("galralix-authenticator", MODE_PRIVATE).edit()
                .putString("push", token).apply();
    }

    /** Posts an informational message; a tap opens the app, at the link if there is one. */
    public final void showMessageNotification(String title, String body, String link) {
        NotificationManager nm = getSystemService(NotificationManager.class);
        // Without a notification manager, nothing is shown.
        if (nm == null) return;
        // Channels exist only from Android O, and this one is created only when the lookup finds
        // none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && NotificationChannels.getMessagesChannel(nm) == null) {
            NotificationChannel channel = NotificationChannels.createMessagesChannel();
            NotificationChannels.enableVibration(channel);
            nm.createNotificationChannel(channel);
        }
        // Mixing in the current time gives each message its own notification id and request code,
        // so repeated identical messages stack rather than replace one another.
        int reqCode = (title + body + System.currentTimeMillis()).hashCode();
        Intent launch = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The OPEN action and the galralix_open extra carry the link; without a link the intent
        // just launches MainActivity.
        if (link != null) launch.setAction("space.galralix.flicxflow.OPEN").putExtra("galralix_open", link);
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent, and
        // FLAG_IMMUTABLE stops receivers from altering it.
        PendingIntent contentIntent = PendingIntent.getActivity(this, reqCode, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "messages");
        builder.notification.icon = R.drawable.ic_notification;
        builder.title = NotificationCompat.Builder.limitCharSequenceLength(title);
        builder.text = NotificationCompat.Builder.limitCharSequenceLength(body);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText = NotificationCompat.Builder.limitCharSequenceLength(body);
        builder.setStyle(style);
        builder.priority = Notification.PRIORITY_HIGH;
        // Auto-cancel removes the notification once it is tapped.
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.contentIntent = contentIntent;
        Notification notification = builder.build();
        nm.notify(reqCode, notification);
    }

    /** Posts a sign request; a tap opens ApprovalActivity with the request id. */
    public final void showApprovalNotification(String id, String purpose, String number) {
        NotificationManager nm = getSystemService(NotificationManager.class);
        if (nm == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && NotificationChannels.getApprovalsChannel(nm) == null) {
            NotificationChannel channel = NotificationChannels.createApprovalsChannel();
            NotificationChannels.setApprovalDescription(channel);
            NotificationChannels.enableVibration(channel);
            nm.createNotificationChannel(channel);
        }

        // The id's hash serves as both request code and notification id. A repeat push for the
        // same request therefore replaces its notification, and FLAG_UPDATE_CURRENT refreshes the
        // purpose and number extras.
        int reqCode = id.hashCode();
        Intent open = new Intent(this, ApprovalActivity.class)
                .setAction("space.galralix.flicxflow.APPROVE")
                .putExtra("galralix_approval", id)
                .putExtra("purpose", purpose);
        if (number != null && !StringsKt.isBlank(number))
            open.putExtra("number", number);
        // CLEAR_TOP clears any activities above an existing ApprovalActivity in the task instead
        // of stacking a new one on top.
        PendingIntent contentIntent = PendingIntent.getActivity(this, reqCode,
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "approvals");
        builder.notification.icon = R.drawable.ic_notification;
        builder.title = NotificationCompat.Builder.limitCharSequenceLength("Approve this request?");
        builder.text = NotificationCompat.Builder.limitCharSequenceLength(purpose);
        // Expanded: show the exact request.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText = NotificationCompat.Builder.limitCharSequenceLength(purpose);
        builder.setStyle(style);
        builder.category = Notification.CATEGORY_MESSAGE;
        builder.priority = Notification.PRIORITY_HIGH;
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        // Tap opens the approval screen.
        builder.contentIntent = contentIntent;
        Notification notification = builder.build();

        nm.notify(id.hashCode(), notification);
    }
}

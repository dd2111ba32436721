/*
 * Static helpers that build and look up four notification channels by fixed id (messages,
 * approvals, camera sync and reminder alarms), set single channel options, and register a
 * broadcast receiver with flags. Building a channel object does not register it; it must still be
 * passed to NotificationManager.createNotificationChannel, and each get method returns null until
 * a channel with its id exists. Options such as vibration, lock-screen visibility and
 * do-not-disturb bypass need to be set before the channel is created, because the system ignores
 * later changes to most channel settings.
 */
package space.galralix.flicxflow;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

/** Notification channels of the app, and receiver registration with flags. */
public abstract class NotificationChannels {
	public static NotificationChannel createMessagesChannel() {
		// The id "messages" must match the one getMessagesChannel looks up; IMPORTANCE_HIGH allows
		// heads-up display.
		return new NotificationChannel( "messages", "Messages to yourself", NotificationManager.IMPORTANCE_HIGH );
	}

	public static NotificationChannel getCameraSyncChannel(NotificationManager channelManager) {
		return channelManager.getNotificationChannel( "galralix-camera-sync" );
	}

	public static NotificationChannel createApprovalsChannel() {
		return new NotificationChannel( "approvals", "Sign-in approvals", NotificationManager.IMPORTANCE_HIGH );
	}

	public static NotificationChannel getReminderChannel(NotificationManager channelManager) {
		return channelManager.getNotificationChannel( "reminder-alarms" );
	}

	public static NotificationChannel getMessagesChannel(NotificationManager channelManager) {
		return channelManager.getNotificationChannel( "messages" );
	}

	public static NotificationChannel getApprovalsChannel(NotificationManager channelManager) {
		return channelManager.getNotificationChannel( "approvals" );
	}

	public static void enableVibration(NotificationChannel channel) {
		channel.enableVibration( true );
	}

	public static NotificationChannel createCameraSyncChannel() {
		// IMPORTANCE_DEFAULT makes sound without heads-up display, one step below the other three
		// channels.
		return new NotificationChannel( "galralix-camera-sync", "Camera sync", NotificationManager.IMPORTANCE_DEFAULT );
	}

	public static void setReminderDescription(NotificationChannel channel) {
		channel.setDescription( "To-do reminders, rung like an alarm" );
	}

	public static NotificationChannel createReminderChannel() {
		return new NotificationChannel( "reminder-alarms", "Reminder alarms", NotificationManager.IMPORTANCE_HIGH );
	}

	public static void setLockscreenVisible(NotificationChannel channel) {
		channel.setLockscreenVisibility( Notification.VISIBILITY_PUBLIC );
	}

	public static void enableBypassDnd(NotificationChannel channel) {
		channel.setBypassDnd( true );
	}

	public static void setApprovalDescription(NotificationChannel channel) {
		channel.setDescription( "Requests to approve with your fingerprint" );
	}

	public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler handler, int flags) {
		// handler picks the thread onReceive runs on, the main thread when null; flags carries the
		// receiver options, such as whether it is exported.
		context.registerReceiver( receiver, filter, null, handler, flags );
	}
}

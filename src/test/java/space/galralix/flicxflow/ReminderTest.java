/*
 * Exercises the reminder alarm bridge that the main activity exposes to its web view as
 * "GalralixAlarms", through Robolectric's alarm, notification and package-manager shadows. Each
 * test gets the bridge from the set-up activity, feeds it JSON alarm lists, then inspects the
 * scheduled alarms, the stored alarm map and the posted notifications. Alarms are found by a
 * trigger-time window rather than by id, so helpers compare against the wall clock sampled as the
 * test runs. Firing, snoozing and dismissing are replayed by sending the very PendingIntents the
 * code gave to the alarm and notification managers.
 */
package space.galralix.flicxflow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;
import java.text.DateFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	final Application app = RuntimeEnvironment.getApplication();
	final AlarmManager am = app.getSystemService(AlarmManager.class);
	final NotificationManager nm = app.getSystemService(NotificationManager.class);
	/**
	 * Sampled once per test, since JUnit builds a new instance for each test method; alarm times
	 * in each test are offsets from it.
	 */
	final long now = System.currentTimeMillis();

	ReminderAlarmsBridge bridge() {
		// Exact alarms are allowed first so status() reports "exact":true; the activity must be
		// set up before its web view exists to carry the bridge.
		ShadowAlarmManager.setCanScheduleExactAlarms(true);
		Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
		return (ReminderAlarmsBridge) shadowOf(Rust.webView).getJavascriptInterface("GalralixAlarms");
	}

	String alarm(String id, long at) {
		// The title is a single space, so the alarm screen shows "To-do reminder" in its place in
		// the firing test.
		return "{\"id\":\"" + id + "\",\"at\":" + at + ",\"title\":\" \",\"body\":\"Buy milk\"}";
	}

	/** The alarm scheduled from `from` to `delay` after now. */
	ScheduledAlarm at(long from, long delay) {
		// The window ends at the later of `from` and now plus `delay`: at(x) matches exactly x for
		// a future x, while at(t + 600_000, 600_000) accepts a 10-minute snooze pressed anywhere
		// between t and now; the first match is returned, or null.
		long to = Math.max(from, System.currentTimeMillis() + delay);
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) if (a.triggerAtTime >= from && a.triggerAtTime <= to) return a;
		return null;
	}

	ScheduledAlarm at(long time) {
		return at(time, 0);
	}

	void send(PendingIntent intent) throws Exception {
		intent.send();
		// Idling the main looper lets the receiver run before the test checks notifications or
		// storage.
		shadowOf(Looper.getMainLooper()).idle();
	}

	long snoozedSince(long t) {
		long at = ReminderAlarms.loadAlarms(app).get("a").at;
		// A snooze lands 600_000 ms (10 min) after it was pressed, and the stored time must equal
		// the scheduled one.
		assertEquals(at, at(t + 600_000, 600_000).triggerAtTime);
		return at;
	}

	@Test
	public void statusSyncAndSettings() throws Exception {
		ReminderAlarmsBridge b = bridge();
		assertTrue(b.status().matches(".*\"exact\":true.*\"notifications\":true.*"));
		// a at +1 min and b at +2 min are both scheduled, as alarm clocks.
		assertTrue(b.sync("[" + alarm("a", now + 60_000) + "," + alarm("b", now + 120_000) + "]"));
		ScheduledAlarm kept = at(now + 60_000);
		assertNotNull(kept.getAlarmClockInfo());
		// The second sync keeps a, moves b to +3 min and skips c, already due; the same
		// ScheduledAlarm object for a shows it was not rescheduled, and only a and b stay stored,
		// in list order.
		assertTrue(b.sync("[" + alarm("a", now + 60_000) + "," + alarm("c", now - 1) + "," + alarm("b", now + 180_000) + "]"));
		assertSame(kept, at(now + 60_000));
		assertNull(at(now + 120_000));
		assertNotNull(at(now + 180_000));
		assertEquals(2, shadowOf(am).getScheduledAlarms().size());
		assertEquals("[a, b]", ReminderAlarms.loadAlarms(app).keySet().toString());
		// Truncated JSON makes sync return false.
		assertFalse(b.sync("[{\"id\":"));

		String details = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
		// Pairs of openSettings argument and the settings action it must start; an unknown name
		// such as "other" opens the app's details page.
		String[] cases = {"exact", Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, "fullScreen",
				Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, "channel", Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, "other", details};
		for (int i = 0; i < 8; i += 2) {
			b.openSettings(cases[i]);
			assertEquals(cases[i + 1], shadowOf(app).getNextStartedActivity().getAction());
		}
		// With activity checking on, only the details intent resolves, so the exact-alarm request
		// falls back to the details page.
		shadowOf(app).checkActivities(true);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(details, Uri.parse("package:" + app.getPackageName())), new ResolveInfo());
		b.openSettings("exact");
		assertEquals(details, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void fireSnoozeDismissAndActivity() throws Exception {
		bridge().sync("[" + alarm("a", now + 60_000) + "]");
		PendingIntent fire = at(now + 60_000).operation;
		send(fire);
		// Notifications are keyed by the alarm id's hashCode.
		Notification n = shadowOf(nm).getNotification("a".hashCode());
		assertEquals("reminder-alarms", n.getChannelId());
		assertNotNull(n.fullScreenIntent);
		assertEquals("Snooze 10 min|Dismiss", n.actions[0].title + "|" + n.actions[1].title);
		// Firing removes the alarm from storage.
		assertTrue(ReminderAlarms.loadAlarms(app).isEmpty());
		long t = System.currentTimeMillis();
		// Snooze withdraws the notification and reschedules the alarm 10 minutes on.
		send(n.actions[0].actionIntent);
		assertNull(shadowOf(nm).getNotification("a".hashCode()));
		long snoozed = snoozedSince(t);
		// The snoozed alarm is stored again, so the same fire intent posts a notification once
		// more.
		send(fire);
		n = shadowOf(nm).getNotification("a".hashCode());
		// Dismiss leaves no active notification.
		send(n.actions[1].actionIntent);
		assertEquals(0, nm.getActiveNotifications().length);
		send(fire); // no longer stored: nothing posted
		assertEquals(0, nm.getActiveNotifications().length);

		// With the scheduled alarm cancelled, any alarm found afterwards was made from the alarm
		// screen.
		am.cancel(fire);
		t = System.currentTimeMillis();
		for (int button = 0; button < 2; button++) {
			nm.notify("a".hashCode(), n);
			// The full-screen intent opens the alarm screen; its first three children are texts
			// and the fourth holds the buttons, pressed by index each round.
			AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class,
					shadowOf(n.fullScreenIntent).getSavedIntent()).setup().get();
			ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			String shown = "";
			for (int i = 0; i < 3; i++) shown += ((TextView) screen.getChildAt(i)).getText() + "|";
			// The time shown is the snoozed trigger time in short format, and the blank title
			// becomes "To-do reminder".
			assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(snoozed) + "|To-do reminder|Buy milk|", shown);
			((ViewGroup) screen.getChildAt(3)).getChildAt(button).performClick();
			// Either button finishes the screen and withdraws the notification.
			assertTrue(activity.isFinishing());
			assertNull(shadowOf(nm).getNotification("a".hashCode()));
		}
		// After both rounds a snoozed alarm "a" is stored 10 minutes after t.
		snoozedSince(t);
	}

	@Test
	public void rebootReschedules() {
		var stored = new java.util.LinkedHashMap<String, ReminderAlarms.Alarm>();
		stored.put("a", new ReminderAlarms.Alarm("a", now - 1000, "A", ""));
		stored.put("b", new ReminderAlarms.Alarm("b", now + 3_600_000, "B", ""));
		// a is already a second overdue and b is an hour off.
		ReminderAlarms.saveAlarms(app, stored);
		long t = System.currentTimeMillis();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(at(now + 3_600_000));
		// On boot the overdue alarm is rescheduled within 5 seconds rather than dropped, and b
		// keeps its time, for two alarms in all.
		assertNotNull(at(t + 5000, 5000));
		assertEquals(2, shadowOf(am).getScheduledAlarms().size());
	}
}

/*
 * Robolectric tests that build MultiTypeCallback either from a type code plus a value or from a
 * single value, then check how each form behaves: cast analytics setup, feature-usage preferences,
 * work constraints, migrations, menu and window callbacks, fragment results, credential providers,
 * content and metadata wrappers, dialog status text, binder calls and constructors. The tests
 * share two pieces of state: the static B0_2.k, which is cleared for each instance, and api, which
 * records the calls and results that mode() reads back. Preference and Bundle keys are built from
 * the prefix constants declared below.
 */
package app.cast.util

import android.app.Activity
import android.content.*
import android.content.pm.ServiceInfo
import android.os.*
import android.support.v4.media.MediaMetadataCompat
import android.view.*
import android.widget.EditText
import androidx.appcompat.widget.*
import com.google.android.gms.internal.cast.*
import fragments.*
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Test
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.getField
import trackers.StateTracker.NetworkState

/**
 * Joined with a suffix to form the flag keys put in the Bundle that initFeatureUsageAnalytics
 * reads.
 */
private const val F = "com.google.android.gms.cast.FLAG_CLIENT_"
/**
 * Prefixes for per-feature timestamps in the analytics preferences; the feature name follows each
 * prefix.
 */
private const val R = "feature_usage_timestamp_reported_feature_"
private const val D = "feature_usage_timestamp_detected_feature_"
/**
 * Prefix for MediaMetadataCompat keys, e.g. K + "TITLE".
 */
private const val K = "android.media.metadata."
/**
 * Preference holding the package name; featureUsageRestoredOrReset changes it to force a reset of
 * the stored usage data.
 */
private const val N = "feature_usage_package_name"

@RunWith(RobolectricTestRunner::class)
class MultiTypeCallbackTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Records each remote call and its result; mode() reads listeners out of these results.
     */
    private val api = remotecalls.CallOwner()

    /**
     * The static field outlives a single test in the JVM, so it is cleared for each instance;
     * castAnalyticsMode depends on it starting null.
     */
    init {
        B0_2.k = null
    }

    /**
     * RoboMenu combined with menu.MenuModel, so one object can be passed where either type is
     * expected.
     */
    class Menu : org.robolectric.fakes.RoboMenu(), menu.MenuModel

    private fun of(x: Any?) = MultiTypeCallback(0, x)

    /**
     * The Bundle sets F + key to true and adds the mode only when mode > 0; the default key turns
     * on feature-usage analytics.
     */
    private fun init(key: String = "FEATURE_USAGE_ANALYTICS_ENABLED", mode: Int = 0) = of(session.CastContextHolder(app, api))
        .initFeatureUsageAnalytics(Bundle().apply { putBoolean(F + key, true); if (mode > 0) putInt(F + "SESSION_ANALYTICS_MODE", mode) })

    /**
     * Reads the mode from the first success listener of the call'th recorded result.
     */
    private fun mode(call: Int) = (api.results[call].successListeners[0] as analytics.AnalyticsConfigListener).mode

    @Test
    fun castAnalyticsMode() {
        // An unrelated flag; mode(0) below reads 2, so this call records no result.
        init("X")
        init("SESSION_ANALYTICS_ENABLED", 2)
        // With no mode given, the listener is expected to carry 1, and B0_2.k is still expected to
        // be null.
        init("SESSION_ANALYTICS_ENABLED")
        assertEquals(listOf(2, 1, null), listOf(mode(0), mode(1), B0_2.k))
        // The feature-usage flag adds no remote call (the count stays 2) but sets B0_2.k.
        init()
        assertTrue(api.calls.size == 2 && B0_2.k != null)
    }

    @Test
    fun featureUsageRestoredOrReset() {
        val now = System.currentTimeMillis()
        val p = app.getSharedPreferences(app.packageName + ".client_cast_analytics_data", 0)
        // Seeds matching version and package values, a last report time of 5, one reported and two
        // detected features; the REMOTE_MEDIA_CLIENT timestamp is 15 days old (15 × 86,400,000
        // ms).
        p.edit().putString("feature_usage_sdk_version", B0_2.j).putString(N, app.packageName)
            .putLong("feature_usage_last_report_time", 5).putLong(R + "SESSION_MANAGER", now)
            .putLong(D + "CAST_CONTEXT", now).putLong(D + "REMOTE_MEDIA_CLIENT", now - 15 * 86400000L).commit()
        init()
        val u = B0_2.k
        // The expected values are 5, a one-element set, and a two-element set in which the
        // reported SESSION_MANAGER also appears; the 15-day-old detected key is expected gone from
        // the preferences.
        assertEquals(listOf(5L, setOf(b0_2.SESSION_MANAGER), setOf(b0_2.SESSION_MANAGER, b0_2.CAST_CONTEXT), false),
            listOf(u.h, u.g, u.f, p.contains(D + "REMOTE_MEDIA_CLIENT")))
        // A package name that differs from the app's makes the next init treat the stored data as
        // stale.
        p.edit().putString(N, "x").commit()
        init()
        // After the reset, the name is rewritten, the reported and last-report keys are removed,
        // and u.g, read on the object captured earlier, is expected empty.
        assertEquals(listOf(app.packageName, false, true), listOf(p.getString(N, null),
            p.contains(R + "SESSION_MANAGER") || p.contains("feature_usage_last_report_time"), u.g.isEmpty()))
    }

    @Test
    fun workConstraints() {
        val t = runtime.TrackerSet(app)
        val c = MultiTypeCallback(t)
        // The work requires charging and a network type of 3.
        val spec = support.JobSpec("w1").apply { constraints.requiresCharging = true; constraints.networkType = 3 }
        // The third flag is false here, and charging is not yet reported, so the constraints are
        // not met.
        t.networkTracker.setState(NetworkState(true, false, false))
        assertFalse(c.areAllConstraintsMet(spec))
        t.chargingTracker.setState(true)
        // With charging on and the third network flag true, every constraint is met.
        t.networkTracker.setState(NetworkState(true, false, true))
        assertTrue(c.areAllConstraintsMet(spec))
        // The single log line names the two controllers that held the work back.
        assertEquals(listOf("Work w1 constrained by TrackerController, NetworkStateController"),
            org.robolectric.shadows.ShadowLog.getLogsForTag(constraints.ConstraintTags.TAG).map { it.msg })

        spec.constraints.requiresBatteryNotLow = true
        val seen = ArrayList<Any>()
        // Collects each emitted value into seen.
        c.constraintsStream(spec).collect { seen.add(it) }
        t.batteryTracker.setState(true)
        // A second identical battery update adds nothing, so the expected [false, true] shows that
        // repeated values are dropped.
        t.batteryTracker.setState(true)
        assertEquals(listOf(false, true), seen)
    }

    @Test
    fun roomMigrations() {
        val m = MultiTypeCallback(29)
        val last = migration.SchemaMigration(1, 3)
        // Two migrations from 1 to 3 are added; the later one, last, is expected to replace the
        // earlier.
        m.addMigrations(migration.SchemaMigration(1, 3), migration.SchemaMigration(1, 2), last)
        val from1 = (m.instance as Map<*, *>)[1] as Map<*, *>
        // Keys come out as [2, 3] even though 3 was added first, so targets are expected in
        // ascending order.
        assertEquals(listOf(2, 3, last), from1.keys.toList() + from1[3])
    }

    @Test
    fun menus() {
        val bar = Toolbar()
        val p = MenuProviderEntry.Provider()
        // p is the only menu provider registered on the toolbar.
        bar.Q_3.menuProviders.add(MenuProviderEntry(p))
        val view = ActionMenuView()
        val onView = MultiTypeCallback(23, view)
        val onBar = of(bar)
        val m = Menu()
        val item = m.add("i")
        // The view is wired to onBar and to a TypedDelegate over bar before any callbacks run.
        view.E = onBar
        view.J = delegates.TypedDelegate(bar, null, 0)
        onView.onMenuClosed(m)
        // A presenter marked showing is installed before onBar's close.
        bar.k_2.D = ActionMenuView.Presenter().apply { showing = true }
        onBar.onMenuClosed(m)
        // p does not handle the item yet, so this click is expected to return false.
        val unhandled = onView.onMenuItemClick(m, item)
        p.handles = true
        // After two close calls p.closed is 1, so only one close reaches the provider; once p
        // handles items, onView reports true and onBar still reports false.
        assertEquals(listOf(1, false, true, false), listOf(p.closed, unhandled, onView.onMenuItemClick(m, item), onBar.onMenuItemClick(m, item)))

        val w = Robolectric.buildActivity(Activity::class.java).create().get().window
        val calls = ArrayList<String>()
        // Each callback call is recorded as the method name plus its first argument and answers
        // false.
        w.callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, f, a -> calls.add(f.name + a[0]) && false } as Window.Callback
        val d = of(delegate.WindowDelegate(w))
        d.onMenuModeChange(m, true)
        // onMenuOpen is expected to return true even though the callback answers false; the
        // recorded calls come in the order closed, then opened.
        assertTrue(d.onMenuOpen(m) && calls == listOf("onPanelClosed108", "onMenuOpened108"))
    }

    @Test
    fun fragments() {
        val r = FragmentRegistry()
        val got = ArrayList<String>()
        // The only active fragment; it records request code, result code and whether data came
        // with the result.
        r.store.active["f"] = object : android.app.Fragment() {
            override fun onActivityResult(q: Int, c: Int, d: Intent?) = Unit.also { got.add("$q:$c:${d != null}") }
        }
        // Pending entries for "f", "gone" and "f" get request codes 0, 1 and 2 from the list's
        // size at each add.
        for (who in listOf("f", "gone", "f")) r.pendingIntentSenders.add(PendingLaunch(who, r.pendingIntentSenders.size))
        // Only result code 1 carries an Intent.
        for (code in 1..4) of(r).onIntentSenderResult(result.ActivityOutcome(code, if (code == 1) Intent() else null))
        // Trace: code 1 goes to entry 0 ("0:1:true"); code 2 goes to "gone", which is not active,
        // so it is dropped; code 3 goes to entry 2 ("2:3:false"); code 4 finds no entry left.
        assertEquals(listOf("0:1:true", "2:3:false"), got)

        // The controller's single pending action clears got, which shows that executePending ran
        // it.
        of(HostedActivity().apply { controller.pending.add { got.clear() } }).executePending()
        assertTrue(got.isEmpty())
    }

    @Test
    fun findCredentialProvider() {
        val a = Robolectric.buildActivity(space.galralix.flicxflow.MainActivity::class.java).setup().get()
        val pm = shadowOf(a.packageManager)
        // Without the gms package, no provider is found.
        assertNull(of(a).findCredentialProvider())
        pm.addPackage("com.google.android.gms")
        for (name in listOf("s1", "s2")) {
            val k = Bundle().apply { putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", "credentials.CredentialSource") }
            pm.addOrUpdateService(ServiceInfo().also { it.packageName = a.packageName; it.name = name; it.metaData = k })
            // With only s1 registered, a provider is found; once s2 is also registered, the lookup
            // is expected to return null.
            assertEquals(name == "s1", of(a).findCredentialProvider() != null)
        }
    }

    @Test
    fun contentInfoMetadataAndGet() {
        // A ContentInfo with clipboard source and flag 1, whose fields the wrapper is expected to
        // expose unchanged.
        val ci = ContentInfo.Builder(ClipData.newPlainText("l", "t"), ContentInfo.SOURCE_CLIPBOARD).setFlags(1).build()
        val c = MultiTypeCallback(ci)
        // Code 26 with a ComponentName prints the short form "a/.B"; the ContextSource wrapper's
        // get() yields the package name.
        assertEquals(listOf(ci.clip, ContentInfo.SOURCE_CLIPBOARD, 1, "ContentInfoCompat{$ci}", "ProviderMetadata{ componentName=a/.B }", app.packageName),
            listOf(c.clip2, c.source2, c.flags2, c.toString(), MultiTypeCallback(26, ComponentName("a", "a.B")).toString(),
                of(inject.ContextSource(app)).get()))

        val md = MediaMetadataCompat(Bundle().apply { putString(K + "TITLE", "t") })
        val b = MultiTypeCallback(md)
        // Both a metadata key and a plain key go into the wrapper's Bundle.
        b.putString2(K + "ARTIST", "v")
        b.putString2("c", "v")
        // The existing TITLE entry is kept, and md.k is expected to have size 1.
        assertEquals(listOf("t", "v", "v", 1), listOf(K + "TITLE", K + "ARTIST", "c").map { (b.instance as Bundle).getString(it) } + md.k.size())
        // DURATION is refused for a String value, with the message below.
        val e = assertThrows(IllegalArgumentException::class.java) { b.putString2(K + "DURATION", "1") }
        assertEquals("The ${K}DURATION key cannot be used to put a String", e.message)
    }

    @Test
    fun statusTextReset() {
        // "Touch" is the text the status is expected to fall back to.
        val d = prompt.StatusDialog(app, "Touch")
        val texts = ArrayList<String>()
        for (s in listOf("Try again", "No match", null)) {
            s?.let { of(d).l(it) }
            // Idles 1500 ms after each new text and 600 ms more after the last, 2100 ms after "No
            // match" was set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (s == null) 600 else 1500))
            texts.add(d.statusView.text.toString())
        }
        // "No match" is still shown 1500 ms after "Try again"'s delay began, so the earlier timer
        // is not expected to clear the newer text; the fallback appears within 2100 ms.
        assertEquals(listOf("Try again", "No match", "Touch"), texts)
    }

    @Test
    fun acceptAndSessionJoin() {
        val src = tasks.ResultSource()
        // Three proxies whose interface descriptors are "a", "b" and "c".
        val (sp, snd, rem) = Triple(ServiceProxy("a"), sender.SenderServiceProxy("b"), castremote.RemoteServiceProxy("c"))
        of(requests.ServiceRequest("r")).accept(ServiceClient(sp), src)
        MultiTypeCallback(14, arrayOf("k")).accept(sender.SenderClient(snd), src)
        MultiTypeCallback(1, models.RemoteRequest("r")).accept(castremote.RemoteClient(rem), src)
        // Rewinds each recorded parcel, checks its descriptor, reads the callback binder's source
        // field, then reads a string array for "b" and an int plus a string for the others.
        val sent = listOf(sp.sent to "a", snd.sent to "b", rem.received to "c").map { (p, d) ->
            p.setDataPosition(0)
            p.enforceInterface(d)
            listOf(getField<Any>(p.readStrongBinder(), "source"), if (d == "b") p.createStringArray()!![0] else "${p.readInt()}${p.readString()}")
        }
        // Expected transaction codes are 3, 5 and 1; every callback carries src.
        assertEquals(listOf(3, 5, 1, listOf(src, "1r"), listOf(src, "k"), listOf(src, "1r")), listOf(sp.code, snd.code, rem.code) + sent)

        val s = session.SessionController()
        // A join whose result has already finished with "ok" is expected to store that outcome
        // under joinApplication.
        of(session.JoinRequest(s)).onSessionJoin(tasks.PendingResult().apply { finish("ok", null) })
        assertEquals("ok", s.outcomes["joinApplication"])
    }

    @Test
    fun constructors() {
        assertTrue(MultiTypeCallback(5).instance is android.view.accessibility.AccessibilityNodeProvider)
        val e = listOf(EditText(app), EditText(app))
        // One binding is made for each EditText; the second check confirms its watcher is attached
        // to its own view.
        val b = e.map { MultiTypeCallback(it).instance as support.EditTextBinding }
        assertTrue(shadowOf(e[1]).watchers.contains(b[1].watcher))
        // Both EditTexts are expected to share one editable factory.
        assertEquals(listOf(textwatch.WatcherEditableFactory.shared), e.map { getField<Any>(it, "mEditableFactory") }.distinct())

        // Code 0 yields a Handler whose messages are asynchronous.
        assertTrue((MultiTypeCallback(0).instance as Handler).obtainMessage().apply { sendToTarget() }.isAsynchronous)
    }
}

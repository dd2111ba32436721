/*
 * One class carries many unrelated callback and helper roles: an integer type tag picks the role
 * and a single instance field holds the object that role works on. Each constructor sets the tag
 * and builds or stores that object, for example an async main-thread Handler, a list of constraint
 * controllers, an EditText binding, a Bundle or a migration map. Later calls cast instance back to
 * the type their role expects, so a method is only usable on an object made by the matching
 * constructor. Several methods branch again on type, such as accept, the menu callbacks and
 * toString.
 */
package app.cast.util

import analytics.AnalyticsConfigListener

import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.widget.EditText

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.E_2

import backends.UploadDestinations

import calls.CallBuilder

import castfeatures.CastFeatures

import castremote.RemoteClient
import castremote.RemoteParcels
import castremote.RemoteServiceProxy

import com.google.android.gms.internal.cast.B0_2
import com.google.android.gms.internal.cast.L
import com.google.android.gms.internal.cast.b0_2
import com.google.android.gms.internal.cast.u_2

import constraints.CombinedStream
import constraints.ConstraintTags
import constraints.NetworkCallbackController

import content.ContentInfoSource

import controllers.ConstraintController
import controllers.NetworkStateController
import controllers.NetworkTypeController
import controllers.TrackerController

import credentials.CredentialSource

import delegate.WindowDelegate

import delegates.TypedDelegate

import encoding.PayloadEncoding

import features.ApiFeature

import fragments.FragmentRegistry
import fragments.HostedActivity
import fragments.MenuProviderEntry
import fragments.PendingLaunch

import hosts.CallbackHost

import inject.ContextSource

import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList

import menu.MenuItemCallback
import menu.MenuModel
import menu.MenuStateCallback

import migration.SchemaMigration

import models.RemoteRequest

import nodeprovider.NodeInfo
import nodeprovider.NodeProviderApi26
import nodeprovider.NodeProviderLegacy

import prompt.StatusDialog

import provide.ValueSource

import remotecalls.CallOptions
import remotecalls.CallOwner
import remotecalls.ClientCall

import requests.ServiceRequest

import result.ActivityOutcome
import result.OutcomeCallback

import results.ResultBinder

import runtime.TrackerSet
import runtime.TransportHost

import sender.SenderCallback
import sender.SenderClient
import sender.SenderServiceProxy

import session.CastContextHolder
import session.JoinRequest
import session.SessionController

import space.galralix.flicxflow.MainActivity

import streams.Stream
import streams.StreamOps

import support.EditTextBinding
import support.JobSpec

import tasks.CompletionCallback
import tasks.PendingResult
import tasks.ResultExecutors
import tasks.ResultSource
import tasks.SuccessCallback

import textwatch.EditTextWatcher
import textwatch.WatcherEditableFactory

import trackers.BatteryStateTracker
import trackers.StateTracker

import worklog.WorkLog

/**
 * Implements many callback interfaces at once; which of them are meaningful depends on the type
 * chosen at construction, and calling one built for another role fails at the cast of instance.
 */
class MultiTypeCallback :
    ClientCall,
    ValueSource,
    ContentInfoSource,
    SuccessCallback,
    CompletionCallback,
    MenuStateCallback,
    OutcomeCallback,
    MenuItemCallback,
    E_2 {

    /**
     * Role tag read by accept, the menu callbacks and toString to choose a branch; constructors
     * fix it, for example 4 for ContentInfo, 6 for trackers, 18 for EditText and 19 for a call
     * owner.
     */
    val type: Int
    /**
     * Payload for the chosen role; every method casts it to the type it needs, so the constructor
     * and the method used must agree or a ClassCastException follows.
     */
    val instance: Any?

    constructor(type: Int, instance: Any?) {
        this.type = type
        this.instance = instance
    }

    constructor(host: CallbackHost?, instance: Any?, type: Int) {
        this.type = type
        this.instance = instance
    }

    /**
     * The call options are not kept; only the owner is stored, with the fixed tag 19.
     */
    constructor(owner: CallOwner?, options: CallOptions?) {
        type = 19
        instance = owner
    }

    /**
     * Builds the payload from the tag alone: 5 gives a node provider, 11 an empty Bundle, 29 an
     * empty migration map, and any other value a main-looper Handler.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            5 -> {
                // The node provider gets this object as its host, and the API 26 variant is picked
                // from API level 26 upward.
                instance = if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderLegacy(
                    this
                )
            }
            11 -> {
                instance = Bundle()
            }
            29 -> {
                // Empty start-version map that addMigrations later fills; it keeps insertion order
                // of start versions.
                instance = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                // Asynchronous handler on the main looper
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                if (Build.VERSION.SDK_INT >= 28) {
                    // From API 28 the platform creates an asynchronous Handler directly, so no
                    // reflection is needed.
                    handler = Handler.createAsync(mainLooper)
                } else {
                    handler = try {
                        // Below API 28 the hidden Handler(Looper, Callback, boolean) constructor
                        // is called by reflection with async set to true and no callback.
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        ).newInstance(mainLooper, null, true)
                    } catch (e: InvocationTargetException) {
                        // A failure thrown inside the constructor is unwrapped, so
                        // RuntimeExceptions and Errors reach the caller unchanged and only checked
                        // causes get wrapped.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    } catch (e: ReflectiveOperationException) {
                        // Any other reflective failure, such as a missing constructor or denied
                        // access, is only logged.
                        Log.w(
                            "HandlerCompat",
                            "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                            e
                        )
                        // Fallback is an ordinary Handler on the main looper, which posts messages
                        // without the async flag.
                        Handler(mainLooper)
                    }
                }
                instance = handler
            }
        }
    }

    /**
     * Builds one constraint controller per tracked condition; the battery, storage, charging and
     * network controllers share the trackers from the given set.
     */
    constructor(trackers: TrackerSet) {
        type = 6
        val chargingController = TrackerController(
            trackers.chargingTracker as StateTracker,
            0
        )
        val batteryController = TrackerController(
            trackers.batteryTracker as BatteryStateTracker
        )
        val storageController = TrackerController(
            trackers.storageTracker as StateTracker,
            4
        )
        val networkTracker = trackers.networkTracker as StateTracker
        // The connected and unmetered controllers read the same network tracker and differ only by
        // the int passed in, 2 or 3.
        val networkConnectedController = TrackerController(
            networkTracker,
            2
        )
        val networkUnmeteredController = TrackerController(
            networkTracker,
            3
        )
        val networkStateController = NetworkStateController(
            networkTracker
        )
        val networkTypeController = NetworkTypeController(
            networkTracker
        )
        // The callback-based network controller exists only from API 28 upward; below that it
        // stays null.
        val networkRequestCompat = if (Build.VERSION.SDK_INT >= 28) {
            val context = trackers.appContext as Context
            val str = ConstraintTags.TAG
            val systemService = context.getSystemService("connectivity")
            NetworkCallbackController(
                systemService as ConnectivityManager
            )
        } else {
            null
        }
        // listOfNotNull drops the null entry, so the list holds eight controllers from API 28
        // upward and seven below it.
        instance = listOfNotNull<ConstraintController>(
            chargingController,
            batteryController,
            storageController,
            networkConnectedController,
            networkUnmeteredController,
            networkStateController,
            networkTypeController,
            networkRequestCompat
        )
    }

    /**
     * Attaches a text watcher to the EditText and installs a process-wide Editable factory,
     * keeping both in the binding stored as instance.
     */
    constructor(editText: EditText) {
        type = 18
        val binding = EditTextBinding()
        binding.editText = editText
        val watcher = EditTextWatcher(editText)
        binding.watcher = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking: the first test skips the lock once the factory exists, and the
        // second, under the lock, stops two threads from each creating one.
        if (WatcherEditableFactory.shared == null) {
            val lock = WatcherEditableFactory.lock
            synchronized(lock) {
                if (WatcherEditableFactory.shared == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // The class is looked up without initialising it, using the factory's own
                        // class loader.
                        WatcherEditableFactory.changeWatcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the watcher class stays unset when it cannot be loaded
                    }
                    // The factory is published even if the class lookup failed, so later EditTexts
                    // skip the lock entirely.
                    WatcherEditableFactory.shared = factory
                }
            }
        }
        // Every EditText built this way shares the one factory instance.
        editText.setEditableFactory(WatcherEditableFactory.shared)
        instance = binding
    }

    constructor(contentInfo: ContentInfo) {
        type = 4
        instance = contentInfo
    }

    constructor(metadata: MediaMetadataCompat) {
        type = 11
        // Copies the contents of metadata.k into a new Bundle, so later putString2 calls change
        // the copy and not the metadata.
        val bundle = Bundle(metadata.k)
        instance = bundle
        android.support.v4.media.session.q_2.h(bundle)
    }

    fun getItemEnterTransition(actionId: Int): NodeInfo? {
        return null
    }

    fun getItemExitTransition(actionId: Int): NodeInfo? {
        return null
    }

    /**
     * Returns the package name of the Context that the stored ContextSource supplies.
     */
    override fun get(): Any? {
        val packageName = ((instance as ContextSource).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    /**
     * Sends a request to a remote service: obj is the client whose r() gives the proxy, obj2 is
     * the result source that the reply callback wraps. The type decides the proxy kind, the parcel
     * layout and the transaction code.
     */
    override fun accept(obj: Any?, obj2: Any?) {
        when (type) {
            // Type 0 writes the callback binder and then the ServiceRequest, and sends them as
            // transaction 3.
            0 -> {
                val client = obj as ServiceClient
                val source = obj2 as ResultSource
                val callback = CallbackBinder(2, source)
                val proxy: BaseProxy = client.r() as ServiceProxy
                val request = instance as ServiceRequest
                val parcel = proxy.obtainParcel()
                val marker = ParcelWriter.loaded
                parcel.writeStrongBinder(callback)
                ParcelWriter.writeParcelable(parcel, request)
                proxy.sendParcel(parcel, 3)
            }
            // Type 14 writes the callback and then the stored array of key strings, and sends them
            // as transaction 5.
            14 -> {
                val client = obj as SenderClient
                val source = obj2 as ResultSource
                val callback = SenderCallback(0, source)
                val proxy = client.r() as SenderServiceProxy
                val keys = instance as Array<String?>
                val parcel = proxy.obtainData()
                u_2.d(parcel, callback)
                parcel.writeStringArray(keys)
                proxy.transactData(parcel, 5)
            }
            else -> {
                // Any other type builds the parcel by hand and transacts synchronously with code
                // 1, expecting instance to be a RemoteRequest.
                val client = obj as RemoteClient
                val source = obj2 as ResultSource
                val callback = ResultBinder(source)
                val proxy = client.r() as RemoteServiceProxy
                val request = instance as RemoteRequest
                val parcel = Parcel.obtain()
                // The interface token goes first so the receiving side can check the descriptor
                // before reading anything else.
                parcel.writeInterfaceToken(proxy.descriptor)
                val marker = RemoteParcels.ready
                parcel.writeStrongBinder(callback)
                // The int 1 written before the request tells the reader that a request object
                // follows; the callback, the 1 and the request fields must stay in this order to
                // match the reader.
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                val reply = Parcel.obtain()
                try {
                    proxy.remote.transact(1, parcel, reply, 0)
                    // Rethrows any exception the remote side wrote into the reply, so a remote
                    // failure surfaces here as a local exception.
                    reply.readException()
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    parcel.recycle()
                    reply.recycle()
                }
            }
        }
    }

    /**
     * The ContentInfo accessors below all read from the ContentInfo stored by the type 4
     * constructor.
     */
    override fun getClip2(): ClipData {
        return (instance as ContentInfo).clip
    }

    override fun getContentInfo(): ContentInfo {
        return (instance as ContentInfo)
    }

    override fun getFlags2(): Int {
        return (instance as ContentInfo).flags
    }

    override fun getSource2(): Int {
        return (instance as ContentInfo).source
    }

    /**
     * Sets up cast analytics from the flags bundle in obj: it picks a session analytics mode,
     * configures upload, may request the status-code dictionaries, and then reloads feature-usage
     * state from SharedPreferences. Nothing runs unless L.j is true.
     */
    override fun initFeatureUsageAnalytics(obj: Any?) {
        val holder = instance as CastContextHolder
        val bundle = obj as Bundle
        if (L.j) {
            val context = holder.context
            val api = holder.api
            val options = holder.options
            val tracker = holder.tracker
            val dispatcher = holder.dispatcher
            val analytics = L(context, api, options, tracker, dispatcher)
            val containsKey =
                bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE")
            val defaultUploadMode = 1
            var mode: Int
            // The explicit mode key wins; otherwise the enabled flag gives mode 1; otherwise mode
            // is 0. For example, a bundle holding only ANALYTICS_ENABLED=true gives mode 1.
            if (containsKey) {
                mode = bundle.getInt("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE", 0)
            } else if (bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED")
                && bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED", false)
            ) {
                mode = 1
            } else {
                mode = 0
            }
            var featureUsageEnabled = bundle.getBoolean(
                "com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED",
                false
            )
            // With mode 0 and feature-usage analytics off there is nothing to set up, so the
            // method returns before any transport or preferences are touched.
            if (mode == 0) {
                if (!featureUsageEnabled) {
                    return
                }
                featureUsageEnabled = true
                mode = 0
            }
            val packageName = context.packageName
            val locale = Locale.ROOT
            val fileName = "$packageName.client_cast_analytics_data"
            // Any non-zero upload-mode flag selects 2, and a missing or zero flag keeps the
            // default 1.
            analytics.h = if (bundle.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") != 0L) 2 else defaultUploadMode
            TransportHost.initialize(context)
            analytics.g = TransportHost.getInstance().newFactory(UploadDestinations.defaultDestination)
                .getTransport(
                    "CAST_SENDER_SDK",
                    PayloadEncoding("proto"),
                    com.google.android.gms.internal.cast.x_2.k
                )
            // Bucket size is set only when the key is present, so otherwise the logger keeps
            // whatever value it already holds.
            if (bundle.containsKey("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")) {
                analytics.e = bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")
            }
            val sharedPreferences = context.applicationContext.getSharedPreferences(fileName, 0)
            // A non-zero mode asks the API for the two dictionaries; the listener gets the logger,
            // package name, mode and preferences once the call succeeds.
            if (mode != 0) {
                val keys = arrayOf(
                    "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR",
                    "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"
                )
                val builder = CallBuilder.create()
                builder.call = TypedDelegate(api, keys, 17)
                builder.features = arrayOf<ApiFeature>(CastFeatures.clientAnalytics)
                // autoResolve is switched off for this call, and 8426 is passed through as its
                // method key.
                builder.autoResolve = false
                builder.methodKey = 8426
                val pendingResult = api.execute(0, builder.build())
                val listener = AnalyticsConfigListener()
                listener.logger = analytics
                listener.packageName = packageName
                listener.mode = mode
                listener.preferences = sharedPreferences
                pendingResult.addSuccessListener(ResultExecutors.defaultExecutor, listener)
            }
            if (featureUsageEnabled) {
                Objects.requireNonNull(sharedPreferences)
                val logger = B0_2.i
                // The feature-usage object is created at most once per process under the class
                // lock, so later calls reuse it with the preferences and logger of the first call.
                val featureUsage = synchronized(B0_2::class.java) {
                    if (B0_2.k == null) {
                        B0_2.k = B0_2(sharedPreferences, analytics, packageName)
                    }
                    B0_2.k
                }
                val packageKey = featureUsage.c
                val preferences = featureUsage.b
                val detected = featureUsage.f
                val storedVersion = preferences.getString("feature_usage_sdk_version", null)
                val storedPackage = preferences.getString("feature_usage_package_name", null)
                // Both feature sets and the last report time are reset before being rebuilt, so
                // state from an earlier call does not linger.
                detected.clear()
                val reported = featureUsage.g
                reported.clear()
                featureUsage.h = 0L
                val sdkVersion = B0_2.j
                // Stored state is reused only when both the recorded SDK version and the package
                // name match the current ones; otherwise all of it is wiped.
                if (sdkVersion.equals(storedVersion) && packageKey.equals(storedPackage)) {
                    featureUsage.h = preferences.getLong("feature_usage_last_report_time", 0L)
                    val currentTimeMillis = System.currentTimeMillis()
                    val expired = HashSet<String>()
                    for (key in preferences.all.keys) {
                        if (key.startsWith("feature_usage_timestamp_")) {
                            // A stored timestamp of 0 is never treated as expired.
                            val timestamp = preferences.getLong(key, 0L)
                            // entries older than 14 days are dropped
                            if (timestamp != 0L && currentTimeMillis - timestamp > 1209600000L) {
                                expired.add(key)
                                continue
                            }
                            if (key.startsWith("feature_usage_timestamp_reported_feature_")) {
                                // 41 is the length of both the reported and the detected prefixes,
                                // so the substring is the feature name in either case; names for
                                // which B0_2.b returns null are skipped.
                                val feature = B0_2.b(key.substring(41))
                                if (feature != null) {
                                    // A reported feature also counts as detected, so detected
                                    // holds every restored feature.
                                    reported.add(feature)
                                    detected.add(feature)
                                }
                                continue
                            }
                            if (key.startsWith("feature_usage_timestamp_detected_feature_")) {
                                val feature = B0_2.b(key.substring(41))
                                if (feature != null) {
                                    detected.add(feature)
                                }
                            }
                        }
                    }
                    // Expired keys are collected first and handed to featureUsage.c after the
                    // loop, so the preference map is not changed while its keys are being
                    // iterated.
                    featureUsage.c(expired)
                    Objects.requireNonNull(featureUsage.e)
                    Objects.requireNonNull(featureUsage.d)
                    featureUsage.e.post(featureUsage.d)
                } else {
                    // On a version or package mismatch every timestamp key and the last report
                    // time are collected and passed to featureUsage.c, and the current version and
                    // package are stored for the next check.
                    val stale = HashSet<String>()
                    for (key in preferences.all.keys) {
                        if (key.startsWith("feature_usage_timestamp_")) {
                            stale.add(key)
                        }
                    }
                    stale.add("feature_usage_last_report_time")
                    featureUsage.c(stale)
                    preferences.edit().putString("feature_usage_sdk_version", sdkVersion)
                        .putString("feature_usage_package_name", packageKey)
                        .apply()
                }
                B0_2.a(b0_2.CAST_CONTEXT)
                return
            }
        }
    }

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    override fun onIntentSenderResult(obj: Any?) {
        // Pairs the result with the oldest pending IntentSender launch, since launches are taken
        // from the front of the queue in the order they were recorded.
        val outcome = obj as ActivityOutcome
        val registry = instance as FragmentRegistry
        val launch = registry.pendingIntentSenders.pollFirst() as PendingLaunch?
        if (launch == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this)
            return
        }
        val who = launch.who
        val requestCode = launch.requestCode
        val fragment = registry.store.findActiveFragment(who)
        // A fragment that is no longer active cannot receive the result, so it is dropped with a
        // warning.
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment $who")
            return
        }
        // The request code comes from the recorded launch, not from the outcome.
        fragment.onActivityResult(requestCode, outcome.resultCode, outcome.data)
    }

    override fun onMenuClosed(menu: MenuModel) {
        // Type 23 forwards to the ActionMenuView's E callback when one is set; every other type
        // treats instance as a Toolbar.
        if (type == 23) {
            val callback = (instance as ActionMenuView).E
            if (callback != null) {
                callback.onMenuClosed(menu)
            }
        } else {
            val toolbar = instance as Toolbar
            val presenter = toolbar.k_2.D
            // Providers are told the menu closed only when toolbar.k_2.D is null or reports its
            // menu as not showing.
            if (presenter == null || !presenter.isMenuShowing()) {
                for (entry in toolbar.Q_3.menuProviders as CopyOnWriteArrayList<MenuProviderEntry>) {
                    entry.provider.dispatchMenuClosed()
                }
            }
        }
    }

    /**
     * Only type 23 handles clicks; it stops at the first menu provider whose handleMenuItem
     * returns true.
     */
    override fun onMenuItemClick(menu: MenuModel, item: MenuItem): Boolean {
        if (type == 23) {
            val menuCallback = (instance as ActionMenuView).J
            if (menuCallback != null) {
                val iterator =
                    (((menuCallback as TypedDelegate).target as Toolbar).Q_3.menuProviders as CopyOnWriteArrayList<*>).iterator()
                // Returns false when no provider claims the item; the loop ends as soon as one
                // returns true.
                do {
                    if (!iterator.hasNext()) {
                        return false
                    }
                } while (!(iterator.next() as MenuProviderEntry).provider.handleMenuItem())
                return true
            }
            return false
        }
        return false
    }

    /**
     * The menu is closed whatever the value of allClosing.
     */
    override fun onMenuModeChange(menu: MenuModel, allClosing: Boolean) {
        (instance as WindowDelegate).closeMenu(menu)
    }

    /**
     * Passes the menu to the window callback with feature id 108 when a callback is set, and
     * reports true whether or not one exists.
     */
    override fun onMenuOpen(menu: MenuModel): Boolean {
        val callback = (instance as WindowDelegate).window.callback
        callback?.onMenuOpened(
            108,
            menu
        )
        return true
    }

    /**
     * Hands the finished join task to the owning SessionController under the label
     * joinApplication.
     */
    override fun onSessionJoin(task: PendingResult) {
        SessionController.onTaskComplete(
            (instance as JoinRequest).owner as SessionController,
            "joinApplication",
            task
        )
    }

    /**
     * Keys registered in MediaMetadataCompat.m must have type 1 to take a String; a key registered
     * with any other type throws, while unregistered keys are always accepted.
     */
    fun putString2(key: String?, value: String?) {
        val keyTypes = MediaMetadataCompat.m
        if (keyTypes.containsKey(key) && (keyTypes.get(key) as Int) != 1) {
            throw IllegalArgumentException(
                "The $key key cannot be used to put a String"
            )
        }
        (instance as Bundle).putCharSequence(
            key,
            value
        )
    }

    /**
     * Shows the given text in the dialog's status view and restarts the 2000 ms timer that runs
     * the reset runnable.
     */
    override fun l(obj: Any?) {
        val sequence = obj as CharSequence?
        val dialog = instance as StatusDialog
        val handler = dialog.handler
        val resetRunnable = dialog.resetRunnable
        // Removing the pending reset first means each call postpones the reset, so text updated
        // every second never gets reset until 2 s after the last update.
        handler.removeCallbacks(resetRunnable)
        val statusView = dialog.statusView
        if (statusView != null) {
            statusView.setText(sequence)
        }
        // The reset is rescheduled even when the status view is null.
        handler.postDelayed(resetRunnable, 2000L)
    }

    /**
     * Indexes migrations by start version and then by end version; instance must be the
     * LinkedHashMap made by the type 29 constructor.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            val startVersion = migration.startVersion
            val endVersion = migration.endVersion
            val byStartVersion = instance as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>
            var byEndVersion = byStartVersion[startVersion]
            if (byEndVersion == null) {
                // The inner TreeMap keeps end versions sorted, so migrations 1→3 and 1→2 are
                // stored under start 1 as {2, 3}.
                byEndVersion = TreeMap()
                byStartVersion[startVersion] = byEndVersion
            }
            // A second migration with the same start and end versions replaces the first, and a
            // warning is logged.
            if (byEndVersion.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration " + byEndVersion[endVersion] + " with " + migration)
            }
            byEndVersion[endVersion] = migration
        }
    }

    /**
     * True only when no controller reports the job as constrained; for example, if the network and
     * battery controllers both do, their class names are logged and false is returned.
     */
    fun areAllConstraintsMet(spec: JobSpec): Boolean {
        val controllers = instance as ArrayList<ConstraintController>
        val constrained = controllers.filter { it.isConstrained(spec) }
        if (!constrained.isEmpty()) {
            WorkLog.get().debug(
                ConstraintTags.TAG,
                "Work " + spec.id + " constrained by " + constrained.joinToString(transform = { it.javaClass.simpleName })
            )
        }
        return constrained.isEmpty()
    }

    /**
     * Merges the tracking streams of the controllers that apply to this job into one combined
     * stream, with consecutive duplicate values removed by distinct.
     */
    fun constraintsStream(spec: JobSpec): Stream {
        val controllers = instance as ArrayList<ConstraintController>
        val matching = controllers.filter { it.hasConstraint(spec) }
        val streams = matching.map { it.track(spec.constraints) }
        val array = streams.toList().toTypedArray()
        return StreamOps.distinct(CombinedStream(0, array))
    }

    /**
     * Runs the hosted activity controller's queued actions at once instead of waiting for them to
     * be scheduled.
     */
    fun executePending() {
        (instance as HostedActivity).controller.execPendingActions()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun findCredentialProvider(): CredentialSource? {
        // Provider class names are read from the meta-data of the app's own services; a service
        // without meta-data or without the provider key adds nothing.
        val context: Context = instance as MainActivity
        // services together with their meta-data
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 132)
        val classNames = ArrayList<String>()
        val services = packageInfo.services
        if (services != null) {
            for (info in services) {
                val metaData = info.metaData
                if (metaData != null) {
                    val className = metaData.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")
                    if (className != null) {
                        classNames.add(className)
                    }
                }
            }
        }
        val candidates = classNames.toList()
        // With no declared provider class the lookup ends at once with null.
        if (candidates.isEmpty()) {
            return null
        }
        var provider: CredentialSource? = null
        for (className in candidates) {
            try {
                // Each class needs a public constructor taking a Context; any failure while
                // loading, building or casting it skips that candidate.
                val created = Class.forName(className).getConstructor(Context::class.java).newInstance(context)
                val candidate = created as CredentialSource
                if (!candidate.isAvailableOnDevice()) {
                    continue
                }
                // The first available provider is kept; a second available one falls through to
                // the log and then to the return null below.
                if (provider == null) {
                    provider = candidate
                    continue
                }
                Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed")
            } catch (e: Throwable) {
                continue
            }
            // more than one available provider
            return null
        }
        // Reached with the single available provider, or with null when none was available.
        return provider
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Type 4 wraps the ContentInfo text and type 26 shows the short form of the component
        // name; other types use the default Object text.
        if (type == 4) {
            sb.append("ContentInfoCompat{")
            sb.append(instance as ContentInfo?)
            sb.append("}")
        } else if (type == 26) {
            sb.append("ProviderMetadata{ componentName=")
            sb.append(
                (instance as ComponentName).flattenToShortString()
            )
            sb.append(" }")
        } else {
            sb.append(super.toString())
        }
        return sb.toString()
    }
}

package space.galralix.flicxflow

import android.content.ContentUris
import android.content.Context
import android.content.IntentSender
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONException
import org.json.JSONObject

/**
 * The page-facing side of photo sync: turning it on and off, its status,
 * a run on demand and the delete prompt. The work itself lives in [PhotoSync].
 */
internal class PhotoSyncBridge(
    @JvmField val activity: MainActivity,
    @JvmField val webView: WebView,
    @JvmField val requestPermission: (String) -> Unit,
    @JvmField val launchIntentSender: (IntentSender) -> Unit,
) {

    /** Request that waits for the photo permission before sync can start. */
    @JvmField var pendingRequestId: String? = null

    @JavascriptInterface
    fun enable(
        requestId: String,
        email: String,
        secret: String,
        passwordId: String,
        folder: String,
        wifiOnly: Boolean,
    ) {
        PhotoSync.getPreferences(activity).edit()
            .putString("email", email)
            .putString("secret", secret)
            .putString("passwordId", passwordId)
            .putString("folder", folder)
            .putBoolean("wifi", wifiOnly)
            .apply()
        if (PhotoSync.hasMediaPermission(activity)) {
            startSync(requestId)
        } else {
            pendingRequestId = requestId
            activity.runOnUiThread(BridgeAction(0, this))
        }
    }

    /**
     * Turns sync on from now with a fresh upload state, schedules the
     * periodic job and answers the page.
     */
    fun startSync(requestId: String) {
        PhotoSync.getPreferences(activity).edit()
            .putBoolean("enabled", true)
            .putLong("since", System.currentTimeMillis() / 1000)
            .putString("uploaded", "{}")
            .putString("pending", "[]")
            .putString("error", "")
            .apply()
        PhotoSync.schedulePeriodicSync(activity.applicationContext)
        webView.post {
            sendResult(
                webView,
                requestId,
                JSONObject().put("ok", true).put("status", status()),
            )
        }
    }

    private fun sendResult(webView: WebView, requestId: String, result: JSONObject) {
        webView.evaluateJavascript(
            "window.__galralixPhotoSync && window.__galralixPhotoSync(" + JSONObject.quote(requestId) + ", " + result + ")",
            null,
        )
    }

    @JavascriptInterface
    fun disable(): String {
        val prefs = PhotoSync.getPreferences(activity)
        val keyId = prefs.getString("passwordId", "") ?: ""
        P0.s_2.v(activity.applicationContext).apply {
            u("galralix-photo-sync")
            u("galralix-photo-sync-now")
            t()
        }
        prefs.edit().clear().apply()
        return keyId
    }

    @JavascriptInterface
    fun syncNow() {
        // Ignored while sync is off.
        if (PhotoSync.getPreferences(activity).getBoolean("enabled", false)) {
            PhotoSync.enqueueSyncNow(activity.applicationContext, "manual")
        }
    }

    @JavascriptInterface
    fun setWifiOnly(wifiOnly: Boolean) {
        PhotoSync.getPreferences(activity).edit().putBoolean("wifi", wifiOnly).apply()
        // Reschedule the periodic job so the new setting applies.
        if (PhotoSync.getPreferences(activity).getBoolean("enabled", false)) {
            PhotoSync.schedulePeriodicSync(activity.applicationContext)
        }
    }

    /**
     * Everything the page shows about sync, as one JSON string.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun status(): String {
        val prefs = PhotoSync.getPreferences(activity)
        return JSONObject().apply {
            put("enabled", prefs.getBoolean("enabled", false))
            put("wifiOnly", prefs.getBoolean("wifi", true))
            put("allowed", PhotoSync.hasMediaPermission(activity))
            // Whether any network is Wi-Fi with internet access.
            val onWifi = try {
                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.allNetworks.any { network ->
                    cm.getNetworkCapabilities(network)?.let {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    } == true
                }
            } catch (e: Exception) {
                false
            }
            put("onWifi", onWifi)
            put("folder", prefs.getString("folder", "Camera roll"))
            put("passwordId", prefs.getString("passwordId", ""))
            put("sent", PhotoSync.loadUploadedMap(activity).length())
            put("toDelete", PhotoSync.loadPendingSet(activity).size)
            put("ran", prefs.getLong("ran", 0L))
            put("error", prefs.getString("error", ""))
            // The delete request needs Android 11 or newer.
            put("canDelete", Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        }.toString()
    }

    /**
     * Keeps the photos waiting for deletion: they leave the uploaded map and
     * the pending set is emptied.
     */
    @JavascriptInterface
    fun keepDeleted() {
        val uploaded = PhotoSync.loadUploadedMap(activity)
        PhotoSync.loadPendingSet(activity).forEach(uploaded::remove)
        PhotoSync.saveUploadState(activity, uploaded, emptySet())
        PhotoSync.savePendingSet(activity, emptySet())
    }

    /**
     * Pending photos already put up for deletion, so the same request is not
     * shown twice.
     */
    @JvmField var pendingDeletes: Set<String> = emptySet()

    /**
     * Asks to delete the uploaded photos waiting in the pending set.
     * Needs Android 11 or newer and sync turned on.
     */
    @JavascriptInterface
    fun review() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        val prefs = PhotoSync.getPreferences(activity)
        if (!prefs.getBoolean("enabled", false)) return
        val raw = PhotoSync.loadPendingSet(activity)
        if (raw.isEmpty() || pendingDeletes.isNotEmpty()) return
        val converted = ArrayList<Uri>()
        for (key in raw) {
            val id = key.toLongOrNull() ?: continue
            converted.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))
        }
        if (converted.isEmpty()) return

        pendingDeletes = raw.toSet()
        activity.runOnUiThread(BridgeTask(0, this, converted))
    }
}

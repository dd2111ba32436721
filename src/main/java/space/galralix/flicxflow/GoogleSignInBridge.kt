/*
 * Runs Google sign-in for the page and reports the outcome by request id. signIn starts a
 * coroutine that builds one credential request and repeats the call in a loop. Each exit path
 * either retries after a pause or builds exactly one JSON payload. sendResult wraps that payload
 * in a script call and hands it to the WebView.
 */
package space.galralix.flicxflow

import android.os.SystemClock
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import d1.h0_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Lets the page sign in with Google through Credential Manager.
 *
 * [signIn] is called on a WebView binder thread, so the Credential Manager
 * calls run in the activity's lifecycle scope instead. The outcome goes back
 * to the page through window.__galralixGoogle.
 */
internal class GoogleSignInBridge(
    private val activity: MainActivity,
    @JvmField val webView: WebView,
) {

    /**
     * Returns at once; the answer arrives later under the same requestId, so the page can match
     * replies to overlapping requests.
     */
    @JavascriptInterface
    @Suppress("unused")
    fun signIn(requestId: String, webClientId: String, hashedNonce: String) {
        val lifecycleScope = activity.lifecycleScope
        lifecycleScope.launch {
            val activity = this@GoogleSignInBridge.activity
            val request = U.l_2(
                arrayListOf(M2.a_2(webClientId, hashedNonce)).toList(),
            )
            // Up to three tries; every attempt is logged.
            var attempt = 0
            // The loop ends only through return@launch; continue and the delay in the V.c_2 branch
            // start the next attempt.
            while (true) {
                attempt++
                val started = SystemClock.elapsedRealtime()
                try {
                    val result = U.e_2.a(activity, request)
                    val credential = result.a
                    // A token is read only from a U.j whose type string names a Google ID token
                    // credential; any other credential gets the "unexpected" error.
                    if (
                        credential is U.j &&
                        credential.a == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
                    ) {
                        val token = h0_2.c(credential.b).c
                        sendResult(requestId, JSONObject().put("token", token))
                    } else {
                        sendResult(
                            requestId,
                            JSONObject()
                                .put("error", "unexpected")
                                .put("message", "Google answered with something else."),
                        )
                    }
                    return@launch
                } catch (e: V.a_2) {
                    // For example, a cancel 800 ms in on attempt 1 is transient, so it waits 500
                    // ms and tries again; a 2000 ms cancel without "reauth" sends "cancelled" at
                    // once.
                    val elapsed = SystemClock.elapsedRealtime() - started
                    val reason = e.message
                    Log.w("GalralixGoogle", "attempt $attempt cancelled after $elapsed ms: $reason")
                    // A quick cancel, or one that mentions reauth, is retried;
                    // a slower dismiss counts as the user's choice.
                    val transient = elapsed < 1500L || reason?.contains("reauth", ignoreCase = true) == true
                    if (transient && attempt < 3) {
                        delay(500L)
                        continue
                    }
                    sendResult(requestId, JSONObject().put("error", "cancelled"))
                    return@launch
                } catch (e: V.c_2) {
                    Log.w("GalralixGoogle", "attempt $attempt failed (${e.a()}): ${e.message}")
                    // A V.c_2 is retried whatever its cause; on the third attempt the message
                    // falls back to the exception's class name when null.
                    if (attempt >= 3) {
                        sendResult(
                            requestId,
                            JSONObject().put("error", "failed").put("message", e.message ?: e.javaClass.simpleName),
                        )
                        return@launch
                    }
                    delay(500L)
                } catch (e: Exception) {
                    Log.w("GalralixGoogle", "attempt $attempt failed", e)
                    sendResult(
                        requestId,
                        JSONObject().put("error", "failed").put("message", e.message ?: e.javaClass.simpleName),
                    )
                    return@launch
                }
            }
        }
    }

    private fun sendResult(
        requestId: String,
        payload: JSONObject,
    ) {
        // JSONObject.quote makes requestId a JavaScript string literal, and the payload goes in as
        // an object literal; the leading check skips the call when the page has not defined the
        // callback.
        val script =
            "window.__galralixGoogle && window.__galralixGoogle(" +
                JSONObject.quote(requestId) + ", " + payload.toString() + ")"
        // The script is not run here; it is wrapped in a BridgeTask and queued on the WebView's
        // message queue.
        webView.post(BridgeTask(4, this, script))
    }
}

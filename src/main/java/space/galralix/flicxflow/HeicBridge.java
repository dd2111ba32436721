/*
 * decode queues a HeicDecodeTask on a private executor and returns at once; dispatchResult posts a
 * finished request's script to the WebView's UI thread.
 */
package space.galralix.flicxflow;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import decoding.HeicDecodeTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Decodes HEIC images for the page on its own pool of two threads, which end when idle. */
public final class HeicBridge {

    public final WebView webView;
    /**
     * The queue is unbounded, so extra decodes wait rather than being rejected, and with core
     * timeout allowed both threads exit after 30 idle seconds.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public HeicBridge(WebView webView) {
        this.webView = webView;
        executor.allowCoreThreadTimeOut(true);
    }

    public final void dispatchResult(String id, String js) {
        webView.post(new ScriptTask(this, id, js, 1));
    }

    @JavascriptInterface
    public void decode(String id, String url, int fileId) {
        executor.execute(new HeicDecodeTask(url, this, id, fileId));
    }
}

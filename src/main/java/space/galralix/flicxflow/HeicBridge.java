package space.galralix.flicxflow;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import decoding.HeicDecodeTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes HEIC images for the page on its own pool of two threads. */
public final class HeicBridge {

    public final WebView webView;
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    public HeicBridge(WebView webView) {
        this.webView = webView;
    }

    public final void dispatchResult(String id, String js) {
        webView.post(new ScriptTask(this, id, js, 1));
    }

    @JavascriptInterface
    public void decode(String id, String url, int fileId) {
        executor.execute(new HeicDecodeTask(url, this, id, fileId));
    }
}

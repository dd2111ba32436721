/*
 * Forwards each message the page posts to the native side through Rust.ipc, tagged with the
 * WebView's id and the client's IPC context.
 */
package space.galralix.flicxflow;

import android.webkit.JavascriptInterface;

/**
 * JavaScript interface that bridges IPC from the WebView to Rust.
 */
public final class Ipc {
    public final RustWebView webView;
    public final RustWebViewClient webViewClient;

    public Ipc(RustWebView webView, RustWebViewClient webViewClient) {
        this.webView = webView;
        this.webViewClient = webViewClient;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        // Null messages are dropped without a call.
        if (message != null) {
            Rust.ipc(webView.getWebViewId(), webViewClient.ipcContext, message);
        }
    }
}

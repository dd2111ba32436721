/*
 * Runnable that calls a page hook through evaluateJavascript, which must run on the UI thread,
 * hence posting it to the WebView. Each script checks that its hook exists first, so a page
 * without the hook is left unchanged, and the null callback discards the result.
 */
package space.galralix.flicxflow;

import android.webkit.WebView;

public final class WebViewEvalTask implements Runnable {
    // 0 notifies the page about shared items, anything else about shared links.
    public final int kind;
    public final WebView view;

    public WebViewEvalTask(WebView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        WebView webView = this.view;
        switch (this.kind) {
            case 0:
                webView.evaluateJavascript("window.__galralixShared && window.__galralixShared()", null);
                break;
            default:
                webView.evaluateJavascript("window.__galralixLinks && window.__galralixLinks()", null);
                break;
        }
    }
}

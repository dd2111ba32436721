package space.galralix.flicxflow;

import android.content.Context;
import android.webkit.WebView;

/** The web view the Rust core creates; webViewId names it in the core's calls. */
public class RustWebView extends WebView {
    public final int webViewId;

    public RustWebView(Context context, int webViewId) {
        super(context);
        this.webViewId = webViewId;
    }

    public final int getWebViewId() {
        return webViewId;
    }
}

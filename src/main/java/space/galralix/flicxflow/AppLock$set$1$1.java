package space.galralix.flicxflow;

import android.webkit.WebView;

/** Answers the page's toggle with whether the prompt was passed. */
final class AppLock$set$1$1 extends c4.i_2 implements b4.l_2 {
    public final AppLock lock;
    public final String requestId;

    public AppLock$set$1$1(AppLock lock, String requestId) {
        super(1);
        this.lock = lock;
        this.requestId = requestId;
    }

    @Override
    public final Object i(Object ok) {
        WebView view = lock.webView;
        if (view != null) view.post(new BridgeScript(1, view, requestId, (Boolean) ok));
        return O3.i_2.a;
    }
}

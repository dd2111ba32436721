package space.galralix.flicxflow;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Answers the page's toggle with whether the prompt was passed. */
final class AppLockSetCallback extends Lambda implements Function1 {
    public final AppLock lock;
    public final String requestId;

    public AppLockSetCallback(AppLock lock, String requestId) {
        super(1);
        this.lock = lock;
        this.requestId = requestId;
    }

    @Override
    public final Object invoke(Object ok) {
        WebView view = lock.webView;
        if (view != null) view.post(new BridgeScript(1, view, requestId, (Boolean) ok));
        return Unit.INSTANCE;
    }
}

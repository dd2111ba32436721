// Stand-in for the app's Rust core (the native library behind JNI): builds the web view, loads the start page,
// and keeps what it hears (lifecycle, the page's messages, eval results) for a run or a test to read.
package space.galralix.flicxflow;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Rust {
    public static String startUrl = "http://tauri.localhost/";
    public static WryActivity activity;
    public static RustWebView webView;
    public static final List<String> lifecycle = new ArrayList<>();
    /** Each message as "webViewId/ipcContext: message". */
    public static final List<String> messages = new ArrayList<>();
    /** Eval results by callback id. */
    public static final Map<Integer, String> evals = new HashMap<>();
    private static int nextId;

    public static void create() {
        lifecycle.add("create");
    }

    /** As the native event loop does, the web view is made on the main thread once onCreate has returned. */
    public static void wryCreate() {
        WryActivity a = activity;
        new Handler(Looper.getMainLooper()).post(() -> createWebView(a));
    }

    private static void createWebView(WryActivity a) {
        RustWebView view = new RustWebView(a, ++nextId);
        view.getSettings().setJavaScriptEnabled(true);
        RustWebViewClient client = new RustWebViewClient(1000L + view.webViewId);
        view.setWebViewClient(client);
        view.setWebChromeClient(new RustWebChromeClient(a));
        view.addJavascriptInterface(new Ipc(view, client), "ipc");
        webView = view;
        a.setWebView(view);
        view.post(new WebLoadRunnable(view, startUrl, 0));
    }

    public static void start() {
        lifecycle.add("start");
    }

    public static void resume() {
        lifecycle.add("resume");
    }

    public static void pause() {
        lifecycle.add("pause");
    }

    public static void stop() {
        lifecycle.add("stop");
    }

    public static void ipc(int webViewId, long ipcContext, String message) {
        messages.add(webViewId + "/" + ipcContext + ": " + message);
    }

    public static void onEval(int webViewId, int callbackId, String result) {
        evals.put(callbackId, result);
    }

    /** Evaluates a script in the web view, as the core does; the result arrives in onEval under the returned id. */
    public static int eval(String script) {
        RustWebView view = webView;
        int callbackId = ++nextId;
        view.post(() -> view.evaluateJavascript(script, new EvalValueCallback(view, callbackId)));
        return callbackId;
    }
}

package space.galralix.flicxflow;

import org.json.JSONObject;

/** Hands the page a HEIC decode answer (kind 1): js is the answer's JSON, id the page's request id. */
public final class ScriptTask implements Runnable {
    public final HeicBridge bridge;
    public final String id;
    public final String js;
    public final int kind;

    public ScriptTask(HeicBridge bridge, String id, String js, int kind) {
        this.bridge = bridge;
        this.id = id;
        this.js = js;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.bridge.webView.evaluateJavascript(
            "window.__galralixHeic && window.__galralixHeic(" + JSONObject.quote(this.id) + ", " + this.js + ")", null);
    }
}

package space.galralix.flicxflow;

import android.webkit.WebViewClient;

public class RustWebViewClient extends WebViewClient {
    /** The Rust core's handle that Ipc hands back with each message. */
    public final long ipcContext;

    public RustWebViewClient(long ipcContext) {
        this.ipcContext = ipcContext;
    }
}

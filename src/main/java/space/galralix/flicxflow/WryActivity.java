package space.galralix.flicxflow;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public abstract class WryActivity extends FragmentActivity {
    public RustWebView webView;

    public WryActivity() {
        addObserver(WryLifecycleObserver.INSTANCE);
        addObserver(new TauriLifecycleObserver());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Rust.activity = this;
        super.onCreate(savedInstanceState);
    }

    /** Called by the Rust core with the web view it created: shows it and lets the app set it up. */
    public final void setWebView(RustWebView view) {
        webView = view;
        setContentView(view);
        onWebViewCreate(view);
    }

    public void onWebViewCreate(RustWebView webView) {
    }

    public boolean usesCustomBack() {
        return false;
    }
}

/*
 * Forwards the result of an evaluateJavascript call to Rust.onEval, tagged with the web view's id
 * and the callbackId chosen by whoever started the evaluation.
 */
package space.galralix.flicxflow;

import android.webkit.ValueCallback;

import java.util.Objects;

public final class EvalValueCallback implements ValueCallback {
	public final RustWebView webView;
	public final int callbackId;

	public EvalValueCallback(RustWebView webView, int callbackId) {
		this.webView = webView;
		this.callbackId = callbackId;
	}

	@Override
	public final void onReceiveValue(Object value) {
		// Hand the script's result to the native side.
		String result = (String) value;
		// A null result throws NullPointerException before the native call.
		Objects.requireNonNull( result );
		Rust.onEval( webView.webViewId, callbackId, result );
	}
}

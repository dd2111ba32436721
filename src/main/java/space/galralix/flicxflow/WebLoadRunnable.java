/*
 * Loads content into the web view: kind 0 treats it as a URL, and any other kind as HTML text.
 */
package space.galralix.flicxflow;

public final class WebLoadRunnable implements Runnable {
	public final int kind;
	public final RustWebView webView;
	public final String content;

	public WebLoadRunnable(RustWebView webView, String content, int kind) {
		this.kind = kind;
		this.webView = webView;
		this.content = content;
	}

	@Override
	public final void run() {
		switch ( kind ) {
			case 0:
				webView.loadUrl( content );
				return;
			default:
				// With a null encoding, loadData reads content as percent-encoded text, not
				// base64.
				webView.loadData( content, "text/html", null );
				return;
		}
	}
}

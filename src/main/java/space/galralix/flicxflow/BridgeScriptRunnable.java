/*
 * Runs one page job on the bridge. Kinds 0 and 1 pass value to the page's approval and open-place
 * hooks, 2 runs value as script, and any other kind makes a new key and answers the callback whose
 * id is value.
 */
package space.galralix.flicxflow;

import org.json.JSONObject;

public final class BridgeScriptRunnable implements Runnable {
	public final int kind;
	public final GalralixAuthenticatorBridge bridge;
	public final String value;

	public BridgeScriptRunnable( GalralixAuthenticatorBridge bridge, String value, int kind ) {
		this.kind = kind;
		this.bridge = bridge;
		this.value = value;
	}

	@Override
	public final void run() {
		switch ( kind ) {
			case 0:
				// JSONObject.quote turns value into a JS string literal, so quotes inside it stay
				// part of the argument; the && guard skips the call when the page has not defined
				// the hook.
				bridge.webView.evaluateJavascript( "window.__galralixApproval && window.__galralixApproval(" + JSONObject.quote( value )
					+ ")", null );
				return;
			case 1:
				bridge.webView.evaluateJavascript( "window.__galralixOpenPlace && window.__galralixOpenPlace(" + JSONObject.quote( value )
					+ ")", null );
				return;
			case 2:
				// Kind 2 runs value exactly as given, with no quoting.
				bridge.webView.evaluateJavascript( value, null );
				return;
			default:
				// Create the sign-in key and hand its public half back to the page.
				try {
					bridge.regenerateKeyPair();
					String publicKey = GalralixAuthenticatorBridge.readPublicKey();
					// A missing public key becomes an exception so it takes the same
					// delete-and-reply path as a keystore failure.
					if ( publicKey == null ) throw new IllegalStateException( "no public key" );
					bridge.sendCallback( value, new JSONObject().put( "publicKey", publicKey ) );
				} catch ( Exception exception ) {
					// Any key that was made is removed before the device_unavailable error goes
					// back.
					bridge.deleteKey();
					bridge.sendCallback( value, GalralixAuthenticatorBridge.buildError( "device_unavailable",
						"Add a fingerprint or a screen lock in the phone's Settings first." ) );
				}
				return;
		}
	}
}

/*
 * Starts signing one base64 request with the phone's stored key. It decodes the request, loads the
 * private key, prepares a SHA256withECDSA signer and hands it, with the title and detail, to the
 * bridge's prompt together with a SignCallback holding the request bytes. A blank title falls back
 * to "Approve this request?" and a blank detail is passed as null. Each failure answers requestId
 * with its own code: failed, no_key or key_gone.
 */
package space.galralix.flicxflow;

import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Base64;

import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;

import kotlin.text.StringsKt;

public final class SignRequestRunnable implements Runnable {
	public final String encodedRequest;
	public final GalralixAuthenticatorBridge bridge;
	public final String requestId;
	public final String title;
	public final String detail;

	public SignRequestRunnable( String encodedRequest, GalralixAuthenticatorBridge bridge, String requestId, String title, String detail ) {
		this.encodedRequest = encodedRequest;
		this.bridge = bridge;
		this.requestId = requestId;
		this.title = title;
		this.detail = detail;
	}

	@Override
	public final void run() {
		byte[] request;
		try {
			// Base64.DEFAULT accepts line breaks; text outside the base64 alphabet throws
			// IllegalArgumentException and is answered as unreadable.
			request = Base64.decode( encodedRequest, Base64.DEFAULT );
		} catch ( Exception exception ) {
			bridge.sendCallback( requestId, GalralixAuthenticatorBridge.buildError( "failed", "That request could not be read." ) );
			return;
		}
		try {
			KeyStore keyStore = KeyStore.getInstance( "AndroidKeyStore" );
			// load(null) opens the AndroidKeyStore provider, which takes no file or password.
			keyStore.load( null );
			Key candidate = keyStore.getKey( "galralix-authenticator", null );
			PrivateKey key = candidate instanceof PrivateKey ? (PrivateKey) candidate : null;
			// A missing alias, or a key that is not a private key, gives the no_key reply.
			if ( key == null ) {
				bridge.sendCallback( requestId, GalralixAuthenticatorBridge.buildError( "no_key", "This phone has no sign-in key yet." ) );
				return;
			}
			Signature signature = Signature.getInstance( "SHA256withECDSA" );
			// initSign throws KeyPermanentlyInvalidatedException once the key can no longer be
			// used after a lock-screen or fingerprint change; that case deletes the key.
			signature.initSign( key );
			// Ask the user to confirm, then sign the request.
			bridge.prompt( requestId, signature,
				StringsKt.isBlank( title ) ? "Approve this request?" : title,
				StringsKt.isBlank( detail ) ? null : detail,
				new SignCallback( request, bridge, requestId ) );
		} catch ( KeyPermanentlyInvalidatedException permanentlyInvalid ) {
			bridge.deleteKey();
			bridge.sendCallback( requestId, GalralixAuthenticatorBridge.buildError( "key_gone",
				"The phone's screen lock changed. Set this phone up again." ) );
		} catch ( Exception exception ) {
			// Any other error reports only its exception class, for example
			// "(InvalidKeyException)".
			bridge.sendCallback( requestId, GalralixAuthenticatorBridge.buildError( "failed",
				"The request could not be signed (" + exception.getClass().getSimpleName() + ")." ) );
		}
	}
}

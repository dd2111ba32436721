/*
 * Runs one of ten small jobs chosen by kind, reading first and second as the types that kind
 * expects: a photo delete request, an approval result, Cast session start, Cast state and sign-in
 * scripts for the page, clipboard copies, share and link intents, and a URL load. A kind paired
 * with objects of other types throws ClassCastException.
 */
package space.galralix.flicxflow;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.SetsKt;

public final class BridgeTask implements Runnable {
	public final int kind;
	public final Object first;
	public final Object second;

	public BridgeTask(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void run() {
		switch ( kind ) {
			case 0: {
				PhotoSyncBridge bridge = (PhotoSyncBridge) first;
				ArrayList items = (ArrayList) second;
				try {
					// The user confirms the deletion in one system dialog.
					PendingIntent request = MediaStore.createDeleteRequest( bridge.activity.getContentResolver(), items );
					IntentSender sender = request.getIntentSender();
					// pendingDeletes stays set here; the delete result callback later drops those
					// items from the upload state and clears the set.
					bridge.launchIntentSender.invoke( sender );
				} catch ( Exception ignored ) {
					// The request could not be made; forget the pending deletes.
					bridge.pendingDeletes = SetsKt.emptySet();
				}
				return;
			}
			case 1: {
				ApprovalActivity activity = (ApprovalActivity) first;
				Pair outcome = (Pair) second;
				// sending is cleared first, which lets the approval screen's action and close
				// clicks work again.
				activity.sending = false;
				String message = (String) outcome.getSecond();
				boolean approved = (Boolean) outcome.getFirst();
				// outcome holds (approved, message), and the second argument to showStatus is true
				// only for a failed outcome; the number box is hidden and the delayed task posted
				// only on success.
				activity.showStatus( message, !approved );
				if ( approved ) {
					activity.numberBox.setVisibility( View.INVISIBLE );
					activity.handler.postDelayed( new ApprovalUiTask( activity, 1 ), 1200L );
				}
				return;
			}
			case 2: {
				Z1.c_2 session = (Z1.c_2) first;
				CastBridge bridge = (CastBridge) second;
				if ( session.a() ) {
					// A queued pendingCast is sent to this session; otherwise notifyState gets
					// true and the device name.
					if ( bridge.pendingCast != null ) {
						bridge.castPendingMedia( session );
					} else {
						k2.r_2.d();
						CastDevice device = session.k;
						String name;
						// A missing device or device name becomes the empty string, so notifyState
						// is not passed null from here.
						if ( device == null || ( name = device.n ) == null ) name = "";
						bridge.notifyState( true, name, "" );
					}
				}
				return;
			}
			case 3: {
				CastBridge bridge = (CastBridge) first;
				String state = (String) second;
				// state is quoted as a JS string literal, and the call is skipped when the page
				// has no __galralixCast hook.
				bridge.webView.evaluateJavascript( "window.__galralixCast && window.__galralixCast(" + JSONObject.quote( state ) + ")",
					null );
				return;
			}
			case 4: {
				GoogleSignInBridge bridge = (GoogleSignInBridge) first;
				String script = (String) second;
				bridge.webView.evaluateJavascript( script, null );
				return;
			}
			case 5: {
				ClipboardManager manager = (ClipboardManager) first;
				String text = (String) second;
				// "Link" is only the clip's label; text is the copied content.
				manager.setPrimaryClip( ClipData.newPlainText( "Link", text ) );
				return;
			}
			case 6: {
				NativeShareBridge bridge = (NativeShareBridge) first;
				Intent intent = (Intent) second;
				// Unlike the default kind, a missing target activity is not caught here.
				bridge.activity.startActivity( intent );
				return;
			}
			case 7: {
				WebView view = (WebView) first;
				String url = (String) second;
				view.loadUrl( url );
				return;
			}
			case 8: {
				SecretStoreBridge bridge = (SecretStoreBridge) first;
				ClipData data = (ClipData) second;
				bridge.context.getSystemService( ClipboardManager.class ).setPrimaryClip( data );
				// Restart the 30-second clipboard timer.
				Handler handler = bridge.handler;
				ClipboardClearTask timeout = bridge.clipboardTimeout;
				// Removing the old timer first means the clipboard is cleared 30 seconds after the
				// latest copy, not the first.
				handler.removeCallbacks( timeout );
				handler.postDelayed( timeout, 30000L );
				return;
			}
			default: {
				SharedLinksBridge bridge = (SharedLinksBridge) first;
				Intent view = (Intent) second;
				Activity activity = bridge.activity;
				try {
					activity.startActivity( view );
				} catch ( ActivityNotFoundException notFound ) {
					// Retry without the target package.
					view.setPackage( null );
					try {
						// A second failure is swallowed, so the link just does not open.
						activity.startActivity( view );
					} catch ( ActivityNotFoundException ignored ) {}
				}
				return;
			}
		}
	}
}

package space.galralix.flicxflow;

import java.util.Set;

import org.json.JSONObject;

import kotlin.collections.SetsKt;

/**
 * Photo-sync Action callbacks:
 *
 * kind 0 — a permission result: on grant the pending sync starts, on denial
 *   the stored sync secret is dropped and the page is told.
 * other kinds — the MediaStore delete-request result: the deleted items are
 *   dropped from the upload state.
 */
public final class PhotoSyncCallback implements f.b_2 {
	public final int kind;
	public final MainActivity activity;

	public PhotoSyncCallback(MainActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void e(Object result) {
		switch ( kind ) {
			case 0:
				// Unboxing throws if the result is not a Boolean.
				boolean granted = (Boolean) result;
				PhotoSyncBridge b = activity.photoSyncBridge;
				String id;
				// Acts only when a request is pending. Clearing the id first makes a repeated
				// result a no-op.
				if ( b != null && ( id = b.pendingRequestId ) != null ) {
					b.pendingRequestId = null;
					if ( granted ) b.startSync( id );
					else {
						// Permission denied — turn sync off back in the page.
						PhotoSync.getPreferences( b.activity ).edit().remove( "secret" ).remove( "passwordId" ).apply();
						// Posted so the page is called on the WebView's thread.
						b.webView.post( new BridgeScript( 2, b, id, false ) );
					}
				}
				break;

			default:
				b = activity.photoSyncBridge;
				if ( b == null ) break;
				MainActivity context = b.activity;
				JSONObject map = PhotoSync.loadUploadedMap( context );
				Set<String> uploaded = PhotoSync.loadPendingSet( context );
				// Each deleted path leaves both the uploaded map and the pending set.
				for ( String pathRow : b.pendingDeletes ) {
					map.remove( pathRow );
					uploaded.remove( pathRow );
				}
				// Reset so a later result cannot remove these paths again.
				b.pendingDeletes = SetsKt.emptySet();
				PhotoSync.saveUploadState( context, map, uploaded );
				PhotoSync.showDeletedNotification( context, uploaded );
				break;
		}
	}
}

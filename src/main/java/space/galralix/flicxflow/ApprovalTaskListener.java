/*
 * Handles the finished token task for one page request: a non-blank token is saved under "push" in
 * the app's private preferences and returned to the page, and every other outcome replies with the
 * same no_push error.
 */
package space.galralix.flicxflow;

import android.content.Context;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class ApprovalTaskListener implements L2.d_2 {
	public final GalralixAuthenticatorBridge bridge;
	public final String requestId;

	public ApprovalTaskListener( GalralixAuthenticatorBridge bridge, String requestId ) {
		this.bridge = bridge;
		this.requestId = requestId;
	}

	@Override
	public final void f(L2.p_2 task) {
		try {
			// Anything other than non-blank text from the task falls through to the no_push reply
			// below.
			String token = task.j() ? (String) task.h() : null;
			if ( token != null && !StringsKt.isBlank( token ) ) {
				// apply() writes in the background, so the token reply that follows does not wait
				// for the disk write.
				bridge.activity.getSharedPreferences( "galralix-authenticator", Context.MODE_PRIVATE ).edit().putString( "push", token ).apply();
				bridge.sendCallback( requestId, new JSONObject().put( "token", token ) );
				return;
			}
			bridge.sendCallback( requestId, GalralixAuthenticatorBridge.buildError( "no_push", "The phone could not register for approval requests." ) );
		} catch ( Exception exception ) {
			// A thrown exception, such as a failed cast of the task result, gets the same no_push
			// reply, so the page is answered on this path too.
			bridge.sendCallback( requestId, GalralixAuthenticatorBridge.buildError( "no_push", "The phone could not register for approval requests." ) );
		}
	}
}

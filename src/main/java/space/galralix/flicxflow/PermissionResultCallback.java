/*
 * Takes a result object and, by kind, passes it to the chrome client's listeners: 0 turns a
 * permission map into one granted flag, and any other kind forwards it as an activity result.
 * Nothing happens when the matching listener is unset.
 */
package space.galralix.flicxflow;

import java.util.Map;

public final class PermissionResultCallback implements f.b_2 {
	public final int kind;
	public final RustWebChromeClient client;

	public PermissionResultCallback(RustWebChromeClient client, int kind) {
		this.client = client;
		this.kind = kind;
	}

	@Override
	public final void e( Object result ) {
		switch ( kind ) {
			case 0:
				Map<?, ?> grants = (Map<?, ?>) result;
				if ( client.permissionListener != null ) {
					// Granted only if every entry is true; an empty map counts as granted, and a
					// null value throws on unboxing.
					boolean granted = true;
					for ( Map.Entry<?, ?> entry : grants.entrySet() ) {
						if ( !(Boolean) entry.getValue() ) granted = false;
					}
					RustWebChromeClient.PermissionListener listener = client.permissionListener;
					listener.onPermissionResult( granted );
				}
				return;

			default:
				RustWebChromeClient.ActivityResultListener listener1 = client.activityResultListener;
				if ( listener1 != null ) listener1.onActivityResult( (f.a_2) result );
				return;
		}
	}
}

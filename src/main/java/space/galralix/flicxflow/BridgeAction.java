/*
 * Runs one of three jobs chosen by kind: 0 asks the photo-sync bridge for image-read permission, 1
 * starts an animated drawable in an ImageView, and any other kind stops the Cast session. target
 * must have the type that kind expects, or the cast throws ClassCastException.
 */
package space.galralix.flicxflow;

import android.Manifest;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

public final class BridgeAction implements Runnable {
	public final int kind;
	public final Object target;

	public BridgeAction(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch ( kind ) {
			case 0: {
				PhotoSyncBridge bridge = (PhotoSyncBridge) target;
				// Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES; older versions ask
				// for READ_EXTERNAL_STORAGE.
				bridge.requestPermission.invoke(
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE );
				return;
			}
			case 1: {
				ImageView view = (ImageView) target;
				Drawable drawable = view.getDrawable();
				// A drawable that is not Animatable is left alone.
				Animatable animatable = drawable instanceof Animatable ? (Animatable) drawable : null;
				if ( animatable != null ) animatable.start();
				return;
			}
			default: {
				CastBridge bridge = (CastBridge) target;
				try {
					Z1.a_2 castContext = bridge.castContext;
					if ( castContext != null ) {
						k2.r_2.d();
						Z1.g_2 sessions = castContext.b;
						if ( sessions != null ) sessions.b( true );
					}
				} catch ( Exception exception ) {
					// A failed stop is only logged as a warning, so the caller never sees it.
					Log.w( "GalralixCast", "stop failed", exception );
				}
				return;
			}
		}
	}
}

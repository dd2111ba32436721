package space.galralix.flicxflow;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tactile press response for small tap surfaces: a light scale on touch-down,
 * snapping back on release.
 */
public final class TouchScaleListener implements View.OnTouchListener {
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch ( event.getActionMasked() ) {
			case MotionEvent.ACTION_DOWN:
				// Pressing shrinks the view to 96% over 90 ms. The release animation runs slower,
				// at 140 ms.
				v.animate().scaleX(0.96f).scaleY(0.96f).setDuration(90).start();
				break;
			// CANCEL also restores full size, so a press cut short by a scroll never leaves the
			// view shrunk.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				v.animate().scaleX(1f).scaleY(1f).setDuration(140).start();
				break;
		}
		return false; // don't consume — the click still fires normally
	}
}

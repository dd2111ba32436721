package space.galralix.flicxflow;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click handler shared by several screens:
 * kind 0 — unlock the app lock cover, kind 1 — run the given action,
 * other kinds — close the approval screen unless it is busy sending.
 */
public final class DismissClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public DismissClickListener( int kind, Object target ) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		// The type of target is fixed by kind: AppLock for 0, Function0 for 1, ApprovalActivity
		// otherwise. A mismatched pair throws ClassCastException.
		switch ( kind ) {
			case 0: {
				AppLock lock = (AppLock) target;
				// Taps are ignored while a prompt is already asking, so a second authentication is
				// never stacked on the first.
				if ( !lock.asking ) lock.authenticate( "Unlock Galralix Sheet", null, new HideCoverAction( lock ) );
				return;
			}
			case 1:
				((Function0) target).invoke();
				return;
			default: {
				ApprovalActivity activity = (ApprovalActivity) target;
				// Closing is refused while sending is set.
				if ( !activity.sending ) activity.finish();
				return;
			}
		}
	}

	/**
	 * Shorthand for kind 1.
	 */
	public DismissClickListener( Function0 action ) {
		this.kind = 1;
		this.target = action;
	}
}

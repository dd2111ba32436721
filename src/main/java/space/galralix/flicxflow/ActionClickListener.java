/*
 * Click handler that runs its action only while the approval screen is not sending, so taps during
 * a send do nothing.
 */
package space.galralix.flicxflow;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
	public final ApprovalActivity activity;
	public final Function0 action;

	public ActionClickListener( ApprovalActivity activity, Function0 action ) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		if ( !activity.sending ) action.invoke();
	}
}

package space.galralix.flicxflow;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
	public final ApprovalActivity activity;
	public final b4.a_2 action;

	public ActionClickListener( ApprovalActivity activity, b4.a_2 action ) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		// Taps while sending is set are dropped, not queued.
		if ( !activity.sending ) action.a();
	}
}

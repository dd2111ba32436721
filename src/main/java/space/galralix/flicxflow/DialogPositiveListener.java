/*
 * Button handler for page dialogs: after dismissing the dialog, kinds 0 and 1 confirm the JsResult
 * and any other kind cancels it.
 */
package space.galralix.flicxflow;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class DialogPositiveListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final JsResult result;

	public DialogPositiveListener(JsResult result, int kind) {
		this.kind = kind;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch ( kind ) {
			case 0:
			case 1:
				dialog.dismiss();
				result.confirm();
				return;
			default:
				dialog.dismiss();
				result.cancel();
				return;
		}
	}
}

/*
 * When the dialog is cancelled it is dismissed and its JsResult cancelled, which answers the
 * page's dialog as declined; kind is stored but not read.
 */
package space.galralix.flicxflow;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	public final int kind;
	public final JsResult result;

	public DialogCancelListener(JsResult result, int kind) {
		this.kind = kind;
		this.result = result;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		result.cancel();
	}
}

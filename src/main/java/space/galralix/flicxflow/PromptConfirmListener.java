/*
 * OK handler for a page's prompt dialog: dismisses it and confirms the JsPromptResult with the
 * typed text trimmed at both ends, so "  abc " reaches the page as "abc".
 */
package space.galralix.flicxflow;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class PromptConfirmListener implements DialogInterface.OnClickListener {
	public final EditText input;
	public final JsPromptResult result;

	public PromptConfirmListener(EditText input, JsPromptResult result) {
		this.input = input;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		result.confirm( input.getText().toString().trim() );
	}
}

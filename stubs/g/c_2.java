// Stand-in for AndroidX's ActivityResultContracts.CreateDocument: asks the phone's picker for a new document
// under the suggested name (the input); the answer is the document's Uri, or null when nothing was chosen.
package g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class c_2 extends androidx.activity.result.contract.ActivityResultContract {
    public final String mimeType;

    public c_2(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return new Intent(Intent.ACTION_CREATE_DOCUMENT).setType(mimeType).putExtra(Intent.EXTRA_TITLE, (String) input);
    }

    @Override
    public Object parseResult(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    }
}

// Stand-in for EmojiCompat's EmojiEditTextHelper: the EditText and its watcher.
package support;

import android.widget.EditText;
import textwatch.EditTextWatcher;

public class EditTextBinding {
    public EditText editText;
    public EditTextWatcher watcher;
}

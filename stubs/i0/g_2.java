// Stand-in for AndroidX emoji2's EmojiTextViewHelper: a is its TextView.
package i0;

import android.widget.TextView;

public class g_2 {
    public final TextView a;

    public g_2(TextView view) {
        this.a = view;
    }
}

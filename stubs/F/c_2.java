// Stand-in for AndroidX's ShortcutInfoCompat: context, id, intents, labels, icon, categories, long-lived.
package F;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

public final class c_2 {
    public Context a;
    public String b;
    public Intent[] c;
    public CharSequence d;
    public CharSequence e;
    public androidx.core.graphics.drawable.IconCompat f;
    public Set g;
    public boolean h;
}

// Stand-in for AndroidX's IconCompat: b makes an icon from a resource of a package.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Icon;

public final class IconCompat {
    public final Icon icon;

    private IconCompat(Icon icon) {
        this.icon = icon;
    }

    public static IconCompat b(Resources resources, String packageName, int resId) {
        return new IconCompat(Icon.createWithResource(packageName, resId));
    }
}

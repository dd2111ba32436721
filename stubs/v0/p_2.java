// Stand-in for AndroidX MediaRouter's MediaRouteSelector: equal when their control categories are.
package v0;

import android.os.Bundle;

import java.util.List;

public final class p_2 {
    public static final p_2 c = new p_2(new Bundle(), new java.util.ArrayList<>());
    public final Bundle bundle;
    public final List<String> categories;

    /**
     * Unlike MediaRouter's, this constructor is public and takes the bundle and categories
     * separately, so the two can disagree.
     */
    public p_2(Bundle bundle, List<String> categories) {
        this.bundle = bundle;
        this.categories = categories;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof p_2 && categories.equals(((p_2) other).categories);
    }

    @Override
    public int hashCode() {
        return categories.hashCode();
    }
}

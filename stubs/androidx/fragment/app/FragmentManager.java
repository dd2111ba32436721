// Stand-in for AndroidX's FragmentManager: keeps the dialog fragments shown, by tag.
package androidx.fragment.app;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FragmentManager {
    public final Map<String, Object> shown = new LinkedHashMap<>();

    public void show(Object fragment, String tag) {
        shown.put(tag, fragment);
    }
}

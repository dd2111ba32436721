// Stand-in for androidx.collection.SimpleArrayMap.
package androidx.collection;

import java.util.HashMap;

/**
 * A HashMap here; androidx's SimpleArrayMap implements no Map.
 */
public class SimpleArrayMap extends HashMap<String, String> {
    public SimpleArrayMap(int capacity) {
        super(capacity);
    }
}

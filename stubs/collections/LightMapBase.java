// Stand-in for androidx.collection.SimpleArrayMap.
package collections;

import java.util.HashMap;

public class LightMapBase extends HashMap<String, String> {
    public LightMapBase(int capacity) {
        super(capacity);
    }
}

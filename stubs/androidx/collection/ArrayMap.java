// Stand-in for androidx.collection.ArrayMap.
package androidx.collection;

/**
 * Typed String to String here, unlike androidx's generic map.
 */
public class ArrayMap extends SimpleArrayMap {
    public ArrayMap(int capacity) {
        super(capacity);
    }
}

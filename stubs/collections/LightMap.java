// Stand-in for androidx.collection.ArrayMap.
package collections;

public class LightMap extends LightMapBase {
    public LightMap(int capacity) {
        super(capacity);
    }
}

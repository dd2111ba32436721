// Stand-in for Kotlin's CollectionsKt: P is contains, U is toList.
package P3;

import java.util.ArrayList;
import java.util.List;

public final class k {
    public static boolean P(Iterable<?> items, Object element) {
        if (items instanceof java.util.Collection) return ((java.util.Collection<?>) items).contains(element);
        for (Object item : items) if (java.util.Objects.equals(item, element)) return true;
        return false;
    }

    public static List U(Iterable<?> items) {
        ArrayList<Object> list = new ArrayList<>();
        for (Object item : items) list.add(item);
        return list;
    }
}

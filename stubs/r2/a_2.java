// Stand-in for Kotlin's SetsKt: p is setOf.
package r2;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class a_2 {
    public static Set p(Object... elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}

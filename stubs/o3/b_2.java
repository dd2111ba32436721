// Stand-in for Kotlin's listOf(element).
package o3;

public final class b_2 {
    public static java.util.List t(Object element) {
        return java.util.Collections.singletonList(element);
    }
}

// Stand-in for Kotlin's Intrinsics: areEqual.
package c4;

public final class h_2 {
    public static boolean a(Object first, Object second) {
        return java.util.Objects.equals(first, second);
    }
}

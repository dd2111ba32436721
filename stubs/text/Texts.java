// Stand-in for Kotlin's string-concatenation helpers.
package text;

public final class Texts {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }
}

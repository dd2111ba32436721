// Stand-in for kotlin.text.StringsKt.isBlank: hands on to Kotlin's own.
package text;

public final class TextChecks {
    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}

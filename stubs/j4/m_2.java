// Stand-in for Kotlin's StringsKt: t is isBlank, B is substringAfterLast, r is indexOf(char, start).
package j4;

public final class m_2 {
    public static boolean t(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }

    public static String B(String text, char delimiter, String missing) {
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? missing : text.substring(index + 1);
    }

    public static int r(CharSequence text, char c, int start) {
        return text.toString().indexOf(c, start);
    }
}

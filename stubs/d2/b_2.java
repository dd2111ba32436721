// Stand-in for the Cast SDK's Logger: a is the log tag, d formats a message with its arguments.
package d2;

import java.util.Locale;

public class b_2 {
    public final String a;

    public b_2(String tag) {
        this.a = tag;
    }

    public String d(String message, Object... args) {
        return args.length == 0 ? message : String.format(Locale.ROOT, message, args);
    }
}

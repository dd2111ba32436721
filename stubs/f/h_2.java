// Stand-in for AndroidX's IntentSenderRequest: the sender, its fill-in intent and flags.
package f;

import android.content.Intent;
import android.content.IntentSender;

public final class h_2 {
    public final IntentSender a;
    public final Intent b;
    public final int c;
    public final int d;

    public h_2(IntentSender a, Intent b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}

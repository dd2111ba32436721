// Stand-in for a library Handler.Callback of kind a on owner b; it leaves messages to the handler.
package f2;

import android.os.Handler;
import android.os.Message;

public class k implements Handler.Callback {
    public final int a;
    public final Object b;

    public k(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}

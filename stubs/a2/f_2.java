// Stand-in for the Cast framework's RemoteMediaClient: keeps what it is asked to load (n), in order.
package a2;

import java.util.ArrayList;

public final class f_2 {
    public static final d2.b_2 k = new d2.b_2("RemoteMediaClient");
    public final java.util.concurrent.CopyOnWriteArrayList<Z1.D_2> i = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final ArrayList<Y1.k> loaded = new ArrayList<>();

    public void n(Y1.k request) {
        loaded.add(request);
    }
}

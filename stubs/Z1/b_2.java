// Stand-in for the Cast framework's CastOptions: a is the receiver application id.
package Z1;

import java.util.List;

public final class b_2 {
    public static B_2 A;
    public static C_2 B;
    public static final a2.a_2 C = new a2.a_2();
    public final String a;

    public b_2(String receiverApplicationId, List namespaces, boolean stopReceiver, Y1.i_2 launchOptions, boolean resumeSavedSession,
            a2.a_2 mediaOptions, boolean reconnection, double volumeDelta, boolean p9, boolean p10, boolean p11, List p12,
            boolean p13, boolean p14, B_2 p15, C_2 p16) {
        this.a = receiverApplicationId;
    }
}

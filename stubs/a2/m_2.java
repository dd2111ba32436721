// Stand-in for the Cast SDK's pending media-channel request: A sets its result once; B is the RemoteMediaClient whose listeners i hear outcomes.
package a2;

public class m_2 {
    public final f_2 B;
    public k C;

    public m_2(f_2 client) {
        this.B = client;
    }

    public final void A(k result) {
        if (C != null) {
            throw new IllegalStateException("Results have already been set");
        }
        C = result;
    }
}

// Stand-in for the Cast SDK's join-application request: its owner.
package session;

public class JoinRequest {
    public final Object owner;

    public JoinRequest(Object owner) {
        this.owner = owner;
    }
}

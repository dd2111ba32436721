// Stand-in for Play services' RemoteCall: runs a call on a client, completing a task source.
package remotecalls;

public interface ClientCall {
    void accept(Object client, Object source);
}

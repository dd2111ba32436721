// Stand-in for Play services' RemoteCall: accept(client, taskCompletionSource) makes one binder call.
package i2;

public interface n_2 {
    void accept(Object client, Object completer);
}

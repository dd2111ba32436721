// Stand-in for a Cast GmsClient: r() is getService, the proxy of the remote service.
package castremote;

public class RemoteClient {
    private final Object service;

    public RemoteClient(Object service) {
        this.service = service;
    }

    public Object r() {
        return service;
    }
}

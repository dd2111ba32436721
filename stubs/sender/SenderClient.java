// Stand-in for the Cast sender GmsClient: r() is getService.
package sender;

public class SenderClient {
    private final Object service;

    public SenderClient(Object service) {
        this.service = service;
    }

    public Object r() {
        return service;
    }
}

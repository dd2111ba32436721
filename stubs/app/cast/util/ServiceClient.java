// Stand-in for Play services' GmsClient: r() is getService.
package app.cast.util;

public class ServiceClient {
    private final Object service;

    public ServiceClient(Object service) {
        this.service = service;
    }

    public Object r() {
        return service;
    }
}

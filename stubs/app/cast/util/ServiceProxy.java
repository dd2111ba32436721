// Stand-in for a Play services service proxy.
package app.cast.util;

public class ServiceProxy extends BaseProxy {
    public ServiceProxy(String descriptor) {
        super(descriptor);
    }
}

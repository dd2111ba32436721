// Stand-in for AndroidX webkit's BoundaryInterfaceReflectionUtil: b casts an InvocationHandler to a boundary interface.
package s4;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class a_2 {
    public static Object b(Class type, InvocationHandler handler) {
        return handler == null ? null : Proxy.newProxyInstance(a_2.class.getClassLoader(), new Class[] {type}, handler);
    }
}

// Stand-in for datatransport's TransportRuntime: hands out transports for a destination.
package runtime;

import android.content.Context;
import encoding.PayloadEncoding;

public class TransportHost {
    private static TransportHost instance;

    public final Context context;

    private TransportHost(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new TransportHost(context.getApplicationContext());
        }
    }

    public static synchronized TransportHost getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    public Factory newFactory(Object destination) {
        return new Factory(destination);
    }

    public static class Factory {
        public final Object destination;

        Factory(Object destination) {
            this.destination = destination;
        }

        /**
         * Unlike datatransport's getTransport, this takes no payload class and does not check that
         * the destination supports the encoding. The transport it returns only holds its arguments
         * and cannot send events.
         */
        public Transport getTransport(String name, PayloadEncoding encoding, Object transformer) {
            return new Transport(destination, name, encoding, transformer);
        }
    }

    /** A transport named for its destination, encoding and event transformer. */
    public static class Transport {
        public final Object destination;
        public final String name;
        public final PayloadEncoding encoding;
        public final Object transformer;

        Transport(Object destination, String name, PayloadEncoding encoding, Object transformer) {
            this.destination = destination;
            this.name = name;
            this.encoding = encoding;
            this.transformer = transformer;
        }
    }
}

// Stand-in for a Cast service's binder proxy: its descriptor and the remote binder, a far side that keeps what it is sent.
package castremote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class RemoteServiceProxy {
    public final String descriptor;
    public int code;
    public Parcel received;
    public final IBinder remote = new Binder() {
        @Override
        protected boolean onTransact(int c, Parcel data, Parcel reply, int flags) {
            code = c;
            received = Parcel.obtain();
            received.appendFrom(data, 0, data.dataSize());
            reply.writeNoException();
            return true;
        }
    };

    public RemoteServiceProxy(String descriptor) {
        this.descriptor = descriptor;
    }
}

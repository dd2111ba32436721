// Stand-in for a Cast SDK service proxy: q0() starts a parcel with the interface token, t0 sends it one-way to the remote binder.
package d2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class i_2 implements IInterface {
    public final IBinder f;
    public final String g;

    public i_2(IBinder remote, String descriptor) {
        this.f = remote;
        this.g = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return f;
    }

    public final Parcel q0() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(g);
        return parcel;
    }

    public final void t0(Parcel parcel, int code) throws RemoteException {
        try {
            f.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}

// Stand-in for Play services' base binder proxy: t() starts a parcel with the interface token, w sends it one-way to the remote binder.
package A2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
    public final IBinder f;
    public final String g;

    public a_2(IBinder remote, String descriptor) {
        this.f = remote;
        this.g = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return f;
    }

    public final Parcel t() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(g);
        return parcel;
    }

    public final void w(Parcel parcel, int code) throws RemoteException {
        try {
            f.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}

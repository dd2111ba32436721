// Stand-in for Play services' BaseProxy: a far side that keeps the parcel and code it is sent.
package app.cast.util;

import android.os.Parcel;

public class BaseProxy {
    public final String descriptor;
    public Parcel sent;
    public int code;

    public BaseProxy(String descriptor) {
        this.descriptor = descriptor;
    }

    public Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public void sendParcel(Parcel parcel, int code) {
        sent = parcel;
        this.code = code;
    }
}

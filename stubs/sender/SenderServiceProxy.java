// Stand-in for the Cast sender service proxy: a far side that keeps the parcel and code it is sent.
package sender;

import android.os.Parcel;

public class SenderServiceProxy {
    public final String descriptor;
    public Parcel sent;
    public int code;

    public SenderServiceProxy(String descriptor) {
        this.descriptor = descriptor;
    }

    public Parcel obtainData() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public void transactData(Parcel parcel, int code) {
        sent = parcel;
        this.code = code;
    }
}

// Stand-in for a Play services request parcelable: it writes its text a.
package k2;

import android.os.Parcel;
import android.os.Parcelable;

public class i_2 implements Parcelable {
    public final String a;

    public i_2(String text) {
        this.a = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(a);
    }
}

// Stand-in for a Play services request parcelable: writes its one field.
package requests;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceRequest implements Parcelable {
    public final String value;

    public ServiceRequest(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
    }
}

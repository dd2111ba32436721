// Stand-in for Play services' parcel helper: a is its load marker, c writes a parcelable behind a 0/1 presence marker.
package A2;

import android.os.Parcel;
import android.os.Parcelable;

public final class j {
    public static int a = 0;

    public static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}

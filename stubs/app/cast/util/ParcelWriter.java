// Stand-in for Play services' parcel helper: writeParcelable writes 1 and the parcelable, or 0 for null.
package app.cast.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelWriter {
    public static final boolean loaded = true;

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}

// Stand-in for a Play services parcel helper: a is its load marker.
package B2;

public final class a_2 {
    public static int a = 0;
}

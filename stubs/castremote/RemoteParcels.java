// Stand-in for Play services' parcel helper class, whose loading the caller marks.
package castremote;

public class RemoteParcels {
    public static final boolean ready = true;
}

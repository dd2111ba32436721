// Stand-in for datatransport's CCT destination: the backend that analytics transports upload to.
package backends;

public class UploadDestinations {
    public static final Object defaultDestination = "cct";
}

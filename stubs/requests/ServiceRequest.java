// Stand-in for a Play services request parcelable: writes its one field (as models.RemoteRequest's).
package requests;

public class ServiceRequest extends models.RemoteRequest {
    public ServiceRequest(String value) {
        super(value);
    }
}

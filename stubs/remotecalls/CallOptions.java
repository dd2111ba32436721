// Stand-in for Play services' Api.ApiOptions.
package remotecalls;

public class CallOptions {
}

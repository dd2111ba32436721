// Stand-in for the Cast SDK's request-outcome listener: f(requestId, mediaSessionId, statusCode, firstTimestamp, secondTimestamp).
package Z1;

public interface D_2 {
    void f(String requestId, long mediaSessionId, int statusCode, long firstTimestamp, long secondTimestamp);
}

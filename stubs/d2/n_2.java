// Stand-in for the Cast SDK's request-tracker callback: a request completed or was replaced.
package d2;

public interface n_2 {
    void g(String requestId, long mediaSessionId, int statusCode, Object customData, long firstTimestamp, long secondTimestamp);

    void m(String requestId, long mediaSessionId, long firstTimestamp, long secondTimestamp);
}

// Stand-in for a library request holder: n is the engine that answers requests; it keeps the last one sent.
package s1;

public class I_2 {
    public I_2 n = this;
    public g_2 a;

    public Object O(g_2 request) {
        a = request;
        return null;
    }
}

// Stand-in for a library request handler: a(request) answers one request.
package s1;

public interface H_2 {
    Object a(g_2 request);
}

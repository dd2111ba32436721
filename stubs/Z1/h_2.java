// Stand-in for the Cast framework's SessionManagerListener: a suspended, b start failed, c ending,
// d started, e resuming, f starting, g ended, i resume failed, j resumed.
package Z1;

public interface h_2 {
    void a(f_2 session, int code);

    void b(f_2 session, int code);

    void c(f_2 session);

    void d(f_2 session, String sessionId);

    void e(f_2 session, String sessionId);

    void f(f_2 session);

    void g(f_2 session, int code);

    void i(f_2 session, int code);

    void j(f_2 session, boolean wasSuspended);
}

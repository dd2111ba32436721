// Stand-in for Play services' OnCanceledListener.
package L2;

public interface c_2 {
    void e();
}

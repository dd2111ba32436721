// Stand-in for Play services' OnFailureListener.
package L2;

public interface e_2 {
    void n(Exception exception);
}

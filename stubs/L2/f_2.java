// Stand-in for Play services' OnSuccessListener.
package L2;

public interface f_2 {
    void h(Object result);
}

// Stand-in for a library status callback: i(status).
package K1;

public interface b_2 {
    void i(int status);
}

// Stand-in for a library request object that s1.H_2 handlers answer.
package s1;

public class g_2 {
}

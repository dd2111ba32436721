// Stand-in for the javax.inject-style Provider that Play's datatransport uses.
package T2;

public interface a_2 {
    Object get();
}

// Stand-in for the javax.inject-style Provider that Play's datatransport injects (here: of the app Context).
package N3;

public interface a_2 {
    Object get();
}

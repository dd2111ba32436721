// Stand-in for Google ID's GetGoogleIdOption: the server client id and nonce asked with.
package M2;

public final class a_2 {
    public final String a;
    public final String b;

    public a_2(String serverClientId, String nonce) {
        this.a = serverClientId;
        this.b = nonce;
    }
}

// Stand-in for AndroidX Credentials' GetCredentialException: a() is its type.
package V;

public class c_2 extends Exception {
    private final String type;

    public c_2(String type, String message) {
        super(message);
        this.type = type;
    }

    public String a() {
        return type;
    }
}

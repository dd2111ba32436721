// Stand-in for AndroidX Credentials' GetCredentialCancellationException: the user closed the sheet.
package V;

public final class a_2 extends c_2 {
    public a_2(String message) {
        super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message);
    }
}

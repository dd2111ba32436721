// Stand-in for AndroidX Credentials' GetCredentialResponse: a is the credential.
package U;

public final class m_2 {
    public final Object a;

    public m_2(Object credential) {
        this.a = credential;
    }
}

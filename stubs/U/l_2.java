// Stand-in for AndroidX Credentials' GetCredentialRequest: a holds the credential options asked for.
package U;

import java.util.List;

public final class l_2 {
    public final List<?> a;

    public l_2(List<?> options) {
        this.a = options;
    }
}

// Stand-in for Google ID's GoogleIdTokenCredential: c(data) reads one from a credential's data; c is the ID token.
package d1;

import android.os.Bundle;

public final class h0_2 {
    public static final String BUNDLE_KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN";
    public final String c;

    h0_2(String idToken) {
        this.c = idToken;
    }

    public static h0_2 c(Bundle data) {
        String token = data.getString(BUNDLE_KEY_ID_TOKEN);
        if (token == null) throw new IllegalArgumentException("no ID token in the credential");
        return new h0_2(token);
    }
}

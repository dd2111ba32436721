// Stand-in for AndroidX Credentials' CustomCredential: a is its type, b its data.
package U;

import android.os.Bundle;

public final class j {
    public final String a;
    public final Bundle b;

    public j(String type, Bundle data) {
        this.a = type;
        this.b = data;
    }
}

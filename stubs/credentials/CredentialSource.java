// Stand-in for Credential Manager's Play services CredentialProvider: available when Google Play services is installed.
package credentials;

import android.content.Context;
import android.content.pm.PackageManager;

public class CredentialSource {
    private final Context context;

    public CredentialSource(Context context) {
        this.context = context;
    }

    public boolean isAvailableOnDevice() {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

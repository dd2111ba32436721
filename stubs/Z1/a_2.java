// Stand-in for the Cast framework's CastContext: one per app, built from the OptionsProvider that the
// manifest meta-data names; b is its session manager.
package Z1;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.cast.framework.OptionsProvider;

public final class a_2 {
    public static a_2 shared;
    final Context context;
    public final b_2 options;
    public final g_2 b = new g_2();

    a_2(Context context, b_2 options) {
        this.context = context;
        this.options = options;
    }

    public static a_2 a(Context context) throws Exception {
        Context app = context.getApplicationContext();
        // A different application context builds a new instance in this stub, unlike the Cast
        // framework, which keeps its first one.
        if (shared == null || shared.context != app) {
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String name = meta == null ? null : meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
            if (name == null) {
                throw new IllegalStateException("no com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME meta-data");
            }
            OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
            shared = new a_2(app, provider.getCastOptions(app));
        }
        return shared;
    }
}

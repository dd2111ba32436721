// Stand-in for AndroidX's stock activity-result contracts, by kind: 0 StartActivityForResult,
// 1 RequestPermission, 2 RequestMultiplePermissions, 3 StartIntentSenderForResult.
package g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;

public final class b_2 extends androidx.activity.result.contract.ActivityResultContract {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    private String[] permissions(Object input) {
        return kind == 1 ? new String[] { (String) input } : (String[]) input;
    }

    @Override
    public Object synchronousResult(Context context, Object input) {
        if (kind != 1 && kind != 2) return null;
        String[] permissions = permissions(input);
        int[] grants = new int[permissions.length];
        for (String permission : permissions) {
            if (E.c_2.a(context, permission) != PackageManager.PERMISSION_GRANTED) return null;
        }
        return parsePermissions(permissions, grants);
    }

    @Override
    public void launch(Activity activity, int requestCode, Object input) throws Exception {
        if (kind == 1 || kind == 2) {
            activity.requestPermissions(permissions(input), requestCode);
        } else if (kind == 3) {
            f.h_2 request = (f.h_2) input;
            activity.startIntentSenderForResult(request.a, requestCode, request.b, request.c, request.d, 0);
        } else {
            super.launch(activity, requestCode, input);
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parsePermissions(String[] permissions, int[] grants) {
        LinkedHashMap<String, Boolean> granted = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant maps to false here, whereas AndroidX's
            // RequestMultiplePermissions zips the arrays and leaves such a permission out of the
            // map.
            granted.put(permissions[i], i < grants.length && grants[i] == PackageManager.PERMISSION_GRANTED);
        }
        if (kind == 2) return granted;
        return permissions.length > 0 && granted.get(permissions[0]);
    }
}

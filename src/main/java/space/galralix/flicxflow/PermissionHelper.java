/*
 * Reports whether every permission in the array is granted; an empty array gives true.
 */
package space.galralix.flicxflow;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionHelper {
    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean granted = true;

        // The loop condition includes granted, so the check stops at the first permission that is
        // not granted.
        for(int i = 0, count = permissions.length; granted && i < count; ++i) {
            String permission = permissions[i];
            granted = E.c_2.a(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        return granted;
    }
}

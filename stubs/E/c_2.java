// Stand-in for AndroidX's ContextCompat: a checks a permission for this process.
package E;

import android.content.Context;
import android.os.Process;

public final class c_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

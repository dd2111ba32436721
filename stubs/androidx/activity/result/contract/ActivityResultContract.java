// Stand-in for AndroidX's ActivityResultContract: how a launcher starts its request and reads the answer.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract {
    /** An answer known without launching (a permission already granted), else null. */
    public Object synchronousResult(Context context, Object input) {
        return null;
    }

    public void launch(Activity activity, int requestCode, Object input) throws Exception {
        activity.startActivityForResult(createIntent(activity, input), requestCode);
    }

    public abstract Intent createIntent(Context context, Object input);

    public Object parseResult(int resultCode, Intent data) {
        return new f.a_2(resultCode, data);
    }

    public Object parsePermissions(String[] permissions, int[] grants) {
        return null;
    }
}

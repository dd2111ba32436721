// Stand-in for the Cast SDK's listener of the analytics dictionaries: keeps the mode and what the call returned.
package analytics;

import android.content.SharedPreferences;
import com.google.android.gms.internal.cast.L;
import tasks.SuccessCallback;

public class AnalyticsConfigListener implements SuccessCallback {
    public L logger;
    public String packageName;
    public int mode;
    public SharedPreferences preferences;
    public Object result;

    @Override
    public void initFeatureUsageAnalytics(Object result) {
        this.result = result;
    }
}

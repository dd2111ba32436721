// Stand-in for the Cast SDK's feature-usage analytics: detected (f) and reported (g) features, kept in preferences (b).
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.util.EnumSet;
import java.util.Set;

public class B0_2 {
    public static final String i = "FeatureUsageAnalytics";
    public static final String j = "22.1.0";
    public static B0_2 k;

    public final SharedPreferences b;
    public final String c;
    public final Runnable d;
    public final Handler e = new Handler(Looper.getMainLooper());
    public final Set<b0_2> f = EnumSet.noneOf(b0_2.class);
    public final Set<b0_2> g = EnumSet.noneOf(b0_2.class);
    public long h;

    public B0_2(SharedPreferences preferences, L analytics, String packageName) {
        b = preferences;
        c = packageName;
        // The report hands each detected, not yet reported feature to the analytics logger.
        d = () -> {
            for (b0_2 feature : f) {
                if (g.add(feature)) {
                    analytics.logged.add(feature);
                }
            }
        };
    }

    /** Records the use of a feature as detected. */
    public static void a(b0_2 feature) {
        B0_2 usage = k;
        if (usage != null && usage.f.add(feature)) {
            usage.b.edit().putLong("feature_usage_timestamp_detected_feature_" + feature.name(),
                    System.currentTimeMillis()).apply();
        }
    }

    public static b0_2 b(String name) {
        for (b0_2 feature : b0_2.values()) {
            if (feature.name().equals(name)) {
                return feature;
            }
        }
        return null;
    }

    /** Drops the given keys from the preferences. */
    public void c(Set<String> keys) {
        SharedPreferences.Editor editor = b.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}

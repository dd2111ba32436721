// Stand-in for the Cast SDK's feature table: the client-side analytics feature.
package castfeatures;

import features.ApiFeature;

public class CastFeatures {
    public static final ApiFeature clientAnalytics = new ApiFeature("client_side_logging", 1);
}

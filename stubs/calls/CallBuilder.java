// Stand-in for Play services' TaskApiCall.Builder: the call, its features and method key.
package calls;

import features.ApiFeature;

public class CallBuilder {
    public Object call;
    public ApiFeature[] features;
    public boolean autoResolve = true;
    public int methodKey;

    public static CallBuilder create() {
        return new CallBuilder();
    }

    public CallBuilder build() {
        return this;
    }
}

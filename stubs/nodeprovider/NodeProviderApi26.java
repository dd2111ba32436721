// Stand-in for AccessibilityNodeProviderCompat's API 26 provider.
package nodeprovider;

import app.cast.util.MultiTypeCallback;

/**
 * Unlike AndroidX's API 26 provider, it forwards no extra node data.
 */
public class NodeProviderApi26 extends NodeProviderLegacy {
    public NodeProviderApi26(MultiTypeCallback compat) {
        super(compat);
    }
}

// Stand-in for AccessibilityNodeProviderCompat's framework provider: hands each call on to the compat object.
package nodeprovider;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import app.cast.util.MultiTypeCallback;

/**
 * findAccessibilityNodeInfosByText is not passed on here, so it gives the framework's null, unlike
 * AndroidX's provider.
 */
public class NodeProviderLegacy extends AccessibilityNodeProvider {
    protected final MultiTypeCallback compat;

    public NodeProviderLegacy(MultiTypeCallback compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfo node = compat.getItemEnterTransition(virtualViewId);
        return node == null ? null : node.info;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        NodeInfo node = compat.getItemExitTransition(focus);
        return node == null ? null : node.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return compat.performAction(virtualViewId, action, arguments);
    }
}

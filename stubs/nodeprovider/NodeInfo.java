// Stand-in for AndroidX's AccessibilityNodeInfoCompat: wraps an AccessibilityNodeInfo.
package nodeprovider;

import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }
}

package accessibility.node;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** The node of a virtual view being described: the compat node and the platform node it wraps. */
public final class NodeInfo {
    public final AccessibilityNodeInfoCompat compat;
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfoCompat compat) {
        this.compat = compat;
        this.info = compat.unwrap();
    }

    public void setContentDescription(CharSequence description) {
        compat.setContentDescription(description);
    }

    public void setBoundsInParent(Rect bounds) {
        compat.setBoundsInParent(bounds);
    }

    public void addAction(int action) {
        compat.addAction(action);
    }
}

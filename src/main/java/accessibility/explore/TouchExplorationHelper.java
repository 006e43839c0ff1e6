package accessibility.explore;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.ArrayList;
import java.util.List;

import accessibility.node.NodeInfo;

/**
 * ExploreByTouchHelper with the callbacks the calendar views implement: the visible virtual view
 * ids in an ArrayList, actions in performAction, nodes described through NodeInfo.
 */
public abstract class TouchExplorationHelper extends ExploreByTouchHelper {
    public final View host;

    public TouchExplorationHelper(View host) {
        super(host);
        this.host = host;
    }

    public abstract void getVisibleVirtualViews(ArrayList<Integer> virtualViewIds);

    public abstract boolean performAction(int virtualViewId, int action, Bundle arguments);

    public abstract void onPopulateNodeForVirtualView(int virtualViewId, NodeInfo node);

    /** Sends an accessibility event of the given type for the virtual view. */
    public boolean sendEvent(int virtualViewId, int eventType) {
        return sendEventForVirtualView(virtualViewId, eventType);
    }

    @Override
    protected final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        ArrayList<Integer> ids = new ArrayList<>();
        getVisibleVirtualViews(ids);
        virtualViewIds.addAll(ids);
    }

    @Override
    protected final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        return performAction(virtualViewId, action, arguments);
    }

    @Override
    protected final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        // A view left without bounds gets empty ones rather than failing the whole tree.
        node.setBoundsInParent(new Rect());
        onPopulateNodeForVirtualView(virtualViewId, new NodeInfo(node));
    }
}

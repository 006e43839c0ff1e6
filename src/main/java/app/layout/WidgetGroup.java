/*
 * Groups constraint widgets for measuring along one axis and for merging into other groups. Each
 * group takes a sequential id from a static counter. transferTo copies its widgets into another
 * group and records that group's id in mergedInto. prune repeats the transfer against a current
 * list of groups and drops an empty group. measure puts the group and its parent container into a
 * LinearSystem, minimizes it, and returns the container's extent on the chosen axis.
 */
package app.layout;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.Chain;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import app.math.DisplayUtil;
import app.math.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class WidgetGroup {
    /**
     * Incremented once per construction, so ids run 0, 1, 2 and so on in creation order.
     */
    public static int nextId;
    public int id = -1;
    public final ArrayList<ConstraintWidget> widgets = new ArrayList<>();
    public ArrayList<WidgetMeasure> measures = null;
    public int orientation;
    /**
     * A value of -1 means this group has not been merged. transferTo sets it to the target's id.
     */
    public int mergedInto;

    public WidgetGroup(int i) {
        this.mergedInto = -1;
        int i2 = nextId;
        nextId = i2 + 1;
        this.id = i2;
        // toString reads 0 as horizontal, 1 as vertical and 2 as both.
        this.orientation = i;
    }

    public final class WidgetMeasure {
        public WidgetMeasure(ConstraintWidget constraintWidget, LinearSystem system) {
            new WeakReference<>(constraintWidget);
            system.getObjectVariableValue(constraintWidget.mLeft);
            system.getObjectVariableValue(constraintWidget.mTop);
            system.getObjectVariableValue(constraintWidget.mRight);
            system.getObjectVariableValue(constraintWidget.mBottom);
            system.getObjectVariableValue(constraintWidget.mBaseline);
        }
    }

    public final void prune(ArrayList<WidgetGroup> arrayList) {
        int size = this.widgets.size();
        // Only a merged, non-empty group transfers again, into every group in the list whose id
        // equals mergedInto.
        if (this.mergedInto != -1 && size > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                WidgetGroup widgetGroup = arrayList.get(i);
                if (this.mergedInto == widgetGroup.id) {
                    transferTo(this.orientation, widgetGroup);
                }
            }
        }
        // The size was taken before the transfer, which leaves this group's own list unchanged. A
        // group with no widgets is removed from the list.
        if (size == 0) {
            arrayList.remove(this);
        }
    }

    public final int measure(LinearSystem system, int i) {
        ArrayList<ConstraintWidget> arrayList = this.widgets;
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        // Every widget is treated as sharing the first widget's parent as its container.
        ConstraintWidgetContainer container = (ConstraintWidgetContainer) arrayList.get(0).mParent;
        // Reset clears any earlier solve. The container goes in first and then each widget, all
        // without optimization.
        system.reset();
        container.addToSolver(system, false);
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.get(i2).addToSolver(system, false);
        }
        // i selects the axis: 0 reads the left and right anchors, and any other value reads top and
        // bottom. The chain step runs only for 0 or 1 with a positive chain count.
        if (i == 0 && container.mHorizontalChainsSize > 0) {
            Chain.applyChainConstraints(container, system, arrayList, 0);
        }
        if (i == 1 && container.mVerticalChainsSize > 0) {
            Chain.applyChainConstraints(container, system, arrayList, 1);
        }
        // A failure in minimize() is only printed; measures and the size are still built
        // afterwards.
        try {
            system.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One measure per widget, in list order, is built after the solve. A previous measures
        // list is replaced.
        this.measures = new ArrayList<>();
        for (int i3 = 0; i3 < size; i3++) {
            ConstraintWidget constraintWidget = arrayList.get(i3);
            WidgetMeasure widgetMeasure = new WidgetMeasure(constraintWidget, system);
            this.measures.add(widgetMeasure);
        }
        // The result is the solved far edge minus the near edge. For example, left 0 and right 320
        // give 320. Reset afterwards so the system holds nothing from this group.
        if (i == 0) {
            int start = system.getObjectVariableValue(container.mLeft);
            int end = system.getObjectVariableValue(container.mRight);
            system.reset();
            return end - start;
        }
        int start = system.getObjectVariableValue(container.mTop);
        int end = system.getObjectVariableValue(container.mBottom);
        system.reset();
        return end - start;
    }

    /**
     * Adds each widget to the target only once but stamps the target id on every widget, into
     * horizontalGroup for axis 0 and verticalGroup otherwise. This group's own list is left
     * unchanged.
     */
    public final void transferTo(int i, WidgetGroup widgetGroup) {
        Iterator<ConstraintWidget> it = this.widgets.iterator();
        while (it.hasNext()) {
            ConstraintWidget next = it.next();
            ArrayList<ConstraintWidget> arrayList = widgetGroup.widgets;
            // contains is a linear scan, so a transfer takes time that grows with the product of
            // both group sizes.
            if (!arrayList.contains(next)) {
                arrayList.add(next);
            }
            int i2 = widgetGroup.id;
            if (i == 0) {
                next.horizontalGroup = i2;
            } else {
                next.verticalGroup = i2;
            }
        }
        // Recorded so that prune can later find the target by its id.
        this.mergedInto = widgetGroup.id;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        int i = this.orientation;
        builder.append(i == 0 ? "Horizontal" : i == 1 ? "Vertical" : i == 2 ? "Both" : "Unknown");
        builder.append(" [");
        String text = androidx.activity.i_2.h(builder, this.id, "] <");
        Iterator<ConstraintWidget> it = this.widgets.iterator();
        while (it.hasNext()) {
            ConstraintWidget next = it.next();
            // Each widget's debug name is appended after a space, in list order.
            text = DisplayUtil.concatWith(text, " ").append(next.getDebugName()).toString();
        }
        return StringUtils.appendSuffix(text, " >");
    }
}

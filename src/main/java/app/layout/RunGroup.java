package app.layout;

import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;
import androidx.constraintlayout.core.widgets.analyzer.Dependency;
import androidx.constraintlayout.core.widgets.analyzer.HelperReferences;

import java.util.ArrayList;

public final class RunGroup {
    public WidgetRun run = null;
    public final ArrayList<WidgetRun> runs = new ArrayList<>();

    public RunGroup(WidgetRun widgetRun) {
        this.run = widgetRun;
    }

    /**
     * Smallest offset reached by walking this node's links, adding each linked node's margin along
     * the way. Links inside the same run are skipped, and recursion depth grows with the chain length.
     */
    public static long computeMinimum(DependencyNode dependencyNode, long offset) {
        long min;
        WidgetRun widgetRun = dependencyNode.run;
        // A HelperReferences run ends the walk at the current offset.
        if (widgetRun instanceof HelperReferences) {
            return offset;
        }
        ArrayList arrayList = dependencyNode.dependencies;
        int size = arrayList.size();
        long result = offset;
        for (int i = 0; i < size; i++) {
            Dependency dependency = (Dependency) arrayList.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode dependencyNode2 = (DependencyNode) dependency;
                if (dependencyNode2.run != widgetRun) {
                    result = Math.min(result, computeMinimum(dependencyNode2, dependencyNode2.margin + offset));
                }
            }
        }
        // Reaching the run's end node continues through its start node, reduced by the run's
        // dimension: offset 100 with a wrap dimension of 30 continues at 70 and is also bounded by
        // 70 minus start's margin.
        if (dependencyNode == widgetRun.end) {
            long dimension = widgetRun.getWrapDimension();
            DependencyNode dependencyNode3 = widgetRun.start;
            min = result;
            return Math.min(Math.min(min, computeMinimum(dependencyNode3, offset - dimension)), (offset - dimension) - dependencyNode3.margin);
        }
        min = result;
        return min;
    }

    /**
     * Mirrors computeMinimum: keeps the largest offset and crosses from start to end by adding the
     * dimension.
     */
    public static long computeMaximum(DependencyNode dependencyNode, long offset) {
        long max;
        WidgetRun widgetRun = dependencyNode.run;
        if (widgetRun instanceof HelperReferences) {
            return offset;
        }
        ArrayList arrayList = dependencyNode.dependencies;
        int size = arrayList.size();
        long result = offset;
        for (int i = 0; i < size; i++) {
            Dependency dependency = (Dependency) arrayList.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode dependencyNode2 = (DependencyNode) dependency;
                if (dependencyNode2.run != widgetRun) {
                    result = Math.max(result, computeMaximum(dependencyNode2, dependencyNode2.margin + offset));
                }
            }
        }
        if (dependencyNode == widgetRun.start) {
            long dimension = widgetRun.getWrapDimension();
            DependencyNode dependencyNode3 = widgetRun.end;
            max = result;
            return Math.max(Math.max(max, computeMaximum(dependencyNode3, offset + dimension)), (offset + dimension) - dependencyNode3.margin);
        }
        max = result;
        return max;
    }
}

package app.layout;

import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;
import androidx.constraintlayout.core.widgets.analyzer.b_2;

import java.util.ArrayList;

public final class RunGroup {
    public WidgetRun run = null;
    public final ArrayList<WidgetRun> runs = new ArrayList<>();

    public RunGroup(WidgetRun widgetRun) {
        this.run = widgetRun;
    }

    /**
     * Smallest offset reached by walking this node's links, adding each linked node's f along the
     * way. Links inside the same run are skipped, and recursion depth grows with the chain length.
     */
    public static long computeMinimum(DependencyNode dependencyNode, long offset) {
        long min;
        WidgetRun widgetRun = dependencyNode.d;
        // A b_2 run ends the walk at the current offset.
        if (widgetRun instanceof b_2) {
            return offset;
        }
        ArrayList arrayList = dependencyNode.k;
        int size = arrayList.size();
        long result = offset;
        for (int i = 0; i < size; i++) {
            Dependency dependency = (Dependency) arrayList.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode dependencyNode2 = (DependencyNode) dependency;
                if (dependencyNode2.d != widgetRun) {
                    result = Math.min(result, computeMinimum(dependencyNode2, dependencyNode2.f + offset));
                }
            }
        }
        // Reaching the run's i node continues through its h node, reduced by the run's dimension:
        // offset 100 with j() = 30 continues at 70 and is also bounded by 70 minus h's f.
        if (dependencyNode == widgetRun.i) {
            long dimension = widgetRun.j();
            DependencyNode dependencyNode3 = widgetRun.h;
            min = result;
            return Math.min(Math.min(min, computeMinimum(dependencyNode3, offset - dimension)), (offset - dimension) - dependencyNode3.f);
        }
        min = result;
        return min;
    }

    /**
     * Mirrors computeMinimum: keeps the largest offset and crosses from h to i by adding the
     * dimension.
     */
    public static long computeMaximum(DependencyNode dependencyNode, long offset) {
        long max;
        WidgetRun widgetRun = dependencyNode.d;
        if (widgetRun instanceof b_2) {
            return offset;
        }
        ArrayList arrayList = dependencyNode.k;
        int size = arrayList.size();
        long result = offset;
        for (int i = 0; i < size; i++) {
            Dependency dependency = (Dependency) arrayList.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode dependencyNode2 = (DependencyNode) dependency;
                if (dependencyNode2.d != widgetRun) {
                    result = Math.max(result, computeMaximum(dependencyNode2, dependencyNode2.f + offset));
                }
            }
        }
        if (dependencyNode == widgetRun.h) {
            long dimension = widgetRun.j();
            DependencyNode dependencyNode3 = widgetRun.i;
            max = result;
            return Math.max(Math.max(max, computeMaximum(dependencyNode3, offset + dimension)), (offset + dimension) - dependencyNode3.f);
        }
        max = result;
        return max;
    }
}

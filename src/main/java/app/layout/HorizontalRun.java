package app.layout;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;
import androidx.constraintlayout.core.widgets.Guideline;
import androidx.constraintlayout.core.widgets.analyzer.Dependency;

public final class HorizontalRun extends WidgetRun {
    public HorizontalRun(ConstraintWidget widget) {
        super(widget);
        widget.horizontalRun.clear();
        widget.verticalRun.clear();
        // Caches the guide's orientation, the value that apply() and applyToWidget() branch on.
        this.orientation = ((Guideline) widget).getOrientation();
    }

    @Override
    public final void applyToWidget() {
        ConstraintWidget constraintWidget = this.widget;
        int i = ((Guideline) constraintWidget).getOrientation();
        DependencyNode dependencyNode = this.start;
        // Orientation 1 writes the resolved value to x, and any other value writes it to y.
        if (i == 1) {
            constraintWidget.setX(dependencyNode.value);
        } else {
            constraintWidget.setY(dependencyNode.value);
        }
    }

    @Override
    public final void apply() {
        ConstraintWidget constraintWidget = this.widget;
        Guideline guide = (Guideline) constraintWidget;
        int startGuidePosition = guide.getRelativeBegin();
        int endGuidePosition = guide.getRelativeEnd();
        int orientation = guide.getOrientation();
        DependencyNode dependencyNode = this.start;
        // Orientation 1 links to the parent's horizontal run and anything else to its vertical
        // run; both branches handle the same three cases.
        if (orientation == 1) {
            // A start position wins over an end position; -1 marks a position as unset.
            if (startGuidePosition != -1) {
                dependencyNode.targets.add(constraintWidget.mParent.horizontalRun.start);
                this.widget.mParent.horizontalRun.start.dependencies.add(dependencyNode);
                dependencyNode.margin = startGuidePosition;
            } else if (endGuidePosition != -1) {
                dependencyNode.targets.add(constraintWidget.mParent.horizontalRun.end);
                this.widget.mParent.horizontalRun.end.dependencies.add(dependencyNode);
                // The end case stores a negated offset, so an end position of 40 becomes -40 from
                // the target.
                dependencyNode.margin = -endGuidePosition;
            } else {
                // With neither position set, the node is flagged and linked to the end-side
                // target; update() then derives its value as a fraction.
                dependencyNode.delegateToWidgetRun = true;
                dependencyNode.targets.add(constraintWidget.mParent.horizontalRun.end);
                this.widget.mParent.horizontalRun.end.dependencies.add(dependencyNode);
            }
            addDependency(this.widget.horizontalRun.start);
            addDependency(this.widget.horizontalRun.end);
            return;
        }
        if (startGuidePosition != -1) {
            dependencyNode.targets.add(constraintWidget.mParent.verticalRun.start);
            this.widget.mParent.verticalRun.start.dependencies.add(dependencyNode);
            dependencyNode.margin = startGuidePosition;
        } else if (endGuidePosition != -1) {
            dependencyNode.targets.add(constraintWidget.mParent.verticalRun.end);
            this.widget.mParent.verticalRun.end.dependencies.add(dependencyNode);
            dependencyNode.margin = -endGuidePosition;
        } else {
            dependencyNode.delegateToWidgetRun = true;
            dependencyNode.targets.add(constraintWidget.mParent.verticalRun.end);
            this.widget.mParent.verticalRun.end.dependencies.add(dependencyNode);
        }
        addDependency(this.widget.verticalRun.start);
        addDependency(this.widget.verticalRun.end);
    }

    /**
     * Records the link on both nodes, matching the two-sided adds in apply().
     */
    public final void addDependency(DependencyNode dependencyNode) {
        DependencyNode dependencyNode2 = this.start;
        dependencyNode2.dependencies.add(dependencyNode);
        dependencyNode.targets.add(dependencyNode2);
    }

    @Override
    public final void clear() {
        this.start.clear();
    }

    @Override
    public final boolean supportsWrapComputation() {
        return false;
    }

    @Override
    public final void update(Dependency dependency) {
        DependencyNode dependencyNode = this.start;
        // Does nothing until this node is ready to solve, and nothing once it is resolved.
        if (!dependencyNode.readyToSolve) {
            return;
        }
        if (dependencyNode.resolved) {
            return;
        }
        // Position is a fraction of the first target's value, rounded.
        DependencyNode dependencyNode2 = (DependencyNode) dependencyNode.targets.get(0);
        Guideline guide = (Guideline) this.widget;
        // e.g. a percent of 0.25 and a target of 410 give 102.5 + 0.5 = 103; adding 0.5 and then
        // truncating rounds half up only for non-negative products.
        dependencyNode.resolve((int) ((guide.getRelativePercent() * dependencyNode2.value) + 0.5f));
    }
}

package app.layout;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;
import androidx.constraintlayout.core.widgets.f_2;

public final class HorizontalRun extends WidgetRun {
    public HorizontalRun(ConstraintWidget widget) {
        super(widget);
        widget.d.f();
        widget.e.f();
        // Caches the guide's orientation, the same A0 field that d() and e() branch on.
        this.f = ((f_2) widget).A0;
    }

    @Override
    public final void e() {
        ConstraintWidget constraintWidget = this.b;
        int i = ((f_2) constraintWidget).A0;
        DependencyNode dependencyNode = this.h;
        // Orientation 1 writes the resolved value to b0, and any other value writes it to c0.
        if (i == 1) {
            constraintWidget.b0 = dependencyNode.g;
        } else {
            constraintWidget.c0 = dependencyNode.g;
        }
    }

    @Override
    public final void d() {
        ConstraintWidget constraintWidget = this.b;
        f_2 guide = (f_2) constraintWidget;
        int startGuidePosition = guide.x0;
        int endGuidePosition = guide.y0;
        int orientation = guide.A0;
        DependencyNode dependencyNode = this.h;
        // Orientation 1 links to the parent's d side and anything else to its e side; both
        // branches handle the same three cases.
        if (orientation == 1) {
            // A start position wins over an end position; -1 marks a position as unset.
            if (startGuidePosition != -1) {
                dependencyNode.l.add(constraintWidget.W.d.h);
                this.b.W.d.h.k.add(dependencyNode);
                dependencyNode.f = startGuidePosition;
            } else if (endGuidePosition != -1) {
                dependencyNode.l.add(constraintWidget.W.d.i);
                this.b.W.d.i.k.add(dependencyNode);
                // The end case stores a negated offset, so an end position of 40 becomes -40 from
                // the target.
                dependencyNode.f = -endGuidePosition;
            } else {
                // With neither position set, the node is flagged and linked to the end-side
                // target; a() then derives its value as a fraction.
                dependencyNode.b = true;
                dependencyNode.l.add(constraintWidget.W.d.i);
                this.b.W.d.i.k.add(dependencyNode);
            }
            addDependency(this.b.d.h);
            addDependency(this.b.d.i);
            return;
        }
        if (startGuidePosition != -1) {
            dependencyNode.l.add(constraintWidget.W.e.h);
            this.b.W.e.h.k.add(dependencyNode);
            dependencyNode.f = startGuidePosition;
        } else if (endGuidePosition != -1) {
            dependencyNode.l.add(constraintWidget.W.e.i);
            this.b.W.e.i.k.add(dependencyNode);
            dependencyNode.f = -endGuidePosition;
        } else {
            dependencyNode.b = true;
            dependencyNode.l.add(constraintWidget.W.e.i);
            this.b.W.e.i.k.add(dependencyNode);
        }
        addDependency(this.b.e.h);
        addDependency(this.b.e.i);
    }

    /**
     * Records the link on both nodes, matching the two-sided adds in d().
     */
    public final void addDependency(DependencyNode dependencyNode) {
        DependencyNode dependencyNode2 = this.h;
        dependencyNode2.k.add(dependencyNode);
        dependencyNode.l.add(dependencyNode2);
    }

    @Override
    public final void f() {
        this.h.c();
    }

    @Override
    public final boolean k() {
        return false;
    }

    @Override
    public final void a(Dependency dependency) {
        DependencyNode dependencyNode = this.h;
        // Does nothing until this node's c flag is set, and nothing once j is set.
        if (!dependencyNode.c) {
            return;
        }
        if (dependencyNode.j) {
            return;
        }
        // Position is a fraction of the first target's value, rounded.
        DependencyNode dependencyNode2 = (DependencyNode) dependencyNode.l.get(0);
        f_2 guide = (f_2) this.b;
        // e.g. w0 = 0.25 and a target of 410 give 102.5 + 0.5 = 103; adding 0.5 and then
        // truncating rounds half up only for non-negative products.
        dependencyNode.d((int) ((guide.w0 * dependencyNode2.g) + 0.5f));
    }
}

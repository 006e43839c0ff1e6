/*
 * One Predicate class whose kind, fixed at construction, picks one of seven unrelated tests, for
 * streams of different element types. Each test casts its argument, so pairing a kind with the
 * wrong element type throws ClassCastException. Kinds 0 to 5 have their own case, and any other
 * kind uses the default.
 */
package com.android.calendar.main;

import com.transsion.calendar.core.subscribe.model.Subscribe;
import com.transsion.calendar.events.segment.SqlKeyword;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.parameter.Value;
import net.fortuna.ical4j.model.property.RDate;

import org.everit.json.schema.ValidationException;

import app.schedule.CompetitionSchedule;
import org.codehaus.groovy.ast.ClassHelper;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.MethodNode;
import sqlsegment.SqlSegment;

public final class FilterPredicate2 implements Predicate {
    public final int kind;

    public FilterPredicate2(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object x) {
        switch (kind) {
            case 0: {
                Integer status = ((CompetitionSchedule)x).getStatus();
                // A null status fails, and so do statuses 3 and 4: a status of 2 passes and 3 does
                // not.
                return status != null && status.intValue() != 3
                        && status.intValue() != 4;
            }
            case 1:
                return ((Subscribe)x) != null;
            case 2:
                // Identity compare against the EXISTS keyword instance.
                return (SqlSegment) x == SqlKeyword.EXISTS;
            case 3:
                // True only when the VALUE parameter is the Value.DATE instance itself.
                return ((RDate)x).getParameter("VALUE") == Value.DATE;
            case 4:
                return ! ((ClassNode) x).isPrimaryClassNode();
            case 5:
                // True for methods that carry at least one @Deprecated annotation.
                return ! ((MethodNode) x).getAnnotations(ClassHelper.makeWithoutCaching(Deprecated.class)).isEmpty();
            default:
                // Every other kind: keeps validation errors that have no nested causes.
                return ((ValidationException) x).getCausingExceptions().isEmpty();
        }
    }
}

package app.subscribe.query;

import androidx.datastore.preferences.core.c_2;

import entity.Article;

import java.util.Map;
import java.util.function.Predicate;

import org.codehaus.groovy.ast.GenericsType;

import net.fortuna.ical4j.model.ComponentList;
import net.fortuna.ical4j.model.component.Available;
import net.fortuna.ical4j.validate.ComponentValidator;

/**
 * Kind picks the element type: 0 expects an Article, 1 a ComponentList, any other value a
 * Map.Entry keyed by GenericsType. An argument of the wrong type throws ClassCastException.
 */
public final class MultiFilter implements Predicate {

    public final int kind;
    public final String value;

    public MultiFilter(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object arg) {
        switch (kind) {
            case 0:
                return c_2.Q(value, ((Article) arg).lang);
            case 1:
                // reading the field runs the validator class's static initialisation
                ComponentValidator<Available> validator = ComponentValidator.AVAILABLE;
                // Needs more than one component with this name, so a single match tests false.
                return ((ComponentList) arg).getComponents(value).size() > 1;
            default:
                // A key whose name is null throws NullPointerException here.
                return ((Map.Entry<GenericsType, ?>) arg).getKey().getName().equals(value);
        }
    }
}

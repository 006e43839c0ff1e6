package app.calendar.wrappers;

import app.ast.AstBuilder;
import app.ast.node.ArgumentInfo;
import app.ast.node.ConstantNode;
import app.ast.node.FieldNode;
import app.ast.node.SourcePosition;
import app.ast.node.TypeReference;
import app.index.NameIndex;
import app.schema.ErrorCollector;

import com.transsion.calendar.events.bean.EventInfo;

import java.util.ArrayList;
import java.util.function.Function;

import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.Period;
import net.fortuna.ical4j.model.WeekDay;
import net.fortuna.ical4j.model.property.DateProperty;

import org.everit.json.schema.ValidationException;
import org.everit.json.schema.o_2;

/**
 * A Function whose case is picked by type, with the input cast per case. Types 16 and 17 leave the
 * switch and share the final return. Types above 19 return getMessages.
 */
public final class ModelMapper implements Function {

    public final int type;

    public ModelMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.type) {
            case 0:
                return ((EventInfo) o).getSortOrderType();
            case 1:
                return ((DateList) o).stream();
            case 2:
                return ((Period) o).toString();
            case 3:
                return ((DateProperty) o).getDate();
            case 4:
                return WeekDay.getCalendarDay((WeekDay) o);
            case 5:
                return ((ConstantNode) o).value;
            case 6:
                {
                    ArgumentInfo argument = (ArgumentInfo) o;
                    TypeReference bound;
                    // For a wildcard, the lower bound wins, then the first upper bound. Otherwise,
                    // or when a wildcard has neither, the plain type is returned.
                    if (argument.wildcard) {
                        bound = argument.lowerBound;
                        if (bound != null) {
                            return bound;
                        }
                        TypeReference[] upperBounds = argument.upperBounds;
                        if (upperBounds != null) {
                            return upperBounds[0];
                        }
                    }
                    bound = argument.type;
                    return bound;
                }
            case 7:
                {
                    FieldNode field = (FieldNode) o;
                    TypeReference fieldType = org.codehaus.groovy.classgen.c_2.f(field.type);
                    return AstBuilder.createParameter(field.name, fieldType, null);
                }
            case 8:
                {
                    SourcePosition position = (SourcePosition) o;
                    return new NameIndex.Entry(position.getName(), position.getLine());
                }
            case 9:
                // Cases 9 and 10 ignore the input and return a new list each call.
                return new ArrayList<>(4);
            case 10:
                return new ArrayList<>();
            case 11:
                return new ArgumentInfo((TypeReference) o, null, null);
            case 12:
                return ((SourcePosition) o).getEndColumn();
            case 13:
                return ((SourcePosition) o).getLine();
            case 14:
                return org.everit.json.schema.h_2.f(o);
            case 15:
                return ((ValidationException) o).toJSON();
            case 16:
                // Identity: the input is returned unchanged.
                break;
            case 17:
                // Returns whatever a() yields through the shared return below.
                o = ((o_2.a_2) o).a();
                break;
            case 18:
                return ((ErrorCollector) o).getData();
            case 19:
                return ((ErrorCollector) o).getData();
            default:
                return ((ErrorCollector) o).getMessages();
        }
        return o;
    }
}

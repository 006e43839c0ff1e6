/*
 * Maps an object to an int by the mode fixed at construction: 0 reads a Subscribe's type, 1 parses
 * a string as a decimal int, 2 unboxes a map entry's Integer value, and any other mode counts a
 * reflected Method's parameters.
 */
package subscribe;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import reflection.MethodInvoker;
import app.util2.NumberRegex;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public final class SubscribeIntMapper implements ToIntFunction {
    public final int type;

    public SubscribeIntMapper(int i) {
        this.type = i;
    }

    @Override
    public final int applyAsInt(Object obj) {
        int i = this.type;
        int i2 = 0;
        switch (i) {
            case 0:
                return ((Subscribe) obj).getType();
            case 1:
                String str = (String) obj;
                Pattern pattern = NumberRegex.pattern;
                try {
                    // Any parse failure, including null or "12a", returns 0, so a real "0" and bad
                    // input give the same result.
                    i2 = Integer.parseInt(str);
                    return i2;
                } catch (Exception unused) {
                    return i2;
                }
            case 2:
                // A null value in the entry throws NullPointerException on unboxing.
                return ((Integer) ((Map.Entry) obj).getValue()).intValue();
            default:
                Method method = (Method) obj;
                Logger logger = MethodInvoker.logger;
                return method.getParameterTypes().length;
        }
    }
}

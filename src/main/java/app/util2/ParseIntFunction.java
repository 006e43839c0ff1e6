/*
 * Parses a String with Integer.parseInt and returns 0 on any parse failure: "42" gives 42, while
 * null, " 7" or "1.5" give 0.
 */
package app.util2;

import java.util.function.ToIntFunction;
import java.util.regex.Pattern;

public final class ParseIntFunction implements ToIntFunction {
    @Override
    public final int applyAsInt(Object obj) {
        String str = (String) obj;
        try {
            Pattern pattern = NumberRegex.pattern;
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }
}

/*
 * Maps a stream element to an int by kind: kind 0 unboxes an Integer, and any other kind returns a
 * ValidationException's violation count. A mismatched element type throws ClassCastException.
 */
package app.util2;

import java.util.function.ToIntFunction;

import org.everit.json.schema.ValidationException;

public final class ToIntMapper implements ToIntFunction {

    public final int kind;

    public ToIntMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(Object obj) {
        switch (kind) {
            case 0: {
                return (Integer) obj;
            }
        }
        return ((ValidationException) obj).getViolationCount();
    }
}

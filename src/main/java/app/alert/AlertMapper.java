package app.alert;

import java.util.Map;
import java.util.function.Function;

/**
 * A Function whose case is picked by kind; kind 13 maps a Map.Entry to its value.
 */
public final class AlertMapper implements Function {
    public final int kind;

    public AlertMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 13:
                return ((Map.Entry) o).getValue();
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}

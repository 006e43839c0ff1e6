package net.fortuna.ical4j.model;

import org.everit.json.schema.Schema;

import java.util.function.Consumer;

/**
 * Consumer whose job is picked by kind. target is cast to the type that kind expects.
 */
public final class p_2 implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public p_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            default:
                // Kind 4: writes one subschema of a combined schema into the describing visitor's
                // printer.
                ((Schema) value).describeTo((org.everit.json.schema.internal.JSONPrinter) this.target);
                return;
        }
    }
}

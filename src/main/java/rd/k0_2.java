package rd;

import org.everit.json.schema.ObjectSchema;
import org.json.JSONArray;

import java.util.function.Consumer;

/**
 * Consumer whose job is picked by kind. first and second are cast to the types that kind expects.
 */
public final class k0_2 implements Consumer<Object> {
    public final Object first;
    public final int kind;
    public final Object second;

    public k0_2(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            default: {
                // Kind 2: a "dependencies" entry given as an array. Every string in it becomes a
                // property that must be present when the key property is.
                ObjectSchema.Builder builder = (ObjectSchema.Builder) this.first;
                String key = (String) this.second;
                JSONArray names = (JSONArray) value;
                for (int i = 0; i < names.length(); i++) {
                    builder.propertyDependency(key, (String) names.opt(i));
                }
                return;
            }
        }
    }
}

package app.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Validation errors gathered while checking a document against a schema. Each item names the
 * schema node that failed, the data found there and the message; the lists come back in the
 * order the errors were added.
 */
public final class ErrorCollector {
    public static final class Item {
        public final String node;
        public final Object data;
        public final String message;

        public Item(String node, Object data, String message) {
            this.node = node;
            this.data = data;
            this.message = message;
        }
    }

    private final List<Item> items = new ArrayList<>();

    public void add(String node, Object data, String message) {
        items.add(new Item(node, data, message));
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public List<Item> items() {
        return Collections.unmodifiableList(items);
    }

    public List<String> getMessages() {
        List<String> messages = new ArrayList<>(items.size());
        for (Item item : items) {
            messages.add(item.message);
        }
        return messages;
    }

    public List<Object> getData() {
        List<Object> data = new ArrayList<>(items.size());
        for (Item item : items) {
            data.add(item.data);
        }
        return data;
    }

    public List<String> getNodes() {
        List<String> nodes = new ArrayList<>(items.size());
        for (Item item : items) {
            nodes.add(item.node);
        }
        return nodes;
    }

    /** A separate collector holding the same items, so adding to one leaves the other alone. */
    public static ErrorCollector copy(ErrorCollector source) {
        ErrorCollector copy = new ErrorCollector();
        copy.items.addAll(source.items);
        return copy;
    }
}

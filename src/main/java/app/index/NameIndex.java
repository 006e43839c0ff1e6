/*
 * Groups entries into lists keyed by name, keeping both the order in which names first appear and
 * the order of entries within each list.
 */
package app.index;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Source lines by name: every place a name is declared or used, in the order they were added. */
public final class NameIndex {
    public static final class Entry {
        public final String name;
        public final int line;

        public Entry(String name, int line) {
            this.name = name;
            this.line = line;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Entry)) {
                return false;
            }
            Entry other = (Entry) o;
            // Line and name together decide equality, and two null names count as equal.
            return line == other.line && (name == null ? other.name == null : name.equals(other.name));
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, with a null name counting as 0, so equal entries
            // hash alike.
            return (name == null ? 0 : name.hashCode()) * 31 + line;
        }
    }

    private final Map<String, List<Entry>> entries = new LinkedHashMap<>();

    public void add(Entry entry) {
        // Nothing is deduplicated, so adding an equal entry twice lists it twice.
        entries.computeIfAbsent(entry.name, k -> new ArrayList<>()).add(entry);
    }

    public List<Entry> get(String name) {
        List<Entry> found = entries.get(name);
        // An unknown name gets a fresh empty list that is never stored, so adding to it leaves the
        // index unchanged.
        return found != null ? found : new ArrayList<>();
    }
}

/*
 * Maps class names to factories and caches one factory per name, so each registry looks a name up
 * through its class loader only once. Every call to a factory builds a fresh instance.
 */
package registry;

import java.util.HashMap;
import java.util.Map;

/** Resolves class names to factories of new instances, loading each class once. */
public final class TypeRegistry {
    /** How many types have been loaded by all registries. */
    public static int count;

    public final ClassLoader classLoader;
    public final Map<String, Factory> factories = new HashMap<>();

    public TypeRegistry(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public interface Factory {
        Object create();
    }

    /**
     * Synchronized so that two first lookups of the same name cannot both load it. A name that
     * fails to load is not cached, so the next call tries it again.
     */
    public synchronized Factory resolve(String name) {
        Factory factory = factories.get(name);
        if (factory == null) {
            final Class<?> type;
            try {
                // Passing false leaves the class uninitialized; its static initializer runs on the
                // first create.
                type = Class.forName(name, false, classLoader);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Unknown type " + name, e);
            }
            count++;
            factory = () -> {
                try {
                    return type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + name, e);
                }
            };
            factories.put(name, factory);
        }
        return factory;
    }
}

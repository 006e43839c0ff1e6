package types;

import registry.TypeRegistry;

/** Lazily creates the one TypeRegistry it holds, on the class loader that loaded the app. */
public final class Holder {
    private TypeRegistry registry;

    public synchronized TypeRegistry get() {
        if (registry == null) {
            registry = new TypeRegistry(Holder.class.getClassLoader());
        }
        return registry;
    }
}

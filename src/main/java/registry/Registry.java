package registry;

import types.Holder;

/** Entry point to the process-wide type registry. */
public final class Registry {
    public static final Holder holder = new Holder();

    private Registry() {
    }
}

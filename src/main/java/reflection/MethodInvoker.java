package reflection;

import java.util.logging.Logger;

/** Holds the logger of the reflective method calls. */
public final class MethodInvoker {
    public static final Logger logger = Logger.getLogger(MethodInvoker.class.getName());

    private MethodInvoker() {
    }
}

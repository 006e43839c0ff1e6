package app.jsbridge;

import java.util.HashMap;

/**
 * The native methods a page may call by name; it writes straight into its bridge's table.
 */
public final class JsMethodRegistry {
    public final HashMap<String, JsBridge.NativeMethodHandler> methods;

    public JsMethodRegistry(JsBridge bridge) {
        this.methods = bridge.nativeMethods;
    }
}

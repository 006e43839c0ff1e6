package settings;

/** Switches for script parsing; type checking of generics placeholders is on unless turned off. */
public final class AstSettings {
    public static boolean enabled = true;
}

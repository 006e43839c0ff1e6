package rules;

/**
 * Decides whether a name (of a property, a parameter, a file …) is one the caller looks for.
 */
public interface NameMatcher {
    boolean matches(String name);
}

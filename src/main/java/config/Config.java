package config;

/** Switch read by the type-inference lambdas: inferred types of variables are collected unless it is turned off. */
public final class Config {
    public static boolean enabled = true;

    private Config() {
    }
}

package app.math;

public final class StringUtils {

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }
}

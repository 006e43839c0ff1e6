/*
 * Holds one precompiled pattern for signed integers and decimals, such as -12.5.
 */
package app.util2;

import java.util.regex.Pattern;

public final class NumberRegex {
    public static final Pattern pattern = Pattern.compile("-?\\d+(\\.\\d+)?");

}

/*
 * Null-tolerant text checks: blankness with an extended set of invisible characters, equality with
 * different null rules, and case-insensitive search for every occurrence of a substring.
 */
package app.util2;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {

    public static boolean endsWithNonBlank(String string, String substring) {
        boolean isBlank = isBlank(string);
        if (!isBlank) {
            // A null or blank string gives false before endsWith is reached, so a null string is
            // safe here.
            return string.endsWith(substring);
        }
        return false;
    }

    /** Equal texts, or both null (the widgets compare optional event fields with it). */
    public static boolean equals(CharSequence charSequence, CharSequence otherCharSequence) {
        if (charSequence == null || otherCharSequence == null) {
            return charSequence == otherCharSequence;
        }
        return charSequence.toString().contentEquals(otherCharSequence);
    }

    public static boolean equalsNullSafe(CharSequence charSequence, CharSequence otherCharSequence) {
        if (charSequence != null) {
            // A null first argument gives false even when both are null. equals here depends on
            // the runtime type, so a String and a StringBuilder with the same text differ.
            return charSequence.equals(otherCharSequence);
        }
        return false;
    }

    public static boolean equalsIgnoreCaseNullSafe(CharSequence charSequence, CharSequence otherCharSequence) {
        if (charSequence != null && otherCharSequence != null) {
            // Either argument null gives false.
            return charSequence.toString().equalsIgnoreCase(otherCharSequence.toString());
        }
        return false;
    }

    public static int[] indicesOf(String string, String substring) {
        int length = substring.length();
        int lengthMin = string.length();
        // An empty substring would match at the same index forever
        if (length > lengthMin || length == 0) {
            return null;
        }
        // Only the string is lowercased; the substring is searched as given.
        String lowerCaseString = string.toLowerCase();
        if (lowerCaseString.contains(substring)) {
            List indices = new ArrayList();
            int index = lowerCaseString.indexOf(substring);
            while (true) {
                if (index < 0) {
                    break;
                }

                indices.add(Integer.valueOf(index));
                // The next search starts after the match's end, so matches do not overlap: in
                // "aaaa" with "aa" the result is [0, 2].
                index = lowerCaseString.indexOf(substring, substring.length() + index);
            }
            var streamedIndices = indices.stream();
            // Kind 0 unboxes each Integer index.
            final var mapper = new ToIntMapper(0);
            final var mappedToInt = streamedIndices.mapToInt(mapper);
            final var returnValues = mappedToInt.toArray();
            return returnValues;
        }
        // Returns null, not an empty array, when there is no match.
        return null;
    }

    public static boolean isAnyBlank(CharSequence... css) {
        // Calling with no arguments counts as blank.
        boolean isEmpty = css.length == 0;
        if (isEmpty) {
            return true;
        }
        for (CharSequence charSequence : css) {
            if (isBlank(charSequence)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBlank(CharSequence charSequence) {
        // Null and empty both fall through to true.
        int strLen = charSequence != null ? charSequence.length() : 0;
        if (strLen != 0) {
            for (int i = 0; i < strLen; i++) {
                char charAt = charSequence.charAt(i);
                // Besides Java whitespace and Unicode space characters, a byte-order mark and a
                // few listed code points also count as blank.
                boolean charIsRemovedSpace =
                        Character.isWhitespace(charAt)
                                || Character.isSpaceChar(charAt)
                                || charAt == '\ufeff'
                                || charAt == 8234
                                || charAt == 0
                                || charAt == 12644
                                || charAt == 10240;
                if (!charIsRemovedSpace) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence charSequence) {
        return !isBlank(charSequence);
    }
}

/*
 * Array and stream helpers that filter typed arrays, join ints or arbitrary elements into strings,
 * and map objects to ints. joinInts uses ArrayCreator kind 0 to turn each int into a string.
 */
package app.util2;

import com.android.calendar.main.MappingFunction;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

public final class ArrayUtils {

    public static <T> T[] filterArray(T[] params, Predicate<T> predicate, Class<T> clazz) {
        // A null or empty input is returned itself, not a new copy.
        if (params == null || params.length == 0) {
            return params;
        }

        List<T> filteredList = new ArrayList<>();
        for (T type : params) {
            if (predicate.test(type)) {
                filteredList.add(type);
            }
        }

        // The zero-length array of clazz only fixes the runtime component type, and toArray
        // allocates one of the right size. For example, three matching elements give a length-3
        // array of clazz.
        @SuppressWarnings("unchecked")
        T[] filteredArray = (T[]) Array.newInstance(clazz, 0);
        return filteredList.toArray(filteredArray);
    }

    /** filterArray for a predicate of any element type (such as a raw one). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T[] filter(T[] params, Predicate predicate, Class<T> clazz) {
        return filterArray(params, (Predicate<T>) predicate, clazz);
    }

    public static String joinInts(int[] ints) {
        if (ints == null || ints.length == 0) {
            return "";
        }

        // Kind 0 maps through String.valueOf, so {1, 2, 3} becomes "1,2,3".
        IntFunction<String> intToString = new ArrayCreator(0);
        return Arrays.stream(ints)
                .mapToObj(intToString)
                .collect(Collectors.joining(","));
    }

    public static <T> int[] mapToInts(T[] array, ToIntFunction<T> mapFunction) {
        // A null array makes Arrays.stream throw NullPointerException.
        return Arrays.stream(array).mapToInt(mapFunction).toArray();
    }

    /**
     * Maps the elements to strings and joins them with the separator.
     */
    public static String joinWithSeparator(Object[] elements, String separator) {
        // elements must not be null. An empty array gives "" without calling the mapping function.
        if (elements.length == 0) {
            return "";
        }

        Function<Object, String> mapElement = new MappingFunction(2);
        return Arrays.stream(elements).map(mapElement).collect(Collectors.joining(separator));
    }
}

/*
 * Collection helpers that treat null like an empty collection in emptiness and size checks.
 * Lookups on null or empty input return null, false or an empty result. Mapping, filtering and
 * joining build new containers or strings and leave the input unchanged.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class CollectionUtils {

    public static <IN, OUT> List<OUT> mapList(Collection<IN> collection, Function<IN, OUT> function) {
        // Null or empty input gives a new empty ArrayList. Other input goes through
        // Collectors.toList, whose list type is not specified.
        if (isCollectionEmpty(collection)) {
            return new ArrayList<>(0);
        }
        return collection.stream().map(function).collect(Collectors.toList());
    }

    public static <T> int sizeOf(List<T> list) {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static <T> boolean isListNotEmpty(List<T> list) {
        return !isListEmpty(list);
    }

    public static <T> T firstOrNull(List<T> list) {
        if (isListNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public static <T> T getOrNull(int index, ArrayList<T> list) {
        // Bounds are checked before get, so -1 or an index equal to the size returns null.
        if (index >= 0 && isListNotEmpty(list) && index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    public static boolean isMapNotEmpty(Map map) {
        return !(map == null || map.isEmpty());
    }

    public static <T> T findFirst(Collection<T> collection, Predicate<? super T> filter) {
        if (isCollectionEmpty(collection)) {
            return null;
        }
        for (T t : collection) {
            // A null return means either that no element matched or that the matching element is
            // itself null.
            if (filter.test(t)) {
                return t;
            }
        }
        return null;
    }

    public static boolean containsItem(List list, Object obj) {
        if (isCollectionEmpty(list)) {
            return false;
        }
        return list.contains(obj);
    }

    public static <T> boolean isCollectionEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static LinkedList filterList(List list, Predicate predicate) {
        // Null input gives a new empty list. Otherwise the matching elements are kept in their
        // original order.
        if (list == null) {
            return new LinkedList();
        }
        LinkedList linkedList = new LinkedList();
        for (Object next : list) {
            if (predicate.test(next)) {
                linkedList.add(next);
            }
        }
        return linkedList;
    }

    public static <T> String joinToString(Collection<T> list, String separator, Function<T, String> prefixText) {
        if (CollectionUtils.isCollectionEmpty(list)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        int i = -1;
        // The counter i is the element's position, so the separator goes after every element
        // except the last. Null elements add no text but keep their separator: with "," and a
        // function like String::valueOf, ["a", null, "b"] gives "a,,b".
        for (T t : list) {
            i++;
            if (t != null) {
                sb.append(prefixText.apply(t));
            }
            if (i < size - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Same as isCollectionEmpty, so null counts as empty.
     */
    public static <T> boolean isEmpty(Collection<T> collection) {
        return isCollectionEmpty(collection);
    }
}

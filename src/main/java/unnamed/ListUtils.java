/*
 * Gives a fresh mutable copy of a list, empty for null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {
    public static <T> List<T> copyOf(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}

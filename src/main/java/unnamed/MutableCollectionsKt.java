/*
 * Static helpers for Java lists and collections. Each first checks its arguments for null through
 * Intrinsics, then removes the last element, filters in place through the collection's own
 * iterator, or adds all elements from an iterable or an array. The filtering and adding helpers
 * return whether anything changed.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

class MutableCollectionsKt extends MutableCollectionsBase {

    public static <T> T removeLast(List<T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list throws here, where removeLastOrNull returns null instead.
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.remove(ListUtil.lastIndex(list));
    }

    /**
     * Removes the last element from this list if it is not empty and returns the element, or returns `null` if this list is empty.
     */
    public static <T> T removeLastOrNull(List<T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.isEmpty() ? null : list.remove(ListUtil.lastIndex(list));
    }

    /**
     * Keeps only the elements matching the given predicate.
     */
    public static <T> boolean retainAllMatching(Iterable<? extends T> iterable, UnaryFunction<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        // Passing false removes the elements whose predicate is false, so [1, 2, 3] with x > 1
        // loses 1 and returns true. The iterator must support remove.
        return filterInPlace(iterable, predicate, false);
    }

    public static <T> boolean addAllIterable(Collection<? super T> collection, Iterable<? extends T> iterable) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(iterable, "elements");
        // A Collection goes straight to addAll; any other iterable is added one element at a time.
        if (iterable instanceof Collection) {
            return collection.addAll((Collection) iterable);
        }
        boolean changed = false;
        for (Object element : iterable) {
            // The result is true if at least one add changed the collection, so adding 1 and 2 to
            // the set {1} returns true.
            if (collection.add((T) element)) {
                changed = true;
            }
        }
        return changed;
    }

    public static <T> boolean addAllArray(Collection<? super T> collection, T[] elements) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        return collection.addAll((Collection<? extends T>) ArrayUtils2.asList(elements));
    }

    /**
     * Removes every element whose predicate result equals the given value.
     */
    private static final <T> boolean filterInPlace(Iterable<? extends T> iterable, UnaryFunction<? super T, Boolean> predicate, boolean b) {
        boolean retVal = false;
        Iterator<? extends T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            if (predicate.invoke(iterator.next()).booleanValue() == b) {
                iterator.remove();
                retVal = true;
            }
        }
        return retVal;
    }

}

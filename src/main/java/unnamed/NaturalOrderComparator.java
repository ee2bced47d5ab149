/*
 * Singleton comparator that orders Comparable values by their own compareTo and rejects null
 * arguments through Intrinsics checks. reversed returns ReverseComparator's singleton.
 */
package unnamed;

import java.util.Comparator;

final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    private NaturalOrderComparator() {
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) ReverseComparator.INSTANCE;
    }

    public int compare(Comparable<Object> first, Comparable<Object> second) {
        Intrinsics.checkNotNullParameter(first, "a");
        Intrinsics.checkNotNullParameter(second, "b");
        return first.compareTo(second);
    }

    @Override
    public int compare(Object first, Object second) {
        // This raw entry point casts both arguments first, so a non-Comparable argument throws
        // ClassCastException, while a null passes the cast and is caught by the null checks.
        return compare((Comparable) first, (Comparable) second);
    }

}

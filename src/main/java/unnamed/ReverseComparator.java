/*
 * Singleton comparator that orders Comparable values in descending order by calling
 * b.compareTo(a).
 */
package unnamed;

import java.util.Comparator;

final class ReverseComparator implements Comparator {
    public static final ReverseComparator INSTANCE = new ReverseComparator();

    private ReverseComparator() {
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return b.compareTo(a);
    }

    @Override
    public int compare(Object first, Object second) {
        // Raw entry point; an argument that is not Comparable throws ClassCastException in this
        // cast.
        return compare((Comparable) first, (Comparable) second);
    }

    public final Comparator<Comparable<Object>> reversed() {
        // Returns NaturalOrderComparator's shared instance instead of wrapping this one.
        return NaturalOrderComparator.INSTANCE;
    }
}

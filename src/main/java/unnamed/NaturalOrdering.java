/*
 * Exposes natural-order comparison and a natural-order Comparator by delegating both to
 * Comparators.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrdering extends OrderingBase {
  public static <C extends Comparable> int compare(C left, C right) {
    return Comparators.compare(left, right);
  }

  public static Comparator naturalOrder() {
    return Comparators.naturalOrder();
  }
}

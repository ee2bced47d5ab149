/*
 * Holds shared singletons: a REHASH ip3 symbol and yu1 boxes. box reuses one instance for null and
 * one for true, and allocates a fresh yu1 for any other value; unsupported always throws
 * UnsupportedOperationException.
 */
package unnamed;

public final class SymbolsKt {
   private static final ip3 rehashSymbol = new ip3("REHASH");
   private static final yu1 nullBox = new yu1((Object)null);
   private static final yu1 trueBox = new yu1(true);

   public static final ip3 getRehashSymbol() {
      return rehashSymbol;
   }

   public static final yu1 box(Object value) {
      return boxOf(value);
   }

   public static final Void unsupported() {
      return throwUnsupported();
   }

   private static final yu1 boxOf(Object value) {
      return (yu1)(value == null ? nullBox : (m91.a(value, true) ? (Object)trueBox : (Object)(new yu1(value))));
   }

   private static final Void throwUnsupported() {
      throw new UnsupportedOperationException("not implemented");
   }
}

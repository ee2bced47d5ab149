/*
 * Holds an optional name string. equals and hashCode depend only on that name, toString renders it
 * as CoroutineName(name), and one Key2 instance is shared through KEY.
 */
package unnamed;

public final class CoroutineNameElement extends kotlin.coroutines.a {
   public static final CoroutineNameElement.Key2 KEY = new CoroutineNameElement.Key2(null);
   private String name;

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CoroutineNameElement)) {
         return false;
      } else {
         CoroutineNameElement that = (CoroutineNameElement)other;
         if (!m91.a(this.name, that.name)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // A null name hashes to 0.
      return this.name == null ? 0 : this.name.hashCode();
   }

   @Override
   public String toString() {
      return "CoroutineName(" + this.name + ')';
   }

   public final String getName() {
      return this.name;
   }

   protected CoroutineNameElement() {
      super(null);
   }

   public static final class Key2 implements kotlin.coroutines.d.c<CoroutineNameElement> {
      private Key2() {
      }

      /**
       * The a10 argument is ignored; this constructor only delegates to the private one, and KEY
       * is built by passing null.
       */
      public Key2(a10 marker) {
         this();
      }
   }
}

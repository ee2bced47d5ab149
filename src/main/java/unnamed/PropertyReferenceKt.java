/*
 * getLocalProperty never returns normally; it always throws UnsupportedOperationException through
 * unsupportedLocalProperty.
 */
package unnamed;

public final class PropertyReferenceKt {
   public static final Void getLocalProperty() {
      return unsupportedLocalProperty();
   }

   private static final Void unsupportedLocalProperty() {
      throw new UnsupportedOperationException("Not supported for local property reference.");
   }
}

/*
 * Iterates a caller-supplied array in order from index 0, reading it in place so later writes to
 * the array show up; removal is refused.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ArrayIterator<T>  implements Iterator<T>, KMappedMarker {
   private int index;
   private final T[] array;

   public ArrayIterator(T[] array) {
      super();
      this.array = array;

   }

   @Override
   public boolean hasNext() {
      return this.index < this.array.length;
   }

   @Override
   public T next() {
      try {
         return this.array[this.index++];
      } catch (ArrayIndexOutOfBoundsException e) {
         // Undoes the post-increment so the index stays at the array length and every further call
         // fails the same way.
         --this.index;
         throw new NoSuchElementException(e.getMessage());
      }
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}

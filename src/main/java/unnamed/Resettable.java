/*
 * Extends TagModifier with one reset operation.
 */
package unnamed;

public interface Resettable extends TagModifier {

    void reset();
}

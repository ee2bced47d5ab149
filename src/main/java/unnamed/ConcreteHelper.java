/*
 * Concrete subclass of BaseHelper that adds no members of its own.
 */
package unnamed;

class ConcreteHelper extends BaseHelper {
}

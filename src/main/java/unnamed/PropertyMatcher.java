/*
 * Adds to Formatter2 a predicate over a target object, a name and a value.
 */
package unnamed;

public interface PropertyMatcher extends Formatter2 {
   boolean matches(Object target, String name, Object value);
}

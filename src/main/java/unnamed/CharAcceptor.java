/*
 * Declares a callback that takes a target object and one character, so it can be written as a
 * lambda.
 */
package unnamed;

@FunctionalInterface
public interface CharAcceptor<T> {
    void accept(T target, char ch);
}

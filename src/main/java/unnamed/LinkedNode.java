/*
 * Chain node exposing a stored value and the following node through next().
 */
package unnamed;

public interface LinkedNode {
    r61 getValue();

    LinkedNode next();
}

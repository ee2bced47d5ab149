/*
 * Declares a single method mapping an ARG argument to a V result.
 */
package unnamed;

public interface Transformer<ARG, V> {
    V apply(ARG arg);
}

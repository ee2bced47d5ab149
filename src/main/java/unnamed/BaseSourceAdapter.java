/*
 * Base for a BaseSource of U that wraps a Source of T, held in source.
 */
package unnamed;

abstract class BaseSourceAdapter<T, U> extends BaseSource<U> {
    protected final Source<T> source;

    BaseSourceAdapter(Source<T> source) {
        this.source = source;
    }
}

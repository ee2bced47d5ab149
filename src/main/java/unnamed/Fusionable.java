/*
 * A Queue that also answers requestFusion, which takes and returns an int mode.
 */
package unnamed;

public interface Fusionable<T> extends Queue<T> {
    int requestFusion(int mode);
}

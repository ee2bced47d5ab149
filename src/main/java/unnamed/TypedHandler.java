/*
 * Type that is both a Fusionable of T and a Marker2, adding no members.
 */
package unnamed;

public interface TypedHandler<T> extends Fusionable<T>, Marker2 {
}

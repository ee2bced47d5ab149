/*
 * Generic interface with type parameter R and no members.
 */
package unnamed;

public interface ResultHolder<R>
{
}

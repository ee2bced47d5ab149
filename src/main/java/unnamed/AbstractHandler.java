/*
 * Declares an abstract type that adds no members to HandlerBase, so subclasses get all behavior
 * from there.
 */
package unnamed;

public abstract class AbstractHandler
    extends HandlerBase
{
}

/*
 * Concrete public subclass of BaseTemplate that adds no members of its own.
 */
package unnamed;

public class DefaultSubclass extends BaseTemplate { }

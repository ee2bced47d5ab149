/*
 * Extends Formatter2 with one invoke call taking context, target, name and argument.
 */
package unnamed;

public interface Invoker extends Formatter2 {
    Object invoke(InvocationContext context, Object target, String name, Object argument);
}

/*
 * Extends FunctionBase with a no-argument invoke method returning a value of type R.
 */
package unnamed;

public interface ResultInvoker<R> extends FunctionBase<R> {

    R invoke();
}

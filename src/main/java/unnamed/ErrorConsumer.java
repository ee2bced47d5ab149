/*
 * Abstract Subscriber that also maps a Throwable to a UnitValue; subclasses must implement
 * onError.
 */
package unnamed;

public abstract class ErrorConsumer extends Subscriber
implements UnaryFunction<Throwable, UnitValue> {
	public abstract void onError(Throwable error);
}

/*
 * Abstract Subscriber whose subclasses run work, report a result and create a ResultSignal per
 * Subscriber.Group.
 */
package unnamed;

public abstract class BaseOperation extends Subscriber {
    public abstract void run();
    public abstract Object getResult();
    public abstract ResultSignal createExecutor(Subscriber.Group subscriberGroup);
    public void onReset() {
    }
}

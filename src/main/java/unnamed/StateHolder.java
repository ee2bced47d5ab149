/*
 * Wraps one TaskHandle in a public final field set by the constructor.
 */
package unnamed;

final class StateHolder {
    public final TaskHandle state;

    public StateHolder(TaskHandle state) {
        this.state = state;
    }
}

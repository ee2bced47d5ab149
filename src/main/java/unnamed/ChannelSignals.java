/*
 * Six shared ResultSignal constants, each labelled with its own field name, covering empty, offer,
 * poll, enqueue and close-handler outcomes.
 */
package unnamed;

public final class ChannelSignals {
    public static final ResultSignal EMPTY = new ResultSignal("EMPTY");
    public static final ResultSignal OFFER_SUCCESS = new ResultSignal("OFFER_SUCCESS");
    public static final ResultSignal OFFER_FAILED = new ResultSignal("OFFER_FAILED");
    public static final ResultSignal POLL_FAILED = new ResultSignal("POLL_FAILED");
    public static final ResultSignal ENQUEUE_FAILED = new ResultSignal("ENQUEUE_FAILED");
    public static final ResultSignal ON_CLOSE_HANDLER_INVOKED = new ResultSignal("ON_CLOSE_HANDLER_INVOKED");
}

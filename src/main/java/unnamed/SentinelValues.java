/*
 * Holds named ResultSignal sentinel objects and a helper that returns the Subscriber inside a
 * ValueWrapper.
 */
package unnamed;

public final class SentinelValues {

    private static final Object CONDITION_FALSE = new ResultSignal("CONDITION_FALSE");

    public static final Object getConditionFalse() {
        return CONDITION_FALSE;
    }

    private static final Object LIST_EMPTY = new ResultSignal("LIST_EMPTY");

    public static final Subscriber unwrapResult(Object src) {
        Subscriber result;
        ValueWrapper wrapper = (src instanceof ValueWrapper) ? (ValueWrapper) src : null;
        // A non-wrapper, or a wrapper with a null subscriber, is cast directly, so anything that
        // is not a Subscriber throws ClassCastException.
        if (wrapper == null || (result = wrapper.subscriber) == null) {
            result = (Subscriber) src;
        }
        return result;
    }
}

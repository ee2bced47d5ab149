/*
 * FlowProducer whose produce ignores both continuations and always returns null.
 */
package unnamed;

public final class DefaultFlowProducer implements FlowProducer<Object> {

    @Override
    public Object produce(TypedContinuation<? super Object> typedContinuation, CoroutineContinuation<? super Unit> continuation) {
        return null;
    }
}

/*
 * Single-method contract producing a result from a typed continuation and a Unit continuation.
 */
package unnamed;

public interface FlowProducer<T> {

    public Object produce(
            TypedContinuation<? super T> typedContinuation,
            CoroutineContinuation<? super Unit> token
    );

}

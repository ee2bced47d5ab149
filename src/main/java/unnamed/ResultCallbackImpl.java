/*
 * Declares a final class implementing FlowProducer over Object with an empty body.
 */
package unnamed;

public final class ResultCallbackImpl implements FlowProducer<Object> {
}

/*
 * Gives static access to coroutine dispatchers. The three private fields are read from their
 * provider classes once, when this class initializes. getGroup instead reads
 * MainDispatcherProvider.dispatcher on every call.
 */
package unnamed;

public final class PolicyHolder {
    public static final PolicyHolder INSTANCE = new PolicyHolder();
    private static final CoroutineDispatcher firstPolicy = FirstPolicyProvider.dispatcher;
    private static final CoroutineDispatcher secondPolicy = SecondPolicyProvider.dispatcher;
    private static final CoroutineDispatcher thirdPolicy = ThirdPolicyProvider.dispatcher;

    private PolicyHolder() {
    }

    public static final CoroutineDispatcher getFirstPolicy() {
        return firstPolicy;
    }

    public static final CoroutineDispatcher getThirdPolicy() {
        return thirdPolicy;
    }

    public static final MainCoroutineDispatcher getGroup() {
        return MainDispatcherProvider.dispatcher;
    }
}

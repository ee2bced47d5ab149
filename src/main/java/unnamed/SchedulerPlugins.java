/*
 * Routes scheduler creation through optional replacement functions held in two volatile fields.
 * initScheduler either calls the supplied Callable directly or passes it to initHandler, and in
 * both cases a null scheduler is refused. onComputationScheduler returns its argument unless
 * computationHandler is set. Throwables from the callable or a handler go to
 * ErrorPlugins.propagate, and its result is thrown.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * 插件类
 */
public final class SchedulerPlugins {
    private static volatile ThrowingFunction<Callable<Scheduler2>, Scheduler2> initHandler;
    private static volatile ThrowingFunction<Scheduler2, Scheduler2> computationHandler;

    static <T, R> R applyHandler(ThrowingFunction<T, R> apply, T value) {
        try {
            return apply.apply(value);
        } catch (Throwable ex) {
            throw ErrorPlugins.propagate(ex);
        }
    }

    static Scheduler2 applyCallableHandler(ThrowingFunction<Callable<Scheduler2>, Scheduler2> apply, Callable<Scheduler2> value) {
        Scheduler2 result = applyHandler(apply, value);
        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return result;
    }

    static Scheduler2 callRequireNonNull(Callable<Scheduler2> s) {
        try {
            Scheduler2 scheduler = s.call();
            // This NullPointerException is caught by the catch below, so it also leaves through
            // ErrorPlugins.propagate.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw ErrorPlugins.propagate(ex);
        }
    }

    /**
     * 初始化Scheduler。
     *
     * @param s the callable returning the default Scheduler.
     * @return the Scheduler to use.
     * @throws NullPointerException if the callable is null
     */
    public static Scheduler2 initScheduler(Callable<Scheduler2> s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Reading the volatile field once into a local means a concurrent change cannot switch
        // handlers between the null check and the call.
        ThrowingFunction<Callable<Scheduler2>, Scheduler2> f = initHandler;
        if (f == null) {
            return callRequireNonNull(s);
        }
        return applyCallableHandler(f, s);
    }

    public static Scheduler2 onComputationScheduler(Scheduler2 defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        ThrowingFunction<Scheduler2, Scheduler2> f = computationHandler;
        if (f == null) {
            return defaultScheduler;
        }
        // The handler's result is returned as it is, with no null check, unlike the init path.
        return applyHandler(f, defaultScheduler);
    }
}

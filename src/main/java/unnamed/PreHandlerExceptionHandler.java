/*
 * Forwards a coroutine exception to the thread's uncaught-exception pre-handler on Android
 * versions below API 28, finding that pre-handler through reflection. The reflective Method is
 * looked up once and cached in a volatile field, and the constructor registers the element under
 * ExceptionHandler.KEY.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement
        implements ExceptionHandler {
    /**
     * The object itself marks "not looked up yet", so a cached null means the lookup already ran
     * and found no usable method.
     */
    private volatile Object _preHandler = this;

    private final Method getPreHandler() {
        Object preHandler = this._preHandler;
        if (preHandler != this) {
            return (Method) preHandler;
        }
        Method result = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is accepted, because it is later invoked with a null
            // receiver.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                result = declaredMethod;
            }
        } catch (Throwable e) {
            // method not available; cache null
        }
        this._preHandler = result;
        return result;
    }

    @Override
    public void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception)
            throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 28) {
            Method method = this.getPreHandler();
            Thread.UncaughtExceptionHandler preHandler = null;
            Object handler;
            if (method != null) {
                handler = method.invoke(null);
            } else {
                handler = null;
            }
            // Any return value that is not an UncaughtExceptionHandler, null included, means
            // nothing is forwarded.
            if (handler instanceof Thread.UncaughtExceptionHandler) {
                preHandler = (Thread.UncaughtExceptionHandler) handler;
            }
            if (preHandler != null) {
                preHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

    public PreHandlerExceptionHandler() {
        super(ExceptionHandler.KEY);
    }
}

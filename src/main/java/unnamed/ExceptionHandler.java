/*
 * Contract for a handler given a context and a throwable. KEY is the single Key2 instance, since
 * its private constructor prevents others, and handling may throw reflection exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 *
 * The context element used to handle exceptions.
 */
public interface ExceptionHandler extends kotlin.coroutines.d.b {
    Key2 KEY = Key2.INSTANCE;

    final class Key2 implements kotlin.coroutines.d.c<ExceptionHandler> {
        static final Key2 INSTANCE = new Key2();

        private Key2() {}
    }

    void handleException(kotlin.coroutines.d context, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}

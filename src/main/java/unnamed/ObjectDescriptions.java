/*
 * Builds short debug strings for objects: the simple class name, the identity hash in hex, and a
 * description of a coroutine continuation that falls back to the class name when building the text
 * throws.
 */
package unnamed;

import kotlin.Result;

public final class ObjectDescriptions {
    public static final String getSimpleClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    public static final String identityHash(Object obj) {
        // Example: an identity hash of 255 becomes ff.
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static final String describe(CoroutineContinuation<?> coroutineContinuation) {
        Object obj;
        if (coroutineContinuation instanceof DebugContinuation) {
            return coroutineContinuation.toString();
        }
        try {
            Result.Companion companion = Result.Companion;
            // The continuation's toString may throw, so the text is built inside a Result and any
            // Throwable is kept as its failure.
            obj = Result.constructor_impl(coroutineContinuation + "@" + identityHash(coroutineContinuation));
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            obj = Result.constructor_impl(kotlin.ResultKt.createFailure(th));
        }
        // On failure, the fully qualified class name replaces the toString text, still followed by
        // @ and the hex identity hash.
        return (String) (Result.exceptionOrNull_impl(obj) != null
                ? coroutineContinuation.getClass().getName() + "@" + identityHash(coroutineContinuation)
                : obj);
    }
}

/*
 * Static entry points that forward coroutine launch and scoped-execution calls unchanged to
 * CoroutineBuildersImpl, returning whatever it returns.
 */
package unnamed;

import kotlinx.coroutines.CoroutineStart;

public final class CoroutineBuilders {
    public static final Callback5 launch(TaskScope receiver, kotlin.coroutines.d context, CoroutineStart start,
            BiFunction2<? super TaskScope, ? super ResumeCallback<? super UnitValue>, ? extends Object> block) {
        return CoroutineBuildersImpl.launch(receiver, context, start, block);
    }

    /**
     * Takes the same arguments as launch plus an int and an Object, all passed through as-is to
     * launchDefault.
     */
    public static Callback5 launchDefault(TaskScope coroutineScope, kotlin.coroutines.d context, CoroutineStart coroutineStart, BiFunction2 biFunction2, int i, Object obj) {
        return CoroutineBuildersImpl.launchDefault(coroutineScope, context, coroutineStart, biFunction2, i, obj);
    }

    /**
     * The continuation is passed along with the block, and the result comes back as a plain
     * Object.
     */
    public static final <T> Object withScope(kotlin.coroutines.d receiver,
            BiFunction2<? super TaskScope, ? super ResumeCallback<? super T>, ? extends Object> block,
            ResumeCallback<? super T> continuation) {
        return CoroutineBuildersImpl.withScope(receiver, block, continuation);
    }
}

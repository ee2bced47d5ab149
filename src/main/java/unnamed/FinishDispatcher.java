/*
 * Keeps one process-wide list of finish listeners and calls onFinish on each, in the order they
 * were added, when notifyFinish runs.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 结束分发器
 */
public class FinishDispatcher extends FinishEvents {
    /**
     * Copy-on-write, so a listener added during notifyFinish is kept but is not called in that
     * same pass.
     */
    private static final List<FinishEvents.FinishListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(FinishEvents.FinishListener listener) {
        listeners.add(listener);
    }

    public static void notifyFinish() {
        for (FinishEvents.FinishListener listener : listeners) {
            listener.onFinish();
        }
    }
}

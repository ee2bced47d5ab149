/*
 * Compares each incoming Pose with a stored reference pose using SceneScheduleUtil.checkMovement
 * and reports onMatch or onMismatch. A match clears the reference so the next pose starts over;
 * otherwise the reference is replaced at most once per second.
 */
package unnamed;

import java.util.Date;

public class ChangeDetector {

    private final Callback callback;
    private Pose lastValue;
    private long lastTime;
    private boolean disabled = false;

    public ChangeDetector(Callback callback) {
        this.callback = callback;
    }

    public void update(Pose value) {
        if (disabled || value == null) {
            return;
        }

        // The first pose only becomes the reference, and no callback fires for it.
        if (lastValue == null) {
            lastValue = value;
            lastTime = new Date().getTime();
            return;
        }

        if (SceneScheduleUtil.checkMovement(lastValue, value, 100000f, 2.5f)) {
            if (callback != null) {
                callback.onMatch();
                // Clearing both fields sends the next update down the first-pose path. With no
                // callback, a match falls through to the refresh below instead.
                lastValue = null;
                lastTime = 0L;
                return;
            }
        } else {
            if (callback != null) {
                callback.onMismatch();
            }
        }

        // Keep the reference value for at least one second before replacing it
        long now = new Date().getTime();
        if (now - lastTime < 1000L) {
            return;
        }

        lastTime = now;
        lastValue = value;
    }

    public interface Callback {
        void onMatch();

        void onMismatch();
    }
}

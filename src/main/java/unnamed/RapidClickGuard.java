/*
 * Rejects taps that come too soon after a previous one. All three checks share one static
 * timestamp, so a call to any of them moves the window for the others. Starting from 0, the first
 * call is never rapid.
 */
package unnamed;

public final class RapidClickGuard {

    private static long lastBlockTime = 0;

    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean isRapid = (currentTime - lastBlockTime) < 500;
        lastBlockTime = currentTime;
        return isRapid;
    }

    public static boolean isRapidClickNoReset() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastBlockTime;
        // A rapid result leaves the timestamp unchanged, so repeated taps cannot keep extending
        // the 500 ms window; a difference of 0 ms counts as not rapid.
        if (0 < timeDiff && timeDiff < 500) {
            return true;
        }
        lastBlockTime = currentTime;
        return false;
    }

    public static boolean isRecentClick() {
        long currentTime = System.currentTimeMillis();
        boolean recent = (currentTime - lastBlockTime) < 1000;
        lastBlockTime = currentTime;
        return recent;
    }
}

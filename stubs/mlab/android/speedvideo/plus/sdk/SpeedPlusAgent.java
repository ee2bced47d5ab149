/*
 * Stand-in for the video MOS test SDK's (mlab.android.speedvideo) agent, which no registry serves.
 * The SDK plays the video and scores it; its player and scoring are not here, so a test started on
 * an initialised SDK ends with an error through the output callback. Before SDKInit a test does not
 * start. The app initialises the SDK only after its licence check (PlusAuth), which refuses every
 * key.
 */
package mlab.android.speedvideo.plus.sdk;

import android.content.Context;

public final class SpeedPlusAgent {
    /** The SDK's error code for a test that could not play its video. */
    public static final int ERROR_NO_PLAYER = -1;

    private static SVOutputCallback callback;

    private static SVInputInfo inputInfo;

    private static boolean initialised;

    private SpeedPlusAgent() {
    }

    public static void SDKInit(Context context, String key) {
        initialised = true;
    }

    public static void onVideoInitInfo(Context context, SVInputInfo info) {
        inputInfo = info;
    }

    public static void onOutputComplete(Context context, SVOutputCallback outputCallback) {
        callback = outputCallback;
    }

    public static void startTest(Context context, SVInputInfo info) {
        inputInfo = info;
        if (initialised && callback != null) {
            callback.onError(null, ERROR_NO_PLAYER,
                new IllegalStateException("no video player for " + info.getOriginalUrl()));
        }
    }

    public static void stopTest() {
        inputInfo = null;
    }
}

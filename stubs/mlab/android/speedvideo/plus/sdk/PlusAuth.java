/*
 * Stand-in for the licence check of the video MOS (vMOS) test SDK (mlab.android.speedvideo), which no
 * registry serves: the SDK is licensed, and no licence is had here, so every key is refused.
 */
package mlab.android.speedvideo.plus.sdk;

public final class PlusAuth {
    private PlusAuth() {
    }

    public static boolean auth(String key) {
        return false;
    }
}

package unnamed;

import android.content.Context;

/**
 * Stand-in for the AppGallery Connect set-up (not served here): keeps the configuration it is
 * started with.
 */
public final class AgcSdk {
    private static AgcConfig config;

    private AgcSdk() {
    }

    public static void init(Context context, AgcConfig agcConfig) {
        config = agcConfig;
    }
}

/*
 * Picks a random source by Android SDK level. getRandom returns a new ThreadLocalRandomSource when
 * the level is 34 or more, or unknown, and otherwise defers to the superclass. SdkInfo reads the
 * level once, by reflection.
 */
package unnamed;

import kotlin.random.Random;

public class SdkAwareRandomProvider extends ThrowableSuppressor {
    private static final class SdkInfo {
        public static final Integer sdkVersion;

        public static final SdkInfo INSTANCE = new SdkInfo();

        static {

            Object sdkInt;
            try {
                sdkInt = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            } catch (Throwable e) {
                sdkInt = null;
            }

            // Only a positive Integer is kept; a failed lookup or a non-positive value leaves
            // null, which isAtLeastSdk treats as new enough.
            if (sdkInt instanceof Integer && (((int) sdkInt) > 0)) {
                sdkVersion = (Integer) sdkInt;
            } else {
                sdkVersion = null;
            }
        }

    }

    // An unknown SDK version counts as new enough
    private final boolean isAtLeastSdk(int sdkVersion) {
        Integer current = SdkInfo.sdkVersion;
        return current == null || current.intValue() >= sdkVersion;
    }


    @Override
    public Random getRandom() {
        if (this.isAtLeastSdk(34)) {
            return new ThreadLocalRandomSource();
        }
        return super.getRandom();
    }
}

/*
 * Chooses between Throwable.addSuppressed and the DefaultFactory fallback according to the Android
 * SDK level, which is read once by reflection when SdkIntHolder is first used.
 */
package unnamed;

/**
 * Adds suppressed exceptions natively when the Android SDK level is at least 19 or unknown.
 */
public class ThrowableSuppressor extends DefaultFactory {

    private final boolean isAtLeastSdk(int version) {
        Integer sdkInt = SdkIntHolder.sdkInt;
        // An unknown level (null) counts as new enough, so off Android the native call is used.
        // For example, sdkInt 18 with version 19 gives false.
        return sdkInt == null || sdkInt >= version;
    }

    @Override
    public void addSuppressedSafely(Throwable cause, Throwable exception) {
        Intrinsics.e(cause, "cause");
        Intrinsics.e(exception, "exception");
        // Throwable.addSuppressed exists from API 19; on older levels the superclass handles the
        // call instead.
        if (this.isAtLeastSdk(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressedSafely(cause, exception);
        }

    }

    private static final class SdkIntHolder {
        public static final ThrowableSuppressor.SdkIntHolder INSTANCE = new ThrowableSuppressor.SdkIntHolder();
        public static final Integer sdkInt;

        private SdkIntHolder() {
        }

        static {
            // Read Build.VERSION.SDK_INT reflectively; null when not running on Android
            Integer n;
            try {
                Class vClass = Class.forName("android.os.Build$VERSION");
                Object o = vClass.getField("SDK_INT").get((Object) null);
                if (o instanceof Integer)
                {
                    n = (Integer) (o);
                } else {
                    n = null;
                }
            } catch (Throwable e) {
                n = null;
            }

            // A zero or negative value, or any failure while reading the field, leaves sdkInt
            // null.
            sdkInt = n != null && n > 0 ? n : null;
        }
    }
}

// BRIDGE for J12 (status part): unnamed/DensityUtil belongs to the unnamed helpers' part; this is
// the one member APCoverRadiusActivity and WifiGroupAdapter use. Delete this file when
// src/main/java/unnamed/DensityUtil.java is built.
package unnamed;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

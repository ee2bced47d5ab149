/*
 * Converts dp to pixels by multiplying by the display density, then turning the float into an int
 * through MathUtils.
 */
package unnamed;

import android.content.Context;

public final class DimensionUtil {
    public static int dpToPx(Context context, int dp) {
        float px = dp * (context.getResources().getDisplayMetrics().density);
        return MathUtils.floatToInt(px);
    }
}

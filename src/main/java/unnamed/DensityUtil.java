/*
 * Converts dp and sp sizes to whole pixels by multiplying by the display density and rounding.
 * Methods that take a Context read that context's resources, and those without one read
 * Resources.getSystem(). All the other method names delegate to the two dpToPx overloads.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts dp and sp sizes to pixels, with the given context's display or, without one, the
 * system display.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        // applyDimension with COMPLEX_UNIT_SP uses the scaled density, which includes the user's
        // font scale; for example, 14 sp at a scaled density of 3.0 gives 42 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
            Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(float dp, Context context) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    public static int convertDp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int scaleSize(Context context, float dp) {
        return dpToPx(context, dp);
    }
}

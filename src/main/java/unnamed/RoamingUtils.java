/*
 * Colour and text helpers for roaming figures. Thresholds on RSSI, latency, packet loss or a
 * generic value pick one of three colours loaded from resources. The format helpers build a
 * SpannableString whose number part and unit part get separate text appearances.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.huawei.libcommon.R;

import java.util.Locale;

public class RoamingUtils {
    /**
     * Colours are resolved once, when the class is loaded.
     */
    private static final int ROAM_RED_COLOR = ResourceUtil.getColor(R.color.roam_red);
    private static final int ROAM_YELLOW_COLOR = ResourceUtil.getColor(R.color.roam_yellow);
    private static final int ROAM_GREEN_COLOR = ResourceUtil.getColor(R.color.roam_green);

    /**
     * Returns only red or green: a scan RSSI below -70 or a current RSSI at or below -75 gives red
     * outright.
     */
    public static int getSignalColor(int rssiScan, int rssiCurrent, long latency, int lostCnt) {
        if (rssiScan < -70) {
            return ROAM_RED_COLOR;
        }

        if (rssiCurrent <= -75) {
            return ROAM_RED_COLOR;
        }

        // Between -75 and -70, red needs latency over 50 or any loss; for example, current -72
        // with latency 60 is red, but with latency 30 and no loss it is green.
        if (rssiCurrent < -70 && (latency > 50L || lostCnt > 0)) {
            return ROAM_RED_COLOR;
        }

        return ROAM_GREEN_COLOR;
    }

    /**
     * Locale.ROOT keeps a period as the decimal separator, and index marks where the unit begins:
     * 3.14159 with "ms" becomes "3.14ms", split at 4.
     */
    public static SpannableString formatDecimalWithUnit(Context context, double value, String unit) {
        String formattedValue = String.format(Locale.ROOT, "%.2f%s", value, unit);
        int index = formattedValue.length() - unit.length();
        SpannableString spannable = new SpannableString(formattedValue);
        spannable.setSpan(new TextAppearanceSpan(context, R.style.roam_num_size), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(context, R.style.roam_unit_size), index, formattedValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Same split for whole numbers: 120 with "Mbps" becomes "120Mbps", styled 0..3 and 3..7.
     */
    public static SpannableString formatLongWithUnit(Context context, long value, String unit) {
        String formattedValue = String.format(Locale.ROOT, "%d%s", value, unit);
        int index = formattedValue.length() - unit.length();
        SpannableString spannable = new SpannableString(formattedValue);
        spannable.setSpan(new TextAppearanceSpan(context, R.style.roam_num_size), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(context, R.style.roam_unit_size), index, formattedValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Uses the increasing direction, with minValue as the green threshold and maxValue as the red
     * threshold.
     */
    public static int getLevelColor(long value, int minValue, int maxValue) {
        return getLevelColorWithDirection(value, minValue, maxValue, true);
    }

    /**
     * Increasing: above threshold1 is green, below threshold2 is red, else yellow; with thresholds
     * 50 and 20, 60 is green, 10 is red and 30 is yellow.
     */
    public static int getLevelColorWithDirection(long value, int threshold1, int threshold2, boolean isIncreasing) {
        if (isIncreasing) {
            if (value > threshold1) {
                return ROAM_GREEN_COLOR;
            } else if (value < threshold2) {
                return ROAM_RED_COLOR;
            } else {
                return ROAM_YELLOW_COLOR;
            }
        } else {
            // Decreasing: zero or below threshold1 is green, above threshold2 is red, else yellow;
            // with thresholds 20 and 50, 0 and 10 are green, 60 is red and 30 is yellow.
            if (value == 0L || value < threshold1) {
                return ROAM_GREEN_COLOR;
            } else if (value > threshold2) {
                return ROAM_RED_COLOR;
            } else {
                return ROAM_YELLOW_COLOR;
            }
        }
    }
}

package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {

    private float maxValue;

    public DecimalInputFilter(float maxValue) {
        this.maxValue = maxValue;
    }

    private boolean isWithinLimit(float max, float value) {
        return value <= max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // A leading dot in an empty field becomes "0.".
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                // the dot plus two decimal places are already present
                if (dest.toString().substring(index).length() == 3) {
                    return "";
                }
            }
            // The new text is dest with source appended. With max 100, "99" plus "9" gives 999,
            // which is rejected.
            float newValue = Float.parseFloat(dest.toString() + source.toString());
            if (isWithinLimit(maxValue, newValue)) {
                return null;
            }
        } catch (NumberFormatException exception) {
            FileLogger.getInstance().log("error", "filter error!");
        }
        return "";
    }
}

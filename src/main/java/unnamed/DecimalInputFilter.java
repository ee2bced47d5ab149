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
            String newText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            if (newText.contains(".")) {
                int index = newText.indexOf(".");
                // the dot would be followed by more than two decimal places
                if (newText.substring(index).length() > 3) {
                    return "";
                }
            }
            // The new text is dest with the edit applied at the cursor. With max 100, "99" plus "9"
            // gives 999, which is rejected.
            float newValue = Float.parseFloat(newText);
            if (isWithinLimit(maxValue, newValue)) {
                return null;
            }
        } catch (NumberFormatException exception) {
            FileLogger.getInstance().log("error", "filter error!");
        }
        return "";
    }
}

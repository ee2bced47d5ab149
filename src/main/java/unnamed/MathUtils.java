package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Utility class for math operations
 */
@SuppressLint("SimpleDateFormat")
public final class MathUtils {
    /**
     * Math ceil data
     * @param data value to round up
     * @return rounded up value
     */
    public static int ceilToInt(double data) {
        // Math.ceil yields a whole-valued double, so its string form is cut at the '.', e.g. 2.1
        // gives "3.0", then "3", then 3; -2.5 gives "-2.0", then -2.
        String temp = BigDecimal.valueOf(Math.ceil(data)).toPlainString();
        if (temp.contains(".")) {
            return Integer.parseInt(temp.substring(0, temp.indexOf(".")));
        } else {
            return Integer.parseInt(temp);
        }
    }

    /**
     * Truncate data to int
     * @param data value to truncate
     * @return integer part of the value
     */
    public static int truncateToInt(double data) {
        // Cutting the decimal string at '.' truncates toward zero: 7.9 gives 7 and -7.9 gives -7.
        String temp = BigDecimal.valueOf(data).toPlainString();
        if (temp.contains(".")) {
            return Integer.parseInt(temp.substring(0, temp.indexOf(".")));
        } else {
            return Integer.parseInt(temp);
        }
    }

    /**
     * Round half up to int
     * @param data value to round
     * @return rounded value, or -1 for NaN or on error
     */
    public static int roundToInt(double data) {
        try {
            // Double.compare treats NaN as equal to NaN, so this excludes NaN, which a plain ==
            // test would never match.
            if (Double.compare(data, Double.NaN) != 0) {
                // The shortest decimal string is rounded, not the exact binary value, so 0.145
                // stays 0.145; "Infinity" makes BigDecimal throw NumberFormatException and the
                // method returns -1.
                String temp = String.valueOf(data);
                BigDecimal decimal = new BigDecimal(temp);
                // ROUND_HALF_UP rounds ties away from zero: 2.5 gives 3 and -2.5 gives -3.
                return decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            }
        } catch (NumberFormatException e) {
            FileLogger.getInstance().log("error", "mathRound error!");
        }
        return -1;
    }

    /**
     * get the maximum value of list
     * @param received Integer List
     * @return max int
     */
    public static int max(List<Integer> received) {
        // An empty list yields 0; otherwise the result is the largest element, e.g. [3, 9, 4]
        // gives 9.
        if (received.isEmpty()) {
            return 0;
        }
        int num = received.get(0);
        for (int i = 1, length = received.size(); i < length; i++) {
            if (num < received.get(i)) {
                num = received.get(i);
            }
        }
        return num;
    }

    /**
     * Get the minimum int of list
     * @param received int data
     * @return min int
     */
    public static int min(List<Integer> received) {
        // An empty list yields 0; otherwise the result is the smallest element, e.g. [3, 9, 4]
        // gives 3.
        if (received.isEmpty()) {
            return 0;
        }
        int num = received.get(0);
        for (int i = 1, length = received.size(); i < length; i++){
            if (num > received.get(i)){
                num = received.get(i);
            }
        }
        return num;
    }

    /**
     * Returns the result of multiplying v1 by v2
     * @param v1 original value
     * @param v2 to be multiplied
     * @return result
     */
    public static double multiply2(double v1, double v2) {
        // Double.toString gives BigDecimal the decimal form, so 0.1 * 3 gives 0.3, not
        // 0.30000000000000004; NaN or infinite input throws NumberFormatException.
        BigDecimal bdV1 = new BigDecimal(Double.toString(v1));
        BigDecimal bdV2 = new BigDecimal(Double.toString(v2));
        return bdV1.multiply(bdV2).doubleValue();
    }

    /**
     * Convert String to double type data
     * @param data string value
     * @return double data
     */
    public static double stringToDouble(String data) {
        double value = -1.0;
        // Null and "" both return -1.0, the same value returned for unparseable text.
        if (TextUtils.isEmpty(data)) {
            return value;
        }
        try {
            // Inner spaces are removed before parsing, so "1 234.5" gives 1234.5.
            value = Double.parseDouble(data.replace(" ", ""));
        } catch (NumberFormatException e) {
            FileLogger.getInstance().log("error", "stringToDouble error!");
        }
        return value;
    }

    /**
     * Convert String to float
     * @param data float data
     * @return float data
     */
    public static float stringToFloat(String data) {
        float value = -1.0F;
        if (TextUtils.isEmpty(data)) {
            return value;
        }
        try {
            // Unlike stringToDouble, inner spaces are kept, so "1 234.5" fails and returns -1.0.
            value = Float.parseFloat(data);
        } catch (NumberFormatException e) {
            FileLogger.getInstance().log("error", "stringToFloat error!");
        }
        return value;
    }

    /**
     * Convert String to int
     * @param data integer value
     * @return int
     */
    public static int stringToInt(String data) {
        int value;
        try {
            // Null, decimals such as "12.0" and values outside the int range all throw
            // NumberFormatException and give -1.
            value = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            value = -1;
            FileLogger.getInstance().log("error", "stringToInt error!");
        }
        return value;
    }

    /**
     * Convert String to long
     * @param data long value
     * @return long or -1
     */
    public static long stringToLong(String data) {
        long value;
        try {
            // Null, decimals and values outside the long range all give -1.
            value = Long.parseLong(data);
        } catch (NumberFormatException e) {
            value = -1L;
            FileLogger.getInstance().log("error", "stringToLong error!");
        }
        return value;
    }

    /**
     * Return the difference between the two numbers
     * @param v1 original value
     * @param v2 reduced value
     * @return difference
     */
    public static double subtract2(double v1, double v2) {
        // Subtracts the decimal forms, so 0.3 - 0.1 gives 0.2, not 0.19999999999999998.
        BigDecimal bdV1 = new BigDecimal(Double.toString(v1));
        BigDecimal bdV2 = new BigDecimal(Double.toString(v2));
        return bdV1.subtract(bdV2).doubleValue();
    }

    /**
     * Accurately add two floating-point values
     * @param v1 An object of type <code>double</code>
     * @param v2 Another <code>double</code> object
     * @return What is returned is the sum of <code>v1</code> and <code>v2</code>
     */
    public static double add2(double v1, double v2) {
        // Adds the decimal forms, so 0.1 + 0.2 gives 0.3, not 0.30000000000000004.
        BigDecimal bdV1 = new BigDecimal(Double.toString(v1));
        BigDecimal bdV2 = new BigDecimal(Double.toString(v2));
        return bdV1.add(bdV2).doubleValue();
    }

    /**
     * Compare floating-point values
     * @param double1 <code>double</code> first floating-point number to compare
     * @param double2 <code>double</code> second floating-point number to compare
     * @return Returns <code>int</code> comparison result. Returns a positive value when the first number is greater than the second, returns a negative value when the
     * first floating-point number is less than the second, and returns zero when both floating-point numbers are equal
     */
    public static int compareDouble(double double1, double double2) {
        // The tolerance is absolute, so 1.0000001 and 1.0 compare as 0. NaN fails the test and
        // falls through to Double.compare.
        double temp = Math.abs(double1 - double2);
        if (temp < 1E-6) {
            return 0;
        }
        return Double.compare(double1, double2);
    }

    /**
     * Compare floating-point values
     * @param float1 <code>float</code> first floating-point number to compare
     * @param float2 <code>float</code> second floating-point number to compare
     * @return Returns <code>int</code> comparison result. Returns a positive value when the first number is greater than the second, returns a negative value when the
     * first floating-point number is less than the second, and returns zero when both floating-point numbers are equal
     */
    public static int compareFloat(float float1, float float2) {
        // Float spacing is about 1.9E-6 for magnitudes of 16 and above, so there only exactly
        // equal floats compare as 0.
        float temp = Math.abs(float1 - float2);
        if (temp < 1E-6F) {
            return 0;
        }
        return Float.compare(float1, float2);
    }

    /**
     * Divides with three decimal places, rounding half up
     * @param v1 <code>double</code> dividend
     * @param v2 <code>double</code> divisor
     * @return The result of dividing two parameters
     */
    public static double divide2(double v1, double v2) {
        BigDecimal bdV1 = new BigDecimal(Double.toString(v1));
        BigDecimal bdV2 = new BigDecimal(Double.toString(v2));
        // The result has three decimal places, e.g. 2 / 3 gives 0.667. A zero divisor makes
        // BigDecimal.divide throw ArithmeticException here.
        return bdV1.divide(bdV2, 3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Divides the two parameters and rounds half even to the given scale
     * @param v1 <code>double</code> dividend
     * @param v2 <code>double</code> divisor
     * @param scale represents the precision of a calculation (the number of digits after the digit), the result is to be rounded according to the specified precision
     * @return The result of dividing two parameters, 0 if the divisor is 0
     */
    public static double divideWithScale(double v1, double v2, int scale) {
        // ROUND_HALF_EVEN sends ties to the even digit: 1 / 8 at scale 2 gives 0.12, where HALF_UP
        // would give 0.13.
        return divideWithScaleAndMode(v1, v2, scale, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * Divides the two parameters with the given scale and rounding mode
     * @param double1 dividend
     * @param double2 divisor
     * @param scale number of decimal places
     * @param mode rounding mode
     * @return The result of dividing two parameters, 0 if the divisor is 0
     */
    public static double divideWithScaleAndMode(double double1, double double2, int scale, int mode) {
        BigDecimal bdV1 = new BigDecimal(Double.toString(double1));
        BigDecimal bdV2 = new BigDecimal(Double.toString(double2));
        // compareTo ignores scale, so "0.0" and "-0.0" from Double.toString count as zero;
        // equals(BigDecimal.ZERO) would not match them.
        if (bdV2.compareTo(BigDecimal.ZERO) == 0) {
            return 0;
        }
        // mode takes a BigDecimal ROUND_ constant. An unknown value throws
        // IllegalArgumentException, and ROUND_UNNECESSARY throws ArithmeticException when rounding
        // is needed.
        return bdV1.divide(bdV2, scale, mode).doubleValue();
    }

    /**
     * Integer division
     * @param v1 dividend
     * @param v2 divisor
     * @return the divided value, or 0 when the divisor is 0
     */
    public static int divideInts(int v1, int v2) {
        if (v2 == 0) {
            return 0;
        }
        // Truncates toward zero, e.g. -7 / 2 gives -3.
        return v1 / v2;
    }

    /**
     * Convert double to float.
     * @param doubleNumber in data.
     * @return float
     */
    public static float toFloat(double doubleNumber) {
        return BigDecimal.valueOf(doubleNumber).floatValue();
    }

    /**
     * Double data to int.
     * @param doubleNumber in data.
     * @return int.
     */
    public static int toInt(double doubleNumber) {
        // intValue drops the fraction toward zero, 3.9 gives 3 and -3.9 gives -3, and it keeps
        // only the low 32 bits when the value is out of range.
        return BigDecimal.valueOf(doubleNumber).intValue();
    }

    /**
     * Double data to long.
     * @param doubleNumber in data.
     * @return long.
     */
    public static long toLong(double doubleNumber) {
        return BigDecimal.valueOf(doubleNumber).longValue();
    }

    /**
     * Float data to double.
     * @param floatNumber in data.
     * @return double.
     */
    public static double floatToDouble(float floatNumber) {
        // There is no BigDecimal.valueOf(float). The float widens to double first, so 0.1f returns
        // 0.10000000149011612, the same as a plain cast.
        return BigDecimal.valueOf(floatNumber).doubleValue();
    }

    /**
     * Float data to int.
     * @param floatNumber in data.
     * @return int.
     */
    public static int floatToInt(float floatNumber) {
        return BigDecimal.valueOf(floatNumber).intValue();
    }

    /**
     * Formats a number with the given pattern.
     * @param doubleNumber in data.
     * @param fmt decimal format pattern.
     * @return string.
     */
    public static String formatNumber(Double doubleNumber, String fmt) {
        // A null number throws IllegalArgumentException. Digits are rounded HALF_EVEN, and the
        // decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat(fmt);
        return df.format(doubleNumber);
    }

    /**
     * Keep the two decimal places of the double type
     * @param data raw data
     * @return the result of preserving two decimal places
     */
    public static double roundTwoDecimals(double data) {
        String rule = "##0.00";
        // "##0.00" keeps two places with no grouping: 1234.5678 gives "1234.57" and 0.125 gives
        // "0.12". Text that cannot be parsed back returns -1.0.
        return stringToDouble(new DecimalFormat(rule, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(data));
    }

    /**
     * Keep the two decimal places of the float type
     * @param data raw data
     * @return the result of preserving two decimal places
     */
    public static float roundTwoDecimalsFloat(float data) {
        String rule = "##0.00";
        return stringToFloat(new DecimalFormat(rule, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(data));
    }

    /**
     * Returns the largest of the value and the two lower bounds
     * @param rssi value to raise
     * @param minValue first lower bound
     * @param otherMinValue second lower bound
     * @return the largest of the three values
     */
    public static int clampToRange(int rssi, int minValue, int otherMinValue) {
        // The result is the largest of the three, e.g. (-95, -90, -100) gives -90.
        int val = rssi;
        if (val < minValue) {
            val = minValue;
        }
        if (val >= otherMinValue) {
            return val;
        }
        return otherMinValue;
    }

    /**
     * Convert string to integer
     * @param data Numeric data
     * @return operation null set to 0
     */
    public static int stringToIntOrZero(String data) {
        int value;
        try {
            value = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            value = 0;
            FileLogger.getInstance().log("error", "stringToInt error!");
        }
        return value;
    }

    /**
     * Returns the smallest of the three values
     * @param minValue first value
     * @param maxValue second value
     * @param item third value
     * @return the smallest value
     */
    public static int limitToBounds(int minValue, int maxValue, int item) {
        // The result is the smallest of the three, e.g. (5, 10, 7) gives 5.
        int value = minValue;
        if (value >= maxValue) {
            value = maxValue;
        }
        if (value < item) {
            return value;
        } else {
            return item;
        }
    }

    /**
     * Checks whether v1 lies between v2 and v3, both inclusive
     * @param v1 data
     * @param v2 lower data
     * @param v3 upper data
     * @return true if v2 &lt;= v1 &lt;= v3, otherwise false
     */
    public static boolean isSinglePoint(int v1, int v2, int v3) {
        // Both sides equal v1 only when v2 <= v1 <= v3: (5, 1, 9) gives 5 == 5, while (0, 1, 9)
        // gives 1 != 0.
        return Math.max(v2, v1) == Math.min(v1, v3);
    }

    /**
     * Integers are converted to floating-point numbers
     * @param number integer data
     * @return Floating-point numbers
     */
    public static Float intToFloat(int number) {
        // Floats hold ints exactly only up to 2^24, so 16777217 returns 1.6777216E7.
        BigDecimal data = new BigDecimal(number);
        return data.floatValue();
    }

    /**
     * Passes a long through BigDecimal
     * @param number long data
     * @return long data
     */
    public static long normalizeLong(long number) {
        BigDecimal data = new BigDecimal(number);
        return data.longValue();
    }

    /**
     * The integer is converted to a double type
     * @param number integer data
     * @return double data
     */
    public static Double intToDouble(int number) {
        BigDecimal data = new BigDecimal(number);
        return data.doubleValue();
    }

    /**
     * Base-10 logarithm
     * @param data input value
     * @return double data
     */
    public static double log10(double data) {
        // log(0) gives -Infinity and negative input gives NaN. The quotient is not exact: 1000
        // gives 2.9999999999999996.
        return Math.log(data) / Math.log(10.0);
    }

    /**
     * Long double conversion
     * @param number long data.
     * @return double type data.
     */
    public static double longToDouble(long number) {
        // Longs beyond 2^53 are rounded to the nearest double.
        BigDecimal bigNum = new BigDecimal(number);
        return bigNum.doubleValue();
    }

    /**
     * Long type converted to int type.
     * @param longNum size number
     * @return return int type
     */
    public static int longToInt(long longNum) {
        // intValue keeps only the low 32 bits, so 4294967297L returns 1.
        BigDecimal bigNum = new BigDecimal(longNum);
        return bigNum.intValue();
    }

    /**
     * Convert long to double for difference operation
     * @param longNum long number
     * @return return double type value number
     */
    public static double longToDoubleExact(long longNum) {
        // Longs beyond 2^53 are rounded to the nearest double.
        BigDecimal bigNum = new BigDecimal(longNum);
        return bigNum.doubleValue();
    }

    /**
     * Spherical-harmonic lighting scaled by an intensity level.
     */
    public static float[] computeShCoefficients(float[] coefficients, float level) {
        float[] result = new float[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            result[i] = coefficients[i] * level;
        }
        return result;
    }

    /**
     * A matrix of zeros or with a value that is not a number (no camera yet).
     */
    public static boolean isInvalidMatrix(float[] matrix) {
        boolean allZero = true;
        for (float value : matrix) {
            if (Float.isNaN(value)) {
                return true;
            }
            allZero &= value == 0;
        }
        return allZero;
    }
}

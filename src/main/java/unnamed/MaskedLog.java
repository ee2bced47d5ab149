/*
 * Writes Android error and info log lines, optionally masking characters first. maskString
 * replaces every second digit, ASCII letter, '|' or CJK ideograph with '*' and leaves other
 * characters as they are. logErrorPair logs an unmasked prefix followed by a masked value. The
 * other log methods return early on an empty message.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

/**
 * Logging Class, Support sensitive information mask
 */
public class MaskedLog {
    /**
     * Each character is tested on its own; a single character matches when it is a digit, an ASCII
     * letter, '|' or a CJK ideograph.
     */
    private static final Pattern CHINESE_OR_ALNUM_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    private static String maskString(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return inputString;
        }
        // A one-character string is fully hidden instead of going through the alternating rule.
        if (1 == inputString.length()) {
            return String.valueOf('*');
        }
        int strLen = inputString.length();
        StringBuilder returnStr = new StringBuilder(strLen);
        // pos counts only matching characters, starting at 1, so the 2nd, 4th and later
        // even-numbered matches are masked; for example, "ab.cd" becomes "a*.c*".
        int pos = 1;
        for (int cnt = 0; cnt < strLen; cnt++) {
            char tempChar = inputString.charAt(cnt);
            if (CHINESE_OR_ALNUM_PATTERN.matcher(String.valueOf(tempChar)).matches()) {
                if (pos % 2 == 0) {
                    tempChar = '*';
                }
                pos++;
            }
            returnStr.append(tempChar);
        }
        return returnStr.toString();
    }

    /**
     * The prefix is appended unchanged; only the second value goes through maskString.
     */
    private static String concatMasked(String prefix, String maskedString) {
        StringBuilder sb = new StringBuilder(512);
        if (!TextUtils.isEmpty(prefix)) {
            sb.append(prefix);
        }
        if (!TextUtils.isEmpty(maskedString)) {
            sb.append(maskString(maskedString));
        }
        return sb.toString();
    }

    /**
     * An empty or null message yields an empty string, and masking happens only when mask is true.
     */
    private static String buildLogMessage(String message, boolean mask) {
        StringBuilder sb = new StringBuilder(512);
        if (!TextUtils.isEmpty(message)) {
            if (mask) {
                sb.append(maskString(message));
            } else {
                sb.append(message);
            }
        }
        return sb.toString();
    }

    /**
     * log error information
     *
     * @param tag     tag
     * @param message information
     */
    public static void logError(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.e(tag, buildLogMessage(message, false));
    }

    /**
     * log error information
     *
     * @param tag        tag
     * @param physicalIp physicalIp
     * @param userName   userName
     */
    public static void logErrorPair(String tag, String physicalIp, String userName) {
        // Skips logging only when both values are empty; either one alone is still logged.
        if (TextUtils.isEmpty(physicalIp) && TextUtils.isEmpty(userName)) {
            return;
        }
        Log.e(tag, concatMasked(physicalIp, userName));
    }

    /**
     * log error information
     *
     * @param tag     tag
     * @param message information
     * @param isMask  isMask
     */
    public static void logErrorMasked(String tag, String message, boolean isMask) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.e(tag, buildLogMessage(message, isMask));
    }

    /**
     * log info information
     *
     * @param tag     tag
     * @param message information
     */
    public static void logInfo(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.i(tag, buildLogMessage(message, false));
    }
}

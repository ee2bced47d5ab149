/*
 * Static helpers for network text: checks for IPv4, MAC, domain and hostname forms, MAC
 * reformatting, URL host and port rewriting, null-tolerant comparisons, and parsing scanned code
 * payloads into a map with keys 0, 1 and 2. parseCodePayload is the composite path: it tries the
 * plain forms through isValidTwentyCharCode, isBareMac and isDashedMac, then two header forms, one
 * handed to parseStructuredPayload; MAC results are dashed by formatMacDashes. The only shared
 * state is the two separator constants, which are never modified.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络常用字符串处理方法
 */
public final class NetworkStrings {

    /**
     * Control character 29, the field delimiter for parseStructuredPayload.
     */
    private static final String GROUP_SEPARATOR = String.valueOf((char) 29);

    /**
     * Control character 30 followed by control character 4; stripped from payload parts, and a
     * structured payload must end with it.
     */
    private static final String RECORD_SEPARATOR_SUFFIX = String.valueOf((char) 30) + (char) 04;

    /**
     * 判断字符串不为空
     */
    public static boolean isNotEmpty(final String str) {
        return !isNullOrEmpty(str);
    }

    /**
     * 判断字符串是数字
     */
    public static boolean isNumeric(final String str) {
        // matches() demands that the whole text, after NetworkUtil.trimWhitespace, fit
        // AppConstants.numericRangePattern.
        final Pattern numericRangePattern = AppConstants.numericRangePattern;
        return numericRangePattern.matcher(NetworkUtil.trimWhitespace(str)).matches();
    }

    /**
     * 将字符串转换为数字
     */
    public static int toIntOrZero(String str) {
        // Returns 0 both for text that fails isNumeric and for text the pattern accepts but
        // Integer.parseInt rejects, e.g. a value beyond 2147483647.
        if (isNumeric(str)) {
            try {
                return Integer.parseInt(NetworkUtil.trimWhitespace(str));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 字符串切割
     */
    public static String splitPart(String original, String separator, int index) {
        // separator is a regular expression for String.split, so '.' or '|' must be escaped to
        // split on that character. ("a,b,c", ",", 1) gives "b", and index 3 gives "". split drops
        // trailing empty pieces, so ("a,,", ",", 1) also gives "".
        if (TextUtils.isEmpty(original) || index < 0) {
            return "";
        }
        String[] parts = original.split(separator);
        if (ArrayUtils.isEmpty(parts) || parts.length <= index) {
            return "";
        }
        return parts[index];
    }

    /**
     * 将字符串变大写
     */
    public static String toUpperAscii(final String str) {
        if (str != null) {
            // Locale.US fixes the case mapping, so a Turkish default locale cannot turn "i" into a
            // dotted capital I.
            return str.toUpperCase(Locale.US);
        }
        return null;
    }

    /**
     * 将信号对象集合转JSON字符串方法
     */
    public static String signalsToJson(List<Signal> signals) {
        // A null list throws NullPointerException here; an empty list gives "" rather than "[]".
        int count = signals.size();
        if (count == 0) {
            return "";
        }
        // Only the first three signals are written, e.g. five signals give a three-element JSON
        // array.
        int entriesToConvert = count;
        if (entriesToConvert > 3) {
            entriesToConvert = 3;
        }
        JSONArray signalArray = new JSONArray();
        try {
            for (int i = 0; i < entriesToConvert; i++) {
                JSONObject signalObj = new JSONObject();
                signalObj.put("SSID", signals.get(i).getSsid());
                signalObj.put("BSSID", signals.get(i).getBssid());
                signalObj.put("rssi", signals.get(i).getRssi());
                signalObj.put("channel", signals.get(i).getChannel());
                signalArray.put(signalObj);
            }
        } catch (JSONException ignored) {
            // Any JSONException discards the partial array and returns "".
            return "";
        }
        return signalArray.toString();
    }

    /**
     * 判断两个字符串相等
     */
    public static boolean equalsOrBothEmpty(final String first, final String second) {
        // null and "" count as equal to each other; otherwise both must be non-empty and equal by
        // String.equals.
        return (isNullOrEmpty(first) && isNullOrEmpty(second))
                || (!isNullOrEmpty(first) && !isNullOrEmpty(second) && first.equals(second));
    }

    /**
     * 判断域名是否合法
     */
    public static boolean isValidDomain(String domainName) {
        if (domainName == null) {
            return false;
        }

        // One to 64 letters, digits, dots or hyphens, then a dot and one of the listed suffixes,
        // so "example.com" passes and "example.io" fails.
        String regex = "^[A-Za-z0-9.-]{1,64}[.](com|org|com.cn|cn|net|net.cn|edu.cn|gov.cn)$";

        return domainName.matches(regex);
    }

    /**
     * 判断字符串为合法的20位字符
     */
    public static boolean isValidTwentyCharCode(String input, int encoding, Context contextParam) {

        if (isNullOrEmpty(input)) {
            return false;
        }

        if (!(input.length() == 20)) {
            return false;
        }

        // The lookaheads reject all-digit and all-letter strings, so exactly 20 ASCII letters and
        // digits of both kinds pass: "ABCDEFGHIJ0123456789" passes, twenty '1' characters fail.
        if (!input.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{20}$")) {
            return false;
        }

        return true;
    }

    /**
     * 检查IPV4地址是否合法
     */
    public static boolean isIpv4(final String str) {
        return str != null && str.matches("((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}");
    }

    /**
     * 检查MAC地址是否合法
     */
    public static boolean isMacAddress(final String str) {
        // Accepts three layouts of 12 hex digits: groups of four joined by '-', a bare run, or six
        // pairs joined by ':'. Six pairs joined by '-' are rejected here, unlike in isDashedMac.
        return str != null && (str.matches("[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}")
                || str.matches("[0-9A-Fa-f]{12}")
                || str.matches("[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}"));
    }

    public static boolean isDashedMac(String macAddress) {
        if (NetworkStrings.isNullOrEmpty(macAddress)) {
            return false;
        }
        // Colons become dashes first, so "aa:bb:cc:dd:ee:ff" and "aa-bb-cc-dd-ee-ff" both pass.
        // The anchors make find() a whole-string match on the NetworkUtil.trimWhitespace result.
        macAddress = macAddress.replaceAll(":", "-");
        Matcher matcher = Pattern.compile("^[a-fA-F0-9]{2}+-[a-fA-F0-9]{2}+-[a-fA-F0-9]{2}+-[a-fA-F0-9]{2}+-[a-fA-F0-9]{2}+-[a-fA-F0-9]{2}$").matcher(NetworkUtil.trimWhitespace(macAddress));
        return matcher.find();
    }

    public static boolean isBareMac(String macAddress) {
        if (NetworkStrings.isNullOrEmpty(macAddress)) {
            return false;
        }
        // Exactly 12 hex digits with no separators, checked on the NetworkUtil.trimWhitespace
        // result.
        Matcher matcher = Pattern.compile("^[a-fA-F0-9]{12}$").matcher(NetworkUtil.trimWhitespace(macAddress));
        return matcher.find();
    }

    private static Map<Integer, String> parseStructuredPayload(String rawData) {
        Map<Integer, String> parsedData = new HashMap<>();
        String[] dataParts = rawData.split(GROUP_SEPARATOR);
        int count = dataParts.length;
        if (count <= 0) {
            return parsedData;
        }
        String lastPart = dataParts[count - 1];
        // Shortcut: a last part that is "S" plus 20 characters once the suffix is removed yields
        // those 20 characters as key 0 and ends parsing, so no date or MAC is read.
        if (lastPart.startsWith("S") && lastPart.replace(RECORD_SEPARATOR_SUFFIX, "").length() == 21) {
            parsedData.put(0, lastPart.substring(1, 21));
            return parsedData;
        }
        // Later parts overwrite earlier ones with the same key. "S" plus 12 characters gives key
        // 0; "23S001122AABBCC" gives key 2 "00-11-22-AA-BB-CC", only if the 12 characters are hex;
        // "1P12345678" gives key 1 "12345678", and a 14-character 1P part also keeps only 8.
        for (String part : dataParts) {
            String sanitizedPart = part.replaceAll(RECORD_SEPARATOR_SUFFIX, "");
            if (sanitizedPart.startsWith("S") && (sanitizedPart.length() == 13 || sanitizedPart.length() == 21)) {
                parsedData.put(0, sanitizedPart.substring(1));
                continue;
            }

            if (sanitizedPart.startsWith("23S") && sanitizedPart.length() == 15) {
                String macCandidate = sanitizedPart.substring(3).replace(RECORD_SEPARATOR_SUFFIX, "");
                if (NetworkStrings.isBareMac(macCandidate)) {
                    parsedData.put(2, NetworkStrings.formatMacDashes(macCandidate, false));
                }
                continue;
            }

            if (sanitizedPart.startsWith("1P") && (sanitizedPart.length() == 10 || sanitizedPart.length() == 14)) {
                String dateCandidate = sanitizedPart.substring(2).substring(0, 8);
                parsedData.put(1, dateCandidate);
            }
        }
        return parsedData;
    }

    /**
     * 去除首位空格
     */
    public static String trimWhitespace(String str) {
        // Strips every character at or below ' ' (space and control characters) from both ends, as
        // String.trim does; an all-blank string gives "", and null throws NullPointerException.
        int len = str.length();
        int st;

        char[] val = str.toCharArray();

        for (st = 0; st < len && val[st] <= ' '; ) {
            st++;
        }
        while (st < len && val[len - 1] <= ' ') {
            len--;
        }
        return st < len ? str.substring(st, len) : "";
    }

    /**
     * 生成新的字符串
     */
    public static String insertSeparators(int splitSize, String original, String separator) {
        StringBuilder formatted = new StringBuilder();
        // Only the first 12 characters are grouped: splitSize 4 gives three groups,
        // "AABB-CCDD-EEFF", and splitSize 2 gives six. A shorter original throws
        // StringIndexOutOfBoundsException, and splitSize 0 throws ArithmeticException.
        int iterCount = 12 / splitSize;
        for (int idx = 0; idx < iterCount; idx++) {
            formatted.append(original.substring(idx * splitSize, (idx + 1) * splitSize));
            // The separator goes between groups, never after the last one.
            formatted.append(idx < iterCount - 1 ? separator : "");
        }
        return formatted.toString();
    }

    /**
     * 更改float类型字符串
     */
    public static String floatToNonNegativeString(float valueToConvert) {
        // Returns "" when MathUtils.compareFloat ranks the converted int below 0; otherwise the
        // original float is floored as a double, so 3.7f gives "3.0", trailing ".0" included.
        int valInt = MathUtils.floatToInt(valueToConvert);
        if (MathUtils.compareFloat(valInt, 0.0F) < 0) {
            return "";
        }
        double floored = Math.floor(valueToConvert);
        return String.valueOf(floored);
    }

    public static String floatToIntString(float rawValue, boolean adjustValue) {
        int scaledValue = MathUtils.floatToInt(rawValue);
        // A converted value of 0 gives ""; with adjustValue, 100 is subtracted, so 30 becomes
        // "-70".
        if (scaledValue == 0) {
            return "";
        }
        if (adjustValue) {
            scaledValue -= 100;
            return String.valueOf(scaledValue);
        }
        return String.valueOf(scaledValue);
    }

    public static String formatMac(String rawMac, int formatStyle) {
        if (rawMac == null || rawMac.isEmpty()) {
            return "";
        }
        // After NetworkUtil.trimWhitespace, every colon and dash is removed and at least 12
        // characters must remain; only the first 12 are used, and their case is kept.
        String trimmedMac = NetworkUtil.trimWhitespace(rawMac);
        if (trimmedMac.contains(":")) {
            trimmedMac = trimmedMac.replaceAll(":", "");
        }
        if (trimmedMac.contains("-")) {
            trimmedMac = trimmedMac.replaceAll("-", "");
        }
        if (trimmedMac.length() < 12) {
            return "";
        }
        // For "001122AABBCC", style 1 gives "0011-22AA-BBCC", style 3 gives "00:11:22:AA:BB:CC",
        // and any other style gives "00-11-22-AA-BB-CC".
        if (formatStyle == 1) {
            return insertSeparators(4, trimmedMac, "-");
        } else if (formatStyle == 3) {
            return insertSeparators(2, trimmedMac, ":");
        } else {
            return insertSeparators(2, trimmedMac, "-");
        }
    }

    public static String buildAlphabetPadding() {
        StringBuilder paddingBuilder = new StringBuilder();
        // 80659 copies of the 26-letter alphabet give a string of 2,097,134 characters.
        for (int i = 0; i < 80659; i++) {
            paddingBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        }
        return paddingBuilder.toString();
    }

    public static Map<Integer, String> parseMacMap(String macAddress) {
        Map<Integer, String> metadataMap = new HashMap<>();
        // Only a bare 12-hex MAC is accepted; anything else, including dashed forms, gives an
        // empty map.
        if (NetworkStrings.isBareMac(macAddress)) {
            metadataMap.put(2, NetworkStrings.formatMacDashes(macAddress, false));
        }
        return metadataMap;
    }

    public static List<Integer> randomDistinctColors(int total) {
        // A negative total makes the ArrayList constructor throw IllegalArgumentException. total
        // must not exceed 16,777,216, the number of distinct RGB triples, or the loop cannot end.
        List<Integer> colorList = new ArrayList<>(total);
        if (total == 0) {
            return colorList;
        }
        Random secureRandom = new SecureRandom();
        while (true) {
            if (colorList.size() == total) {
                break;
            } else {
                int redValue = secureRandom.nextInt(256);
                int greenValue = secureRandom.nextInt(256);
                int blueValue = secureRandom.nextInt(256);
                // Duplicates are drawn again rather than added; contains is a linear scan, so the
                // cost grows with the square of total.
                if (!colorList.contains(Color.rgb(redValue, greenValue, blueValue))) {
                    int colorValue = Color.rgb(redValue, greenValue, blueValue);
                    colorList.add(colorValue);
                }
            }
        }
        return colorList;
    }

    public static String formatMacDashes(String input, boolean useDash) {
        if (isNullOrEmpty(input)) {
            return input;
        } else {
            // With useDash false, only a bare 12-hex string is reformatted; with useDash true,
            // only a dashed or colon form is. The result is always six dash-joined pairs, e.g.
            // "aa:bb:cc:dd:ee:ff" becomes "aa-bb-cc-dd-ee-ff". Any other input, null and ""
            // included, is returned unchanged.
            if ((NetworkStrings.isBareMac(input) && !useDash) || (NetworkStrings.isDashedMac(input) && useDash)) {
                String digits = NetworkUtil.trimWhitespace(input).replaceAll("[:-]", "");
                return digits.substring(0, 2) + "-"
                        + digits.substring(2, 4) + "-"
                        + digits.substring(4, 6) + "-"
                        + digits.substring(6, 8) + "-"
                        + digits.substring(8, 10) + "-"
                        + digits.substring(10, 12);
            } else {
                return input;
            }
        }
    }

    /**
     * 解析编码字符串
     */
    public static Map<Integer, String> parseCodePayload(String codePayload, int validationFlag, Context contextObj) {
        Map<Integer, String> resultMap = new HashMap<>();

        if (isNullOrEmpty(codePayload)) {
            return resultMap;
        }

        // The checks run in a fixed order and the first match wins: a 20-character code goes to
        // key 0, a bare MAC to key 2 in dashed form, and a dashed or colon MAC to key 2 exactly as
        // given.
        if (isValidTwentyCharCode(codePayload, validationFlag, contextObj)) {
            resultMap.put(0, codePayload);
            return resultMap;
        }

        if (NetworkStrings.isBareMac(codePayload)) {
            resultMap.put(2, NetworkStrings.formatMacDashes(codePayload, false));
            return resultMap;
        }

        if (NetworkStrings.isDashedMac(codePayload)) {
            resultMap.put(2, codePayload);
            return resultMap;
        }

        // A payload that starts with "[)>", control character 30 and "06" and ends with the record
        // suffix goes to parseStructuredPayload; otherwise only a "[)>06S" prefix is parsed, and
        // anything else gives an empty map.
        if (!codePayload.startsWith("[)>\u001e06")
                || !codePayload.endsWith(RECORD_SEPARATOR_SUFFIX)) {
            if (codePayload.startsWith("[)>06S")) {

                // A 12- or 20-character serial, then "1P" with at least 8 characters and "23S"
                // with at least 12. "[)>06SABCDEFGHIJKL1P1234567823S001122AABBCC" gives key 0
                // "ABCDEFGHIJKL", key 1 "12345678" and key 2 "001122AABBCC", with no dashes added
                // to the MAC.
                Pattern pattern = Pattern.compile("\\[\\)>06S(.{12}|.{20})1P(.{8,})23S(.{12,})");
                Matcher matcher = pattern.matcher(codePayload);
                if (matcher.find()) {
                    // s
                    String sn = matcher.group(1);
                    // 1P
                    String date = matcher.group(2).substring(0, 8);
                    // 23S
                    String mac = matcher.group(3).substring(0, 12);

                    resultMap.put(0, sn);

                    resultMap.put(1, date);

                    resultMap.put(2, mac);
                }
            }
        } else {
            resultMap = parseStructuredPayload(codePayload);
        }


        return resultMap;
    }

    public static int byteLength(String str, String encoding) {
        try {
            // An unsupported charset name gives 0; a null str throws NullPointerException.
            return str.getBytes(encoding).length;
        } catch (UnsupportedEncodingException ignored) {
            return 0;
        }
    }

    public static String intToIpAddress(final int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    public static boolean isValidHostname(String hostname) {
        if (TextUtils.isEmpty(hostname)) {
            return false;
        }
        // Needs two or three dot-separated labels of word characters or hyphens, each of which may
        // be empty: "a.b" and "x.a.b" pass, "localhost" and "a.b.c.d" fail, and "." passes.
        String domainPattern = "(?:(?:(?<thld>[\\w\\-]*)(?:\\.))?(?<sld>[\\w\\-]*))\\." +
                "(?<tld>[\\w\\-]*)";

        return hostname.matches(domainPattern);
    }

    /**
     * The url with its host (and port, if it had one) replaced by host, which may carry a port:
     * ("https://a.example:18008/x", "127.0.0.1:8443") gives "https://127.0.0.1:8443/x".
     */
    public static String replaceHost(String url, String host) {
        // quoteReplacement keeps '$' and '\' in host literal; a url without a letters-only scheme
        // followed by "://" is returned unchanged.
        return url.replaceFirst("^([a-zA-Z]+://)[^/?#]*", "$1" + Matcher.quoteReplacement(host));
    }

    /**
     * The url with its port replaced, or added when it had none.
     */
    public static String replacePort(String url, String port) {
        return url.replaceFirst("^([a-zA-Z]+://[^/?#:]*)(:\\d+)?", "$1:" + Matcher.quoteReplacement(port));
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * Whether a name holds a character the controller refuses in the names of devices and sites:
     * ' , " ^ / < > = & (full width) % # ? + !
     */
    public static boolean containsSpecialChar(String name) {
        // find() flags a listed character anywhere in the name; null gives false.
        return name != null && Pattern.compile("[',\"\\^/<>=\uFF06%#?+!]").matcher(name).find();
    }

    public static boolean isNullOrEmptyOrNullWord(String str) {
        // The word "null" in any letter case also counts, e.g. "NULL".
        return str == null || "".equals(str) || "null".equals(str.toLowerCase(Locale.ROOT));
    }

    public static boolean equalsTrimmed(String src, String other) {
        // A src that is empty, or empty after NetworkUtil.trimWhitespace, equals only a null
        // other, so ("", "") is false. Only src is trimmed; other is compared as given.
        if (isNullOrEmpty(src)) {
            return other == null;
        }
        String trimmed = NetworkUtil.trimWhitespace(src);
        if (isNullOrEmpty(trimmed)) {
            return other == null;
        }
        return trimmed.equals(other);
    }

    /**
     * Null and "" are equal to each other. A null s1 with a non-empty s2 is not equal.
     */
    public static boolean equalsNullSafe(String s1, String s2) {
        if (isNullOrEmpty(s1) && isNullOrEmpty(s2)) {
            return true;
        }

        // Beyond the both-empty case a plain equals decides, so ("", null) is true, but (null,
        // "x") and ("x", null) are false.
        return s1 != null && s1.equals(s2);
    }

    public static boolean isIpv4Strict(final String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        String strictIpRegex = "((?:(?:25[0-5]|2[0-4]\\d|[01]?\\d?\\d)\\.){3}(?:25[0-5]|2[0-4]\\d|[01]?\\d?\\d))";
        return input.matches(strictIpRegex);
    }
}

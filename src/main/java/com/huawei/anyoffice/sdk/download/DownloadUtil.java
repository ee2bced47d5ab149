/*
 * Derives a local file name for a download from a Content-Disposition value or, failing that, from
 * the URL. The raw name comes from filename= or from the last URL path segment. Its
 * percent-escaped bytes are examined to pick ascii, utf-8 or gbk, and it is then URL-decoded with
 * that charset. Leftover query or fragment text and any directory part are stripped, and "." or
 * ".." become empty. getSuffix is a separate helper.
 */
package com.huawei.anyoffice.sdk.download;

import android.text.TextUtils;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadUtil {
    private static final String ASCII = "ascii";
    private static final String UTF_8 = "utf-8";
    private static final String GBK = "gbk";

    /**
     * Sorted ascending, so binarySearch returns each digit's value; for example, 'F' is at index
     * 15.
     */
    private static final char[] UPPER_CASE_DIGITS = {'0', '1', '2', '3', '4',
        '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
        'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
        'X', 'Y', 'Z'};

    // 匹配一些连续的%XX的编码，对每一组应用getEnc
    private static String getEncodingType(String encoded) {
        // Only runs of two or more escapes are examined, and the first run judged non-ASCII
        // decides. A name like "a%20b" has a single escape, so it stays ascii.
        String code = ASCII;
        Pattern p = Pattern.compile("(%[0-9|A-F|a-f]{2}){2,}");
        Matcher m = p.matcher(encoded);
        while (m.find()) {
            String s = m.group();
            code = getEnc(s);
            if (!code.equals(ASCII)) {
                break;
            }
        }
        return code;
    }

    /**
     * Classifies one run by its first high byte and up to two bytes after it; bytes below 0x80
     * before it are skipped. For example, %C4%E3 is gbk because C4 ≤ 0xE0. %E4%B8%AD is utf-8: E4
     * > 0xE0, B8 lies outside 0x40..0x80, and AD ≥ 0x80. A run with no high byte is ascii.
     */
    private static String getEnc(String escapeRun) {
        String code = null;
        boolean utf8 = false;
        boolean multiByte = false;
        boolean secondByteChecked = false;

        Pattern p = Pattern.compile("%[0-9|A-F|a-f]{2}");
        Matcher m = p.matcher(escapeRun);
        while (m.find()) {
            String s = m.group();
            String unicode = s.substring(1).toUpperCase(Locale.getDefault());
            int value = convertToInteger(unicode);
            // judge byte
            if (!secondByteChecked) {
                if (multiByte) {
                    // second byte of a multi-byte sequence in 0x40..0x80 means GBK
                    if (value <= 0x80 && value >= 0x40) {
                        return GBK;
                    }
                    secondByteChecked = true;
                } else if (value >= 0x80) {
                    // lead byte up to 0xE0 is treated as GBK
                    if (value <= 0xE0) {
                        return GBK;
                    }
                    multiByte = true;
                    code = UTF_8;
                    utf8 = true;
                }
            } else {
                // third byte must also be a high byte, otherwise GBK
                if (value < 0x80) {
                    return GBK;
                }
                break;
            }
        }

        if (!utf8) {
            code = ASCII;
        }

        return code;
    }

    /**
     * Reads uppercase hex digits from the right, weighting the i-th from the end by 16^i. For
     * example, "B8" gives 8 + 11 × 16 = 184.
     */
    private static int convertToInteger(String hexDigits) {
        char[] res = hexDigits.toCharArray();
        int rt = 0;
        for (int i = 0, j=res.length-1; i < res.length; i++, j--) {
            char c = res[j];
            int temp = Arrays.binarySearch(UPPER_CASE_DIGITS, c);
            rt += temp * ( 1 << i*4);
        }
        return rt;
    }

    private static String clipUrl(String url) {
        String file = null;
        if (url != null) {
            // Takes the text after the last '/' of the part before any '?' or '#'. With no '/' that
            // whole part is kept, and it is empty when the part ends with '/'.
            String path = url.split("[?#]", 2)[0];
            file = path.substring(path.lastIndexOf("/") + 1);
        }
        return file;
    }

    private static String decodeStr(String name, String enc) {
        // A null or empty name gives "". When decoding fails, the failure is logged and the
        // undecoded name is returned. URLDecoder also turns '+' into a space.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            name = URLDecoder.decode(name, enc);
        } catch(UnsupportedEncodingException e) {
            Log.e("SecReader", "Download -> decodeStr " + e.getMessage());
        } catch(IllegalArgumentException e) {
            Log.e("SecReader", "Download -> decodeStr " + e.getMessage());
        }
        return name;
    }

    private static String clipFileName(String disposition) {
        String fileName = null;
        String nameTag = "filename=";
        // Case-sensitive. "filename*=" does not contain this tag, so only the plain parameter is
        // ever read.
        int tagIndex = disposition.indexOf(nameTag);
        if (tagIndex == -1) {
            // no name
            return fileName;
        }

        fileName = disposition.substring(tagIndex + nameTag.length());
        // For a quoted value, only the text inside the first pair of quotes is kept. An unquoted
        // value is cut at the first comma or semicolon.
        if (fileName.startsWith("\"")) {
            // "aaa.txt"; filename*="bbb.doc"
            Pattern p = Pattern.compile("\"[^\"]*\"");
            Matcher m = p.matcher(fileName);
            if (m.find()) {
                String s = m.group();
                fileName = s.substring(1, s.length() - 1);
            } else {
                // An opening quote with no closing one yields null, so the caller falls back to
                // the URL.
                fileName = null;
            }
        } else {
            // For example, "a.txt; size=3" gives "a.txt". Spaces around the value are kept.
            fileName = fileName.split("[,;]", 2)[0];
        }
        return fileName;
    }

    /**
     * Returns null only for a null or empty URL. Otherwise the result is non-null but may be
     * empty.
     */
    public static String getFileName(String url, String disposition) {
        String fileName = null;
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(disposition)) {
                String name = clipFileName(disposition);
                if (name != null) {
                    // The charset is judged on the still-encoded name, before decoding.
                    String enc = getEncodingType(name);
                    fileName = decodeStr(name, enc);
                }
            }
            if (fileName == null) {
                String name = clipUrl(url);
                String enc = getEncodingType(name);
                fileName = decodeStr(name, enc);
            }
            // 例如asp后面接点其他内容，过滤掉
            if (fileName.contains("?") || fileName.contains("#")) {
                fileName = fileName.split("\\?|#")[0];
            }
            // Drops any directory part, including one that decoding produced. For example,
            // "a%2Fb.txt" decodes to "a/b.txt" and becomes "b.txt".
            fileName = getBaseName(fileName);
        }
        return fileName;
    }

    private static String getBaseName(String name) {
        // Either separator counts. With neither present the index is -1, and the whole name is
        // kept.
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(index + 1);
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    /**
     * With no dot, lastIndexOf gives -1 and the whole name is returned. For example, "a.tar.gz"
     * gives "gz" and "readme" gives "readme".
     */
    public static String getSuffix(String fileName) {
        String suffix = "";
        if (!TextUtils.isEmpty(fileName)) {
            suffix = fileName.substring(fileName.lastIndexOf('.') + 1);
        }
        return suffix;
    }
}

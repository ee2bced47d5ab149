/*
 * Static helpers that fetch strings, colours and drawables from Android resources, some through
 * the context held by AppContextHolder. getResourceByHash looks up a string resource whose name is
 * a prefix followed by an encoded SHA-256 of the key.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResourceUtils {

    public static String getString(int resId, Context context) {
        return context.getResources().getString(resId);
    }

    public static int getColor(int resId, Context context) {
        return context.getResources().getColor(resId);
    }

    /**
     * Resolves the colour with the application context.
     */
    public static int getColor(int resId) {
        return getColor(resId, AppContextHolder.getInstance().getContext());
    }

    public static Drawable getDrawable(int resId) {
        return AppContextHolder.getInstance().getContext().getResources().getDrawable(resId);
    }

    /**
     * Returns null for an empty name, for an unknown name where getIdentifier gives 0, or when the
     * lookup throws NotFoundException.
     */
    private static String getStringResource(Context context, String packageName, String resName) {
        if (TextUtils.isEmpty(resName)) {
            return null;
        }

        int id = context.getResources().getIdentifier(resName, "string", packageName);
        if (id == 0) {
            return null;
        }

        try {
            return context.getResources().getString(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static String getResourceByHash(Context context, String packageName, String prefix, String key) {
        try {
            // The key is hashed as UTF-8 bytes, encoded with ByteStringUtil and appended to the
            // prefix to form the resource name. A null key throws NullPointerException, which this
            // catch does not cover.
            return getStringResource(context, packageName,
                    prefix + ByteStringUtil.encode(sha256(key.getBytes("utf-8"))));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both checked failures are logged and end in the null return below.
            Log.e("ResourcesUtils", "getResources exception:" + e.getMessage());
        }
        return null;
    }

    public static byte[] sha256(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest d = MessageDigest.getInstance("SHA-256");
        // The digest is 32 bytes for any input, including an empty array.
        return d.digest(data);
    }
}

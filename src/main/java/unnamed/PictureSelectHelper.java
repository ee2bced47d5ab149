package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huawei.netlive.common.utils.LogUtils;

/**
 * Helper class for selecting and reading images from the system gallery.
 */
public class PictureSelectHelper {

    private static final String TAG = "PictureSelectHelp";

    /**
     * Query the ContentResolver for the file path of an image given its content Uri.
     *
     * @param context the Context used to access the ContentResolver
     * @param uri     the Uri of the image, expected to use the "content" scheme
     * @return the file path of the image, or an empty String if it cannot be resolved
     */
    private static String getPathFromUri(Context context, Uri uri) {
        // Only the DATA column is requested.
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor. A null cursor is allowed and simply skips to the
        // "" return.
        try (Cursor cursor = context.getContentResolver().query(uri, projection,
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // DATA列保存的是图片真实路径
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Returns null rather than "" if the stored column value is NULL.
                return cursor.getString(columnIndex);
            }
        }
        return "";
    }

    /**
     * Get the file path of an image from its Uri.
     *
     * @param context     the Context, typically the hosting Activity
     * @param pictureData the Uri of the image to resolve
     * @return the absolute file path of the image, or an empty String if it cannot be resolved
     */
    public static String getImagePath(Context context, Uri pictureData) {
        String scheme = pictureData.getScheme();
        // Only content: Uris are resolved. file: Uris and a null scheme both return "".
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return getPathFromUri(context, pictureData);
        }
        return "";
    }

    /**
     * 选择图片
     */
    public static void pickImage(Activity activity, int requestCode) {
        try {
            // The picked image's Uri comes back in onActivityResult under requestCode.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtils.error(TAG, e);
        }
    }
}

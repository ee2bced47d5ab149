package com.huawei.acceptance.libcommon.tools.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.huawei.acceptance.libcommon.callback.ImageSaveCallback;

import java.io.File;

import unnamed.BitmapFileSaver;

/**
 * Saves a picture (a QR code, a banner) among the phone's pictures, as name.png in the app's
 * pictures folder.
 */
public final class GalleryImageSaver {
    private GalleryImageSaver() {
    }

    /**
     * @return false when there is no picture or it could not be written
     */
    public static boolean save(Context context, Bitmap bitmap, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File folder = dir == null ? new File(context.getFilesDir(), "pictures") : dir;
        return BitmapFileSaver.saveBitmap(bitmap, new File(folder, name + ".png").getPath());
    }

    public static void saveToGallery(Context context, Bitmap bitmap, String name, ImageSaveCallback callback) {
        if (save(context, bitmap, name)) {
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }
}

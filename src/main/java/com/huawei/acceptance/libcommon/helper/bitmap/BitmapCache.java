package com.huawei.acceptance.libcommon.helper.bitmap;

import android.graphics.Bitmap;

/**
 * One blank drawing surface per size, made on first use and handed out again for that size.
 */
public final class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();

    private Bitmap bitmap;

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public synchronized Bitmap getBitmap(int width, int height) {
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }
}

/*
 * Loads image files as Android bitmaps, scaled or subsampled to fit a target width and height,
 * reads EXIF rotation, and keeps one cached blank background bitmap. getInstance hands out one
 * shared instance, whose only state is that background bitmap and the size it was built for. The
 * matrix-scaling path decodes the file, re-encodes it to an in-memory JPEG stream, decodes that
 * stream and then scales it. If memory runs out on that path, it falls back to a subsampled decode
 * read straight from the file.
 */
package com.huawei.acceptance.util.bitmaputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    /**
     * Created lazily under LOCK by getInstance and never replaced afterwards.
     */
    private static BitmapUtils sInstance = null;

    /**
     * Mutable bitmap shared by every caller of getBackgroundBitmap; it is replaced only when a
     * bitmap of a new size is built successfully.
     */
    private Bitmap mBackGroudBitmap = null;

    /**
     * Width and height the cached background was last built with; both stay 0 until the first
     * successful build.
     */
    private int mLastWidth = 0;

    private int mLastHeight = 0;

    private static final Object LOCK = new Object();

    private static final AcceptanceLogger LOGGER = AcceptanceLogger.getInstence();

    private BitmapUtils() {
    }

    public static BitmapUtils getInstance() {
        // Serializing on LOCK means concurrent first calls still create only one instance.
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new BitmapUtils();
            }
            return sInstance;
        }
    }

    private void createBackgroundBitmap(int width, int height) {
        try {
            // The fresh bitmap is copied into a mutable one that becomes the cache, and then the
            // fresh one is recycled. On OutOfMemoryError the cache is left as it was. A size of 0
            // or less throws IllegalArgumentException, which is not caught here.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            mBackGroudBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            LOGGER.log("error", "BitmapUtils", "OutOfMemoryError");
        }
    }

    /**
     * 读取图片
     * @param filePath  图片文件路径
     * @return bitmap
     */
    public Bitmap getFitSampleBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The bounds pass above only fills outWidth and outHeight; this decode still uses sample
        // size 1, so the image loads at full resolution in the default config.
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 读取图片
     * @param filePath  图片文件路径
     * @param width  宽
     * @param height  高
     * @return bitmap
     */
    public Bitmap getFitSampleBitmap(String filePath, int width, int height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // getPicStream decodes the file and re-encodes it as quality-100 JPEG. When the path
            // is empty or the file cannot be decoded there is no stream, no bitmap results, and
            // null is returned.
            bitmap = BitmapFactory.decodeStream(getPicStream(filePath), null, options);
            if (bitmap != null) {
                int projectBitmapWith = bitmap.getWidth();
                int projectBitmapHeight = bitmap.getHeight();
                float widthScale = MathUtils.intToFloat(width) / projectBitmapWith;
                float heightScale = MathUtils.intToFloat(height) / projectBitmapHeight;
                // Keeps the smaller of the two scales, so the whole picture fits inside width by
                // height with its aspect ratio kept. Example: a 2000x1000 picture into 500x400
                // gives 0.25 and 0.4, so 0.25 wins and the result is 500x250.
                if (!(widthScale > heightScale)) {
                    heightScale = widthScale;
                }
                Matrix matrix = new Matrix();
                matrix.setScale(heightScale, heightScale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, projectBitmapWith, projectBitmapHeight, matrix, true);
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError anywhere in the decode or scale retries with a subsampled decode
            // read straight from the file.
            bitmap = getFitSampleBitmap2(filePath, width, height);
        }

        return bitmap;
    }

    /**
     * The scale getFitSampleBitmap(filePath, width, height) draws the picture at: the smaller of
     * width and height over the picture's own; 1 when the file cannot be read.
     */
    public float getFitScale(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 1f;
        }
        return Math.min(MathUtils.intToFloat(width) / options.outWidth,
            MathUtils.intToFloat(height) / options.outHeight);
    }

    /**
     * 读取图片
     * @param filePath  图片文件路径
     * @param width  宽
     * @param height  高
     * @return bitmap
     */
    public Bitmap getFitSampleBitmap2(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The sample size comes from the bounds read just before. The decoder may round it down to
        // a power of two, so the result can be larger than width by height.
        options.inSampleSize = getFitInSampleSize(width, height, options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 获得文件流
     * @return InputStream
     */
    private InputStream getPicStream(String path) {

        InputStream in = null;
        if (!NetworkStrings.isNullOrEmpty(path)) {

            BitmapUtils bu = BitmapUtils.getInstance();
            Bitmap bitmap = bu.getBitmap(path);
            // A file that cannot be decoded yields null here, so no stream is built.
            if (bitmap == null) {
                return null;
            }
            in = bu.bitmapToInputStream(bitmap);
        }

        return in;
    }

    /**
     * 计算图片的缩放值, 缩小
     * @param reqWidth 目标宽
     * @param reqHeight 目标高
     * @return 图片缩放的大小
     */
    public int getFitInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int inSampleSize = 1;
        // A picture already within both limits keeps 1. Example: a 1500x900 picture with target
        // 1000x1000 enters because its width is larger; the ratios round to 2 and 1, and the
        // smaller, 1, is returned.
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            // 计算出实际宽高和目标宽高的比率
            int widthRatio = Math.round(MathUtils.intToFloat(options.outWidth).floatValue()
                    / MathUtils.intToFloat(reqWidth).floatValue());
            int heightRatio = Math.round(MathUtils.intToFloat(options.outHeight).floatValue()
                    / MathUtils.intToFloat(reqHeight).floatValue());

            // 选择宽和高中最小的比率作为inSampleSize的值, 这样可以保证最终
            // 图片的宽和高一定都会大于等于目标的宽和高
            inSampleSize = Math.min(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * FunctionName : getBackgroundBitmap Description : 获取背景图片 Return : Bitmap
     */
    public Bitmap getBackgroundBitmap(int width, int height) {
        // The cached bitmap is rebuilt only when it is missing or the size changed. Every caller
        // asking for the same size gets the same mutable bitmap, so drawing into it affects all of
        // them. The size is recorded only when a new bitmap was created.
        if ((mBackGroudBitmap == null) || (mLastWidth != width) || (mLastHeight != height)) {
            Bitmap previous = mBackGroudBitmap;
            createBackgroundBitmap(width, height);
            // Comparing references tells whether createBackgroundBitmap succeeded. After an
            // OutOfMemoryError the old bitmap is returned, which may be null or of another size.
            if (mBackGroudBitmap != previous) {
                mLastWidth = width;
                mLastHeight = height;
            }
        }
        return mBackGroudBitmap;
    }

    /**
     * FunctionName : getBitmap Description :获取bitmap Return : Bitmap
     */
    public Bitmap getBitmap(String filepath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inInputShareable = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // Returns null when the file is missing or is not a decodable image.
        return BitmapFactory.decodeFile(filepath, opts);
    }

    public InputStream bitmapToInputStream(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole encoded image is held in memory, once in the output buffer and again in the
        // array that toByteArray returns.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees. Normal, flipped, transposed or
            // missing orientations give 0, as does an IOException while reading the EXIF data.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            LOGGER.log("error", "BitmapUtils", "OutOfMemoryError");
        }
        return degree;
    }

    public Bitmap rotaingImageView(int angle , Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // For 90 or 270 degrees the result has width and height swapped; the source bitmap is not
        // recycled.
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
    }


    public static InputStream byteTOInputStream2(byte[] in) {

        // Null and empty arrays both give null rather than an empty stream.
        if (in == null || in.length == 0) {
            return null;
        }
        return new ByteArrayInputStream(in);
    }


}

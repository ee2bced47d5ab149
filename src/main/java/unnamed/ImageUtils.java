/*
 * Provides Android bitmap helpers for decoding files, byte arrays and streams at reduced size, and
 * for changing transparency, stacking, rounding corners, encoding and saving bitmaps. Most
 * size-aware decodes take two passes: a bounds-only pass reads the image dimensions, a sample size
 * is derived from them, and a second pass decodes the pixels. Static helpers hold no state, while
 * the instance methods go through a lazily created singleton that also keeps the last background
 * bitmap. Path-based entry points first check the file with FileUtils2 and return null, 0 or 1
 * when it is rejected.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.secure.android.common.util.SafeBase64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class ImageUtils {
    /**
     * Guards the lazy creation of the singleton in getInstance.
     */
    private static final Object LOCK = new Object();

    private static final FileLogger LOG = FileLogger.getInstance();

    // 单例对象
    private static ImageUtils instance;

    /**
     * Holds the most recent bitmap built by createBackgroundBitmap and is shared by every caller
     * of the singleton.
     */
    private Bitmap background = null;

    private ImageUtils() {
    }

    /**
     * workAlpha is a percentage that replaces, rather than scales, each pixel's alpha; for
     * example, 50 gives 50 * 255 / 100 = 127. The result is a new ARGB_8888 bitmap, or null when
     * memory runs out.
     */
    public static Bitmap setAlpha(Bitmap bitmap, int workAlpha) {
        Bitmap finalBitmap;
        try {
            int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            int RGB_MASK = 0x00FFFFFF;

            // 透明度
            int alpha = workAlpha * 255 / 100;
            // 遍历每个像素进行颜色替换
            for (int i = 0; i < pix.length; i++) {
                // 原颜色
                int color = pix[i];
                // Pixels equal to 0 (fully transparent black) keep alpha 0, so empty areas stay
                // invisible.
                if (color != 0) {
                    color &= RGB_MASK;
                    // A workAlpha above 100 yields a value over 255 that spills past the top byte
                    // when shifted.
                    color |= alpha << 24;
                    pix[i] = color;
                }
            }
            finalBitmap = Bitmap.createBitmap(pix, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            finalBitmap = null;
            return finalBitmap;
        }
        return finalBitmap;
    }

    /**
     * Returns options set for a bounds-only pass with RGB_565 output, so callers must set
     * inJustDecodeBounds to false before decoding pixels.
     */
    public static BitmapFactory.Options createDecodeOptions() {
        BitmapFactory.Options tempOptions = new BitmapFactory.Options();
        tempOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        tempOptions.inPurgeable = true;
        tempOptions.inInputShareable = true;
        tempOptions.inJustDecodeBounds = true;
        return tempOptions;
    }

    /**
     * The output width comes from bmp1 only, and bmp2 is stretched horizontally into that width at
     * its own height below bmp1.
     */
    public static Bitmap concatVertically(Bitmap bmp1, Bitmap bmp2){
        int finalHeight = bmp1.getHeight() + bmp2.getHeight();
        int finalWidth = bmp1.getWidth();
        Bitmap finalBmp = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBmp);
        Rect rect1 = new Rect(0,0,bmp1.getWidth(),bmp1.getHeight());
        Rect rect2 = new Rect(0,0,bmp2.getWidth(),bmp2.getHeight());
        Rect rect3 = new Rect(0,bmp1.getHeight(),finalWidth,finalHeight);
        canvas.drawBitmap(bmp1, rect1, rect1, null);
        canvas.drawBitmap(bmp2, rect2, rect3, null);
        return finalBmp;
    }

    /**
     * With inJustDecodeBounds set, this only fills options.outWidth and outHeight. A decode error
     * is logged and swallowed, so those fields keep whatever values they had.
     */
    private void preDecodeFile(String filePathName, BitmapFactory.Options options) {
        try{
            BitmapFactory.decodeFile(filePathName, options);
        }catch(IllegalArgumentException | OutOfMemoryError e){
            LOG.log("error", "preDecodeFile error");
        }
    }

    /**
     * Returns false on a null file or an IOException. The quality argument has no effect because
     * PNG is lossless.
     */
    public static boolean saveBitmap(File file, Bitmap bitmap) {
        if (file == null) {
            return false;
        }
        boolean result = true;
        OutputStream outputStream = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            result = false;
            LOG.log("error", "save bitmap error!");
        } finally {
            FileUtils2.closeQuietly(outputStream);
        }
        return result;
    }

    /**
     * Encodes the bitmap as JPEG at full quality and returns it as Base64 text produced with flag
     * 0.
     */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return SafeBase64.encodeToString(bytes, 0);
    }

    /**
     * An empty array gives null without decoding, and a null array throws on the length check.
     * Decode errors are logged and also give null.
     */
    public static Bitmap decodeBytes(byte[] fileBytes, BitmapFactory.Options options) {
        if (fileBytes.length == 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.length, options);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            LOG.log("error", "bytes2Bimap error");
        }
        return bitmap;
    }

    /**
     * The limit applies to the Base64-encoded length in the default charset, which is about four
     * thirds of the raw byte count, not to the raw bytes.
     */
    public static boolean isOverSize(byte[] bytes) {
        int dataLength = SafeBase64.encodeToString(bytes, 0)
                .getBytes(Charset.defaultCharset()).length;

        int maxSize = 8388608;
        return dataLength > maxSize;
    }

    /**
     * Re-encodes at JPEG quality 100, then 90, 80, down to 10 while the Base64 size stays over the
     * limit, and keeps the last attempt even if it is still too large. The input bitmap is
     * recycled, so callers must not use it afterward.
     */
    public static Bitmap compressToLimit(Bitmap bitmap) {
        final int diff = 10;
        int quality = 100 - diff;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (isOverSize(baos.toByteArray())) {
            if (quality <= 0) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= diff;
        }
        bitmap.recycle();
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * Decodes the file at a sample size derived from the screen resolution, then shrinks the
     * encoded size through compressToLimit. It returns null if the second decode fails.
     */
    public static Bitmap loadSampledBitmap(Context context, String filePathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        getInstance().preDecodeFile(filePathName, options);
        options.inSampleSize = calculateSampleSize(options, context);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = getInstance().decodeFile(filePathName, options);
        if (bitmap == null) {
            return null;
        }
        return compressToLimit(bitmap);
    }

    /**
     * 计算采样比例
     *
     * @param outWidth  原图宽
     * @param outHeight 原图高
     * @param reqWidth  指定宽
     * @param reqHeight 指定高
     * @return 比例
     */
    private static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        // Only the longer side is compared with its limit. For 4000x3000 against 1080x1920 the
        // width branch gives 4000 / 1080 = 3, while a square image matches neither branch and
        // stays at 1.
        int inSampleSize = 1;

        if (outWidth > outHeight && outWidth > reqWidth) {
            if (reqWidth != 0) {
                inSampleSize = outWidth / reqWidth;
            }
        } else if (outWidth < outHeight && outHeight > reqHeight) {
            if (reqHeight != 0) {
                inSampleSize = outHeight / reqHeight;
            }
        }
        // A zero or negative result, possible with negative bounds, falls back to 1, which is the
        // smallest valid sample size.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    private static int calculateSampleSize(BitmapFactory.Options options, Context context) {
        // Raw height and width of image
        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;
        // The limits are the display's pixel width and height, so the same file can sample
        // differently on different screens.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return calculateInSampleSize(outWidth, outHeight, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    // byte数组
    public static byte[] streamToBytes(InputStream inputStream) {
        // Reads until end of stream into a buffer at least 1024 bytes long. The input stream is
        // left open for the caller to close.
        byte[] bytes = null;
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            bytes = new byte[Math.max(inputStream.available(), 1024)];
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                byteArrayOutputStream.write(bytes, 0, len);
            }
            bytes = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            LOG.log("error", "convertStreamToByteArray!");
        }
        return bytes;
    }

    private void createBackgroundBitmap(int width, int height) {
        try {
            // Draws nothing into the new bitmap. On OutOfMemoryError, background keeps its
            // previous value, which may be null or an older bitmap.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            background = bitmap.copy(Bitmap.Config.RGB_565, true);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            LOG.log("error", "createBackgroundBitmap error!");
        }
    }

    /**
     * Crops to a centered square of the shorter side with corners of radius round. The rounded
     * rectangle is drawn first as a mask, and SRC_IN then keeps the source pixels only inside it.
     */
    private Bitmap toRoundBitmap(Bitmap bitmap, int round) {
        int dstWidth;
        if (bitmap.getWidth() < bitmap.getHeight()) {
            dstWidth = bitmap.getWidth();
        } else {
            dstWidth = bitmap.getHeight();
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap dstBitmap = Bitmap.createBitmap(dstWidth, dstWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawRoundRect(new RectF(0, 0, dstWidth, dstWidth), round, round, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Shifts the longer side by half the difference so the square is centered: for 300x200 the
        // left offset is (200 - 300) / 2 = -50 and the top is 0.
        canvas.drawBitmap(bitmap, bitmap.getWidth() > bitmap.getHeight() ? (bitmap.getHeight() - bitmap.getWidth()) / 2f : 0,
                bitmap.getWidth() <= bitmap.getHeight() ? (bitmap.getWidth() - bitmap.getHeight()) / 2f : 0, paint);
        return dstBitmap;
    }

    /**
     * Returns null instead of throwing when decoding fails.
     */
    private Bitmap decodeFile(String filePathName, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        try{
            bitmap = BitmapFactory.decodeFile(filePathName, options);
        }catch(IllegalArgumentException | OutOfMemoryError e){
            LOG.log("error", "decodeFile error");
        }
        return bitmap;
    }

    // 计算压缩比例
    private int computeSampleSize(int width, int height, BitmapFactory.Options options) {
        // Returns 1 when the image already fits, or when the target width or height is 0 and the
        // image is not wider than the target.
        int scaleSize = 1;
        if (options.outWidth <= width && (options.outHeight <= height || height == 0 || width == 0)) {
            return scaleSize;
        }
        // 根据宽度比例求取缩放比例
        float scaleW = MathUtils.intToFloat(options.outWidth).floatValue()
                / MathUtils.intToFloat(width).floatValue();

        // 根据高度比例求取缩放比例
        float scaleH = MathUtils.intToFloat(options.outHeight).floatValue()
                / MathUtils.intToFloat(height).floatValue();

        // Rounds each ratio and takes the smaller one, so the image is reduced just enough to fit
        // the less constrained side. For 1200x800 into 300x300 the ratios round to 4 and 3, giving
        // 3.
        return Math.min(Math.round(scaleW), Math.round(scaleH));
    }

    /**
     * Reads the whole stream into memory and then uses decodeFitBytes, so the result is scaled to
     * fit within destWidth by destHeight.
     */
    public static Bitmap decodeFitStream(InputStream stream, int destWidth, int destHeight) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = streamToBytes(stream);
            bitmap = decodeFitBytes(bytes, destWidth, destHeight);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            LOG.log("error", "getFitSampleBitmap with stream error");
        }
        return bitmap;
    }

    /**
     * Returns the integer sample size from a bounds-only file decode as a float. getFitScale
     * inverts it when a decode error occurs.
     */
    private float getScale(String filePathName, int requestWidth, int requestHeight) {
        BitmapFactory.Options options = createDecodeOptions();

        preDecodeFile(filePathName, options);

        return computeSampleSize(requestWidth, requestHeight, options);
    }

    /**
     * Creates the single shared instance on first use.
     */
    public static ImageUtils getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ImageUtils();
            }
            return instance;
        }
    }

    /**
     * Decodes the file fully and re-encodes it as an in-memory JPEG stream. It returns null for an
     * empty path or a failed decode.
     */
    private InputStream openStream(String filePath) {
        Bitmap bitmap;
        InputStream inputStream = null;
        if (!TextUtils.isEmpty(filePath)) {
            bitmap = getInstance().loadBitmap(filePath);

            if (bitmap == null) {
                return null;
            }
            inputStream = getInstance().toInputStream(bitmap);
        }
        return inputStream;
    }

    public static Bitmap decodeFitBytes(byte[] bytes, int destWidth, int destHeight) {
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options options = createDecodeOptions();
        // A bounds-only pass, because createDecodeOptions sets inJustDecodeBounds.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        options.inJustDecodeBounds = false;
        // The integer sample size only roughly reduces the image, and the matrix below scales it
        // to an exact fit.
        options.inSampleSize = calculateInSampleSize(outWidth, outHeight, destWidth, destHeight);
        Bitmap cacheBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (cacheBitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // For example, a 1000x750 sampled image with a 1000x1000 target gives min(1.0, 1.33) =
        // 1.0, so the width just fits.
        float scale = calculateScale(cacheBitmap.getWidth(), cacheBitmap.getHeight(), destWidth, destHeight);
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(cacheBitmap, 0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight(), matrix, true);
    }

    /**
     * Picks the smaller of the two ratios so both sides fit. A zero source dimension makes its
     * ratio 0, which makes the whole result 0.
     */
    private static float calculateScale(int width, int height, int destWidth, int destHeight) {
        float scaleW = width == 0 ? 0 : MathUtils.intToFloat(destWidth)/width;
        float scaleH = height == 0 ? 0 : MathUtils.intToFloat(destHeight)/height;
        return Math.min(scaleW, scaleH);
    }

    /**
     * Full-quality JPEG encoding removes any alpha channel.
     */
    public InputStream toInputStream(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * Unlike decodeFitBytes, the result is the square of the sampled image's shorter side, which
     * can be larger than dstWidth. The intermediate bitmap is recycled after rounding.
     */
    public Bitmap decodeRoundFile(String filePathName, int dstWidth, int round) {
        BitmapFactory.Options options = createDecodeOptions();
        preDecodeFile(filePathName, options);

        options.inSampleSize = computeSampleSize(dstWidth, dstWidth, options);
        options.inJustDecodeBounds = false;
        Bitmap cacheBitmap = decodeFile(filePathName, options);
        if (cacheBitmap == null) {
            return null;
        }
        Bitmap dstBitmap = toRoundBitmap(cacheBitmap, round);
        cacheBitmap.recycle();
        return dstBitmap;
    }

    /**
     * Rebuilds the background on every call, so each call may replace the bitmap returned by the
     * previous one.
     */
    public Bitmap getBackgroundBitmap(int width, int height) {
        createBackgroundBitmap(width, height);
        return background;
    }

    /**
     * The path goes through FileUtils2.validatePath first. RGB_565 output is requested only when
     * the validated path is non-empty.
     */
    public Bitmap loadBitmap(String filePathName) {
        Bitmap bitmap = null;
        filePathName = FileUtils2.validatePath(filePathName);
        BitmapFactory.Options cacheOptions = new BitmapFactory.Options();
        if (!TextUtils.isEmpty(filePathName)) {
            cacheOptions.inInputShareable = true;
            cacheOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        bitmap = decodeFile(filePathName, cacheOptions);
        return bitmap;
    }

    public float getFitScale(String filePathName, int requestWidth, int requestHeight) {
        // Returns 0 when the size check fails. getFirstValidScale relies on the same check to
        // choose a path.
        if (!FileUtils2.isFileSizeWithinLimit(filePathName)) {
            return 0f;
        }
        float scale = 1f;
        filePathName = FileUtils2.validatePath(filePathName);
        try{
            BitmapFactory.Options options = ImageUtils.createDecodeOptions();
            // Only the bounds are read, from the JPEG that openStream re-encodes from a full
            // decode of the file.
            BitmapFactory.decodeStream(openStream(filePathName), null, options);
            scale = calculateScale(options.outWidth, options.outHeight, requestWidth, requestHeight);
        } catch(IllegalArgumentException | OutOfMemoryError e){
            // On a decode error, falls back to the inverse of the file-based sample size.
            scale = 1f / Math.max(1, getScale(filePathName, requestWidth, requestHeight));
        }
        return scale;
    }

    /**
     * Scales the first path that passes the size check, and returns 1 when neither does.
     */
    public float getFirstValidScale(String existFilePathName, String anotherFilePathName, int requestWidth, int requestHeight) {
        if (FileUtils2.isFileSizeWithinLimit(existFilePathName)) {
            return getFitScale(existFilePathName, requestWidth, requestHeight);
        }
        if (FileUtils2.isFileSizeWithinLimit(anotherFilePathName)) {
            return getFitScale(anotherFilePathName, requestWidth, requestHeight);
        }
        return 1f;
    }

    public Bitmap getFitBitmap(String filePath, int destWidth, int destHeight) {
        // Returns null when the size check fails. An IOException, including one thrown while
        // closing the stream, or a decode error falls back to decodeFitFile.
        if (!FileUtils2.isFileSizeWithinLimit(filePath)) {
            return null;
        }
        Bitmap bitmap = null;
        try (InputStream stream = openStream(filePath)){
            if (stream != null) {
                byte[] fileBytes = streamToBytes(stream);
                bitmap = decodeFitBytes(fileBytes, destWidth, destHeight);
            }
        } catch (IllegalArgumentException | OutOfMemoryError | IOException e){
            bitmap = decodeFitFile(filePath, destWidth, destHeight);
            LOG.log("error", "getFitSampleBitmap with path error");
        }

        return bitmap;
    }

    /**
     * Decodes at the sample size from computeSampleSize without any exact rescaling, so the result
     * can be larger than the target.
     */
    public Bitmap decodeFitFile(String filePath, int destWidth, int destHeight) {
        if (!FileUtils2.isFileSizeWithinLimit(filePath)) {
            return null;
        }
        BitmapFactory.Options options = createDecodeOptions();
        preDecodeFile(filePath, options);

        options.inSampleSize = computeSampleSize(destWidth, destHeight, options);
        options.inJustDecodeBounds = false;
        return decodeFile(filePath, options);
    }
}

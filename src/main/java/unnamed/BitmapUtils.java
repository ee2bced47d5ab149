/*
 * Decodes and saves PNG pictures, computes a downscale factor for large pictures, and draws
 * labels. A sample label shows the metric's text on a copy of a background or on a dark box, and a
 * roam label adds an icon and a number on top of it. Saving makes the folder first and only logs
 * failures.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.huawei.netlive.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures of the AR road test: the floor map and the labels drawn for measured points.
 */
public class BitmapUtils {
    private static final String TAG = "arroadtest_BitmapUtils";

    /**
     * Largest side, in pixels, that computeSampleSize lets through.
     */
    private static final int MAX_SIDE = 2048;

    public static Bitmap decodeBytes(byte[] data) {
        // Decodes the whole array and returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * The power of two a picture is divided by so that no side passes 2048 pixels.
     */
    public static int computeSampleSize(int width, int height) {
        // Doubles from 1 until both sides fit. For 5000 x 3000: 1 leaves 5000, 2 leaves 2500, and
        // 4 gives 1250 x 750, so the result is 4.
        int sample = 1;
        while (width / sample > MAX_SIDE || height / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * An asset picture, or null when it is missing.
     */
    public static Bitmap loadBitmap(Context context, String name) {
        // try-with-resources closes the asset stream even when decoding fails.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The label of a sample: its value on the label picture (or a plain box), in its colour.
     */
    public static Bitmap drawLabel(Bitmap background, MetricEntity metric) {
        // A Canvas draws only into a mutable bitmap, so the background is copied as mutable and
        // stays untouched; without one, a 160 x 64 box is made.
        Bitmap label = background != null ? background.copy(Bitmap.Config.ARGB_8888, true)
            : Bitmap.createBitmap(160, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(label);
        if (background == null) {
            // Alpha 178 of 255 makes the default box about 70% opaque black.
            canvas.drawColor(Color.argb(178, 0, 0, 0));
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(metric.getIeColor());
        // The text is half the label's height, 32 px on the default 64 px box, and is centred
        // horizontally.
        paint.setTextSize(label.getHeight() / 2.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits at 65% of the height, 41.6 px on a 64 px label, so the text sits
        // roughly in the middle. A null label draws an empty string.
        canvas.drawText(metric.getLabel() == null ? "" : metric.getLabel(), label.getWidth() / 2.0f,
            label.getHeight() * 0.65f, paint);
        return label;
    }

    /**
     * The label of a roam: its number beside the roaming icon.
     */
    public static Bitmap drawRoaming(Context context, Bitmap background, int index, MetricEntity metric, Bitmap icon) {
        // The label is drawn from a new MetricEntity built from the metric's name, value and
        // colour with the flag true.
        Bitmap label = drawLabel(background, new MetricEntity(metric.getIeName(), metric.getIeValue(),
            metric.getIeColor(), true));
        Canvas canvas = new Canvas(label);
        if (icon != null) {
            // The icon is drawn at the top-left corner at its own size.
            canvas.drawBitmap(icon, 0, 0, null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(label.getHeight() / 2.0f);
        // The index is left-aligned, starting at 80% of the width, so long numbers can run past
        // the right edge.
        canvas.drawText(String.valueOf(index), label.getWidth() * 0.8f, label.getHeight() * 0.65f, paint);
        return label;
    }

    public static Bitmap addWatermark(Bitmap bitmap, Bitmap watermark, int left, int top) {
        // The watermark goes onto a mutable copy, so the input bitmap is never changed.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            new Canvas(result).drawBitmap(watermark, left, top, null);
        }
        return result;
    }

    public static void ensureDir(String path) {
        File dir = new File(path);
        // A failed mkdirs is only logged; saveBitmap then fails when it opens the file and logs
        // that too.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.error(TAG, "mkdirs failed");
        }
    }

    public static void saveBitmap(Bitmap bitmap, File dir, String name) {
        ensureDir(dir.getPath());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality of 100 has no effect; the compress result is not
            // checked.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.error(TAG, e);
        }
    }
}

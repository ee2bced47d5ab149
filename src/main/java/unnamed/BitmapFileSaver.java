package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws views that are not on screen into bitmaps and writes bitmaps to PNG files.
 */
public class BitmapFileSaver {

    /**
     * Measures and lays out the view at exactly width x height pixels, so it can be drawn off
     * screen.
     */
    public static View layoutView(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    public static View drawView(View view, int width, int height) {
        return layoutView(view, width, height);
    }

    /**
     * Draws the laid-out view into a new width x height bitmap.
     */
    public static Bitmap createBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureView(View view, int width, int height) {
        return createBitmap(view, width, height);
    }

    public static Bitmap viewToBitmap(View view, int width, int height) {
        return createBitmap(view, width, height);
    }

    /**
     * Writes the bitmap as PNG, creating missing folders.
     *
     * @return false when the bitmap is null or the file cannot be written
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean save(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path);
    }
}

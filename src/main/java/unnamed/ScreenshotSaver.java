/*
 * Draws every item of a ListView's adapter into one tall bitmap and writes it as a PNG under the
 * Pic directory of the external root. captureListView measures and draws each row, stacks the row
 * bitmaps, then hands the result to a background thread that saves it, records the path and
 * notifies the listener. saveBitmap can also be called directly and returns the path written. One
 * lazily created instance is shared through getInstance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 截屏及保存
 */
public final class ScreenshotSaver {

    /**
     * Built once at class load from the external root path.
     */
    private static final String picDirectory = FileUtils2.getExternalRootPath() + "Pic/";
    private static ScreenshotSaver instance;
    /**
     * With prefix and suffix both empty, names take the form "_<time>(<date>)@.png".
     */
    private String prefix = "";
    private String suffix = "";
    private String savedPath = "";

    /**
     * The time pattern uses a single m, so at 09:05:07 the time part reads "09-5-07".
     */
    private String buildFileName() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        DateFormat timeFormat = new SimpleDateFormat("HH-m-ss");
        String fileName =
                this.prefix + "_" + timeFormat.format(new Date()) + "(" + dateFormat.format(new Date()) + ")@" + this.suffix
                        + ".png";
        return picDirectory + fileName;
    }

    public static ScreenshotSaver getInstance() {
        if (instance == null) {
            instance = new ScreenshotSaver();
        }
        return instance;
    }

    /**
     * 长截屏listview
     *
     * @param listview 要处理的ListView
     */
    public void captureListView(ListView listview, final OnCaptureListener listener) {
        // A missing ListView or listener ends the call with no callback.
        if (listview == null || listener == null) {
            return;
        }
        Adapter adapter = listview.getAdapter();
        int itemCount = adapter.getCount();

        // An empty adapter reports an empty path at once, on the calling thread.
        if (itemCount <= 0) {
            listener.onCaptured("");
            return;
        }
        View item;
        List<Bitmap> bitmaps = new ArrayList<>();
        int totalHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            // Passing null as convertView makes the adapter build a fresh view for each row, so
            // rows that are off screen are drawn too.
            item = adapter.getView(i, null, listview);
            // Width is fixed to the ListView's current width, and height is left unspecified so
            // each row takes its natural height.
            item.measure(View.MeasureSpec.makeMeasureSpec(listview.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(item.getMeasuredWidth(), item.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(bitmap));
            bitmaps.add(bitmap);
            // The row heights add up to the height of the combined bitmap; rows of 120, 80 and 100
            // pixels give 300.
            totalHeight += item.getMeasuredHeight();
        }

        final Bitmap wholeBitmap = Bitmap.createBitmap(listview.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(wholeBitmap);
        Paint paint = new Paint();
        int iHeight = 0;

        for (Bitmap bitmap : bitmaps) {
            // Each row is drawn at the running offset, so with the heights above the rows land at
            // 0, 120 and 200.
            canvas.drawBitmap(bitmap, 0, iHeight, paint);
            iHeight += bitmap.getHeight();
        }

        // Saving runs on a new thread, so onCaptured is called on that thread, not the UI thread.
        // If an IOException occurs, the listener is called with an empty path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String saved = saveBitmap(wholeBitmap);
                    // The path is stored before the bitmap is recycled and the listener is called.
                    setSavedPath(saved);
                    wholeBitmap.recycle();
                    listener.onCaptured(saved);
                } catch (IOException e) {
                    FileLogger.getInstance().log("info", "getWholeListViewItemsToBitmap error!");
                    wholeBitmap.recycle();
                    listener.onCaptured("");
                    return;
                }
            }
        }).start();

    }

    /**
     * 保存图片
     *
     * @param bitmap 要save的bitmap
     */
    public String saveBitmap(Bitmap bitmap) throws IOException {
        File file = new File(picDirectory);
        // 如果文件夹不存在就创建
        if (!file.exists()) {
            file.mkdirs();
        }
        String absolutePath = buildFileName();
        String validatedPath = FileUtils2.validatePath(absolutePath);
        // An empty validated path is returned as is without writing anything, so the listener
        // receives an empty string.
        if (TextUtils.isEmpty(validatedPath)) {
            return validatedPath;
        }

        File saveBitmapFile = new File(validatedPath);
        // If the file already exists, the stream below overwrites it.
        saveBitmapFile.createNewFile();
        // Compression and write errors are logged and passed on to the caller as an IOException.
        try (FileOutputStream fos = new FileOutputStream(saveBitmapFile)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("PNG compression failed");
            }
            fos.flush();
        } catch (IOException e) {
            FileLogger.getInstance().log("info", "saveMyBitmap error!");
            throw e;
        }

        return validatedPath;
    }

    private String getSavedPath() {
        return savedPath;
    }

    private void setSavedPath(String savedPath) {
        this.savedPath = savedPath;
    }

    public interface OnCaptureListener {
        void onCaptured(String savedPath);
    }

}

/*
 * Draws a package title and one line per device as black text on a white bitmap, then writes it as
 * a PNG into the app's external files directory. It returns that file's path, or "" on failure.
 * The single shared instance keeps no state between calls.
 */
package com.huawei.acceptance.modulestation.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.bean.PackageDevicesBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Draws a package's device list (title, then one line per device: name, count, years of service)
 * into a PNG in the app's files, for the mail to a dealer.
 */
public final class PackageImageUtil {
    private static final PackageImageUtil INSTANCE = new PackageImageUtil();

    /**
     * Width in pixels of every picture.
     */
    private static final int WIDTH = 720;

    /**
     * Height in pixels of one text row: the title's baseline is at LINE and device i's is at LINE
     * * (i + 2).
     */
    private static final int LINE = 48;

    private PackageImageUtil() {
    }

    public static PackageImageUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The picture's path, or "" when it could not be written.
     */
    public String createPackageImage(String title, List<PackageDevicesBean> devices) {
        // Room for the title row, one row per device and one spare row below the last baseline for
        // descenders. For example, three devices give a 720 x 240 bitmap with the last baseline at
        // 192.
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, LINE * (devices.size() + 2), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(28);
        // A null title is drawn as empty text, leaving a blank first row.
        canvas.drawText(title == null ? "" : title, 24, LINE, paint);
        paint.setTextSize(24);
        for (int i = 0; i < devices.size(); i++) {
            PackageDevicesBean device = devices.get(i);
            canvas.drawText(device.getName() + "  x" + device.getSettingNum() + "  " + device.getYearNum() + "Y",
                24, LINE * (i + 2), paint);
        }
        // The millisecond timestamp in the name keeps successive pictures from overwriting one
        // another.
        File file = new File(SingleApplication.getInstance().getApplicationContext().getExternalFilesDir(null),
            "package_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            AppLogger.getInstance().log("error", "create package image error");
            return "";
        } finally {
            // Frees the pixels whether or not the write succeeded; the bitmap is not used after
            // returning.
            bitmap.recycle();
        }
    }
}

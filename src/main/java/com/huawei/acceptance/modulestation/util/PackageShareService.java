/*
 * Writes a package's devices as CSV into the app's external files directory and returns its path,
 * or "" on failure. The file is named after the package, so a second call with the same name
 * overwrites the first file.
 */
package com.huawei.acceptance.modulestation.util;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.bean.PackageDevicesBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes a package's device list (name, count, years, price for them) as a CSV file in the app's
 * files, to be shared.
 */
public final class PackageShareService {
    private static final PackageShareService INSTANCE = new PackageShareService();

    private PackageShareService() {
    }

    public static PackageShareService getInstance() {
        return INSTANCE;
    }

    /**
     * The file's path, or "" when it could not be written.
     */
    public String createShareFile(String packageName, List<PackageDevicesBean> devices) {
        File file = new File(SingleApplication.getInstance().getApplicationContext().getExternalFilesDir(null),
            (packageName == null ? "package" : packageName) + ".csv");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write("\uFEFFdevice,count,years,price\n");
            for (PackageDevicesBean device : devices) {
                // The one-year price applies only when years is exactly 1; any other year count,
                // including 0, takes the three-year price.
                int yearPrice = device.getYearNum() == 1 ? device.getOnePrice() : device.getThreePrice();
                // The line total is (base price + yearly price) x count. For example, price 1000,
                // three-year price 300 and count 2 give 2600.
                out.write(device.getName() + "," + device.getSettingNum() + "," + device.getYearNum() + ","
                    + (device.getPrice() + yearPrice) * device.getSettingNum() + "\n");
            }
            return file.getPath();
        } catch (IOException e) {
            AppLogger.getInstance().log("error", "create package file error");
            return "";
        }
    }
}

/*
 * Writes CSV exports to a fixed folder under external storage, for saved Wi-Fi scan results and
 * for Bluetooth device lists. Each public export follows the same steps: build a time-stamped file
 * path and validate it, create the file if needed, clear the shared rows list, add three header
 * rows (device model, device id, app version) and a title row, append data rows, and hand
 * everything to CsvUtils. rows is instance state reused by every export, so each export overwrites
 * what the previous one built.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.searchap.bean.BluetoothInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 导出CSV文件
 *
 *
 */
@SuppressLint("SimpleDateFormat")
public class ExcelExporter {
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static ExcelExporter instance;

    /**
     * Folder that every export file is placed in.
     */
    private String baseDir = FileUtils2.getExternalRootPath() + "Apeacel/";

    /**
     * Rows of the export in progress, cleared at the start of each export and written as one CSV.
     */
    private List<String[]> rows = new ArrayList<>();

    /**
     * 文件名称
     *
     * @return 名称
     */
    private String buildFileName(Context context) {
        // Produces a name such as "<wifi_list>_09-5-07(<yyyyMMdd date>)@<app name>.csv" for the
        // time 09:05:07; the minutes pattern "m" gives no leading zero. Both exports use this same
        // name, prefix included.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH-m-ss");
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(ResourceUtil.getString(R.string.wifi_list, context));
        nameBuilder.append("_");
        nameBuilder.append(timeFormat.format(new Date()));
        nameBuilder.append("(");
        nameBuilder.append(dateFormat.format(new Date()));
        nameBuilder.append(")");
        nameBuilder.append("@");
        nameBuilder.append(ResourceUtil.getString(R.string.acceptance_app_name, context));
        nameBuilder.append(".csv");
        return baseDir + nameBuilder.toString();
    }

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static ExcelExporter getInstance() {
        if (instance == null) {
            instance = new ExcelExporter();
        }
        return instance;
    }

    /**
     * 字符串结构
     *
     * @param scanList 扫描结果
     * @param saveList 手动保存结果
     */
    private void fillRows(Map<String, List<WifiItem>> scanList, List<WifiItem> saveList) {
        // Goes through the saved items in order and emits one row per entry of the scan list
        // stored under each saved item's name. Every saved name must therefore be a key of
        // scanList that maps to a non-null list.
        int saveListSize = saveList.size();
        for (int i = 0; i < saveListSize; i++) {
            List<WifiItem> curWifiItems = scanList.get(saveList.get(i).getName());
            int wifiItemSize = curWifiItems.size();
            for (int j = 0; j < wifiItemSize; j++) {
                WifiItem wifiItem = curWifiItems.get(j);
                // Six columns, matching the title row that exportToCsv adds.
                String[] row = new String[6];
                row[0] = wifiItem.getName();
                row[1] = wifiItem.getMac();
                fillFactoryInfo(wifiItem, wifiItem.getFactoryInfo(), row);
                row[3] = wifiItem.getPriority() + "";
                row[4] = String.valueOf(wifiItem.getLevel());
                row[5] = String.valueOf(wifiItem.getChannel());
                rows.add(row);
            }
        }
    }

    /**
     * 厂商
     *
     * @param wifiItem wifi条目
     * @param info 厂商信息
     * @param row 行
     */
    private void fillFactoryInfo(WifiItem wifiItem, FactoryInfo info, String[] row) {
        // The manufacturer name is trimmed and normalized, then CSV-escaped because it may contain
        // commas. A name that contains "Cambridge" is replaced by a fixed manufacturer string, and
        // a missing FactoryInfo leaves the column empty.
        if (info != null) {
            String name = wifiItem.getFactoryInfo().getFactoryInfo().trim();
            name = NetworkUtil.normalize(name);
            if (name.contains("Cambridge")) {
                row[2] = CsvUtils.escapeCsvField("Example Technologies Co.,Ltd");
                return;
            }
            row[2] = CsvUtils.escapeCsvField(name);
        } else {
            row[2] = "";
        }
    }

    /**
     * Returns the path of the written file. When validation rejects the path, the empty value is
     * returned unchanged and nothing is written, so callers must check for emptiness.
     */
    public String exportToCsv(Context context, Map<String, List<WifiItem>> scanList, List<WifiItem> saveList) {
        String filePath = FileUtils2.validatePath(buildFileName(context));
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        if (!FileUtils2.fileExists(filePath)) {
            FileUtils2.createFile(filePath);
        }
        File file = new File(filePath);

        String[] contentType = {context.getResources()
                .getString(R.string.acceptance_drive_excel_model), DeviceInfoUtil.getModel()};
        String[] browser = {ResourceUtil.getString(R.string.acceptance_drive_excel_mac, context),
            AppSettings.getInstance().getDeviceId()};
        String versionName = ChannelUtils.getVersionName(context);
        String[] wifiDes = {ResourceUtil.getString(R.string.version_name, context),
            versionName};

        String[] titles = {"SSID", "BSSID", "Manufacturer", "RSSI", "Channel", "freBand"};
        // Clearing first keeps rows from an earlier export out of this file.
        rows.clear();
        rows.add(contentType);
        rows.add(browser);
        rows.add(wifiDes);
        rows.add(titles);

        fillRows(scanList, saveList);
        CsvUtils.exportEscapedCsv(rows, file);
        return filePath;
    }

    /**
     * The Bluetooth devices to a CSV file: the same head rows as the Wi-Fi list, then name, MAC,
     * manufacturer and RSSI of each device.
     */
    public String export(Context context, List<BluetoothInfo> devices) {
        // Follows the same path validation and empty-path return as exportToCsv.
        String filePath = FileUtils2.validatePath(buildFileName(context));
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        if (!FileUtils2.fileExists(filePath)) {
            FileUtils2.createFile(filePath);
        }
        rows.clear();
        rows.add(new String[] {context.getResources().getString(R.string.acceptance_drive_excel_model),
            DeviceInfoUtil.getModel()});
        rows.add(new String[] {ResourceUtil.getString(R.string.acceptance_drive_excel_mac, context),
            AppSettings.getInstance().getDeviceId()});
        rows.add(new String[] {ResourceUtil.getString(R.string.version_name, context),
            ChannelUtils.getVersionName(context)});
        rows.add(new String[] {"Name", "MAC", "Manufacturer", "RSSI"});
        for (BluetoothInfo device : devices) {
            // The manufacturer column is empty when a device has no FactoryInfo; otherwise it
            // holds the trimmed name, CSV-escaped.
            FactoryInfo info = device.getFactoryInfo();
            rows.add(new String[] {device.getName(), device.getAddress(),
                info == null ? "" : CsvUtils.escapeCsvField(info.getFactoryInfo().trim()), device.getRssi()});
        }
        CsvUtils.exportEscapedCsv(rows, new File(filePath));
        return filePath;
    }
}

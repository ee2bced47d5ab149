package com.huawei.acceptance.moduleu.ble;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.BleConnectHistory;
import com.huawei.acceptance.datacommon.database.bean.common.LogInformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileUtil;
import unnamed.FileUtils2;
import unnamed.LeaderApDao;

/**
 * Writes the console log of each Bluetooth connection to a text file beside the console's own
 * logs, one line an entry.
 */
public class BleHistoryExporter {
    private final Context context;

    public BleHistoryExporter(Context context) {
        this.context = context;
    }

    /**
     * Returns the paths written, in the order of the histories.
     */
    public List<String> export(List<BleConnectHistory> histories) {
        String dir = FileUtils2.getRootPath() + File.separator + "CloudCampusAPP/Ble/txt/";
        FileUtils2.createDirectory(dir);
        LeaderApDao<LogInformation> logDao = new LeaderApDao<>(context, LogInformation.class);
        List<String> paths = new ArrayList<>();
        for (BleConnectHistory history : histories) {
            StringBuilder content = new StringBuilder();
            for (LogInformation information : logDao.queryByField("bleConnectHistory", history.getId())) {
                content.append(information.getContent()).append('\n');
            }
            String path = dir + history.getName() + "_" + history.getId() + ".txt";
            FileUtil.writeTextFile(path, content.toString(), false);
            paths.add(path);
        }
        return paths;
    }
}

/*
 * Exports the given history titles to a new .xls file and opens it. The file goes in a fixed
 * directory under the external root, and its name is built from a string resource, the current
 * time and the app name. The shared ExcelWriter is used in a fixed order (createExcel, writeData,
 * close), with close in a finally block. Failures are only logged, and in that case the file is
 * not opened.
 */
package com.huawei.acceptance.model.vmos;

import jxl.write.WriteException;

import android.content.Context;

import com.huawei.acceptance.R;
import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;
import com.huawei.acceptance.module.drivetest.excel.ExcelWriter;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.wlanapp.util.log.LogUtil;

import unnamed.FileOpenUtils;
import unnamed.FileUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class VmosHistoryListPresenter {

    /**
     * Computed once, when the class loads.
     */
    public static final String SAVE_XLS_DIR = FileUtils2
            .getExternalRootPath() + File.separator + "com.huawei.acceptance/VmosTest/XLS/";
    private String currentPath;
    private Context mContext;

    public VmosHistoryListPresenter(Context context){
        this.mContext=context;
    }

    public void createExcel(List<VmosHistoryInfoTitle> list){
        String formatDate = TimeUtils.format(new Date(),"HH-mm-ss(yyyyMMdd)");
        // The name is prefix + "HH-mm-ss(yyyyMMdd)" + "@" + app name + ".xls", so two exports in
        // the same second produce the same name.
        currentPath = ResourceUtil.getString(R.string.vmos_xls_name,mContext) + formatDate + "@"
                + mContext.getResources().getString(R.string.acceptance_app_name) + ".xls";
        try {
            ExcelWriter.getInstance().createExcel(mContext, SAVE_XLS_DIR,
                    currentPath,ResourceUtil.getString(R.string.vmos_test_data_first_page_name,mContext));
            try {
                ExcelWriter.getInstance().writeData(list,mContext);
            } finally {
                // Runs even when writeData throws; the exception then reaches the catches below
                // and openFile is skipped.
                ExcelWriter.getInstance().close();
            }
            // Reached only after createExcel, writeData and close all succeed.
            FileOpenUtils.openFile(mContext, SAVE_XLS_DIR + currentPath);
        } catch (FileNotFoundException e) {
            //异常处理
            LogUtil.getInstance().log("debug", "DriveLineCharFragment", "FileNotFoundException");
        } catch (IOException ioException) {
            // The log tag names a different class; each catch logs just the exception type.
            LogUtil.getInstance().log("debug", "DriveLineCharFragment", "IOException");
        } catch (WriteException e) {
            LogUtil.getInstance().log("debug", "DriveLineCharFragment", "WriteException");
        }
    }
}

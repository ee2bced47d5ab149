/*
 * Lists the .csv reports in the external storage folder operation/excel and lets the user open,
 * delete or share them. init must run before initFileList, because refreshInterface writes to
 * lvSsidCheck. The title icons set mode to delete or share and turn on select mode. In select mode
 * a list tap toggles that ExcelFileItem's selected flag instead of opening the file. The bottom
 * button then acts on getSelectedList: delete goes through a ConfirmDialog whose onConfirm
 * callback removes the files, and share checks a 10 MiB total before handing the paths to
 * MailHelper. Cancel and onConfirm both return to normal mode and clear all flags.
 */
package com.huawei.scancode.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.scancode.R;
import com.huawei.scancode.adapter.ExcelFileAdapter;
import com.huawei.scancode.base.BaseActivity2;
import com.huawei.scancode.bean.ExcelFileItem;
import com.huawei.scancode.dialog.ConfirmDialog;
import com.huawei.scancode.dialog.DialogCallback;
import com.huawei.scancode.dialog.MessageDialog;
import com.huawei.wlanapp.util.toast.ToastUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.share.ShareHelper;
import com.huawei.wlanapp.util.mail.MailHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportExcelHistoryActivity extends BaseActivity2 implements View.OnClickListener, DialogCallback {

    /**
     * Used as the Context for the MessageDialog and MailHelper calls in shareExcelFile.
     */
    private Context context = this;

    private View backView;
    private TextView headView;
    private ListView lvSsidCheck;

    /**
     * Values of mode. The bottom button acts only in MODE_DELETE and MODE_SHARE, and both cancel
     * and onConfirm restore MODE_NORMAL.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_DELETE = 1;
    private static final int MODE_SHARE = 3;
    //标识模式
    private int mode;

    /**
     * Paths that passed the size check in shareExcelFile. It is cleared at the start of every
     * share, so earlier selections are not sent again.
     */
    private ArrayList<String> shareExcelReportFilePath = new ArrayList<String>(10);
    //分享文件大小
    private long shareExcelReportFileSize;
    //最大分享文件大小
    private static final long EMAIL_MAX_SIZE = 10 * 1024 * 1024;

    //分享按钮，可能是删除、分享和确定
    private TextView tvShare;
    //“分享”、取消选择等按钮
    private LinearLayout llShareOption;
    /**
     * Divider that setShareLayout shows and hides together with llShareOption.
     */
    private View viewShareOption;
    //全选布局
    private LinearLayout llSelectAll;
    //全选框
    private ImageView ivSelectAll;
    //取消操作
    private TextView tvCancel;

    //是否选中模式
    private boolean isSelectMode = false;

    /**
     * 扫描结果保存的路径
     */
    private String excelReportFilePath = "";

    //文件列表
    private List<ExcelFileItem> excelReportList = new ArrayList<>(10);
    /**
     * Created by the first refreshInterface call, which initFileList always makes, so it is
     * non-null whenever a click handler calls setSelectMode on it.
     */
    private ExcelFileAdapter excelReportAdapter;

    private List<String> capaResult = new ArrayList<>(10);

    private ConfirmDialog adeDialog;

    //返回按钮是否被点击
    private boolean isBackPressed = false;
    /**
     * Last state set by toggleSelectAll. cleanSelectFlag resets it to false, so the first
     * select-all tap after cancel or confirm selects every item.
     */
    private boolean isSelectedAll = false;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackPressed = true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_excel_history);
        init();
        initFileList();
        initBottomOprView();
    }

    private void init(){
        mode = MODE_NORMAL;

        backView = findViewById(R.id.title_bar_back);
        backView.setOnClickListener(this);

        headView = (TextView) findViewById(R.id.tv_title_message);
        //设置标题
        headView.setText(getResources().getString(R.string.wlan_excel_report_history));

        ImageView ivFirst = (ImageView) findViewById(R.id.iv_first);
        ivFirst.setOnClickListener(this);
        ImageView ivSecond = (ImageView) findViewById(R.id.iv_second);
        ivSecond.setOnClickListener(this);

        //删除、分享按钮
        ivFirst.setVisibility(View.VISIBLE);
        ivSecond.setVisibility(View.VISIBLE);

        //显示Excel文件列表
        lvSsidCheck = (ListView) findViewById(R.id.lv_ssid);
        // In select mode a tap flips that item's flag and redraws the list. Otherwise the tap
        // hands the item's full path, not just its name, to ShareHelper.shareFile.
        lvSsidCheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                if(isSelectMode){
                    excelReportList.get(position).setSelected(
                            !excelReportList.get(position).isSelected());
                    // The select-all icon shows checked only when getSelectedList matches the list
                    // size. getSelectedList skips files no longer on disk, so with 3 items all
                    // selected and one file deleted elsewhere, 2 is compared with 3 and the icon
                    // stays unchecked.
                    if (getSelectedList().size() == excelReportList.size()) {
                        ivSelectAll.setImageResource(R.mipmap.rember_select);
                    } else {
                        ivSelectAll.setImageResource(R.mipmap.forget_select);
                    }
                    refreshInterface();
                }else{
                    //打开文件
                    ShareHelper.getInstance().shareFile(excelReportList.get(position).getPath(), ReportExcelHistoryActivity.this);
                }
            }
        });


    }

    private void initBottomOprView() {
        //操作按钮行
        llShareOption = (LinearLayout) findViewById(R.id.ll_option);
        viewShareOption = findViewById(R.id.view_option);

        //全选
        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        ivSelectAll = (ImageView) findViewById(R.id.cb_select_all);
        ivSelectAll.setOnClickListener(this);
        llSelectAll.setOnClickListener(this);

        //分享、确定
        tvShare = (TextView) findViewById(R.id.tv_upload);
        tvShare.setOnClickListener(this);

        //取消
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Shows or hides the bottom option row and its divider as a pair. Callers pass isSelectMode,
     * so the bar is visible exactly while items can be selected.
     */
    private void setShareLayout(boolean isShowShareLayout) {
        if (isShowShareLayout) {
            llShareOption.setVisibility(View.VISIBLE);
            viewShareOption.setVisibility(View.VISIBLE);
        } else {
            llShareOption.setVisibility(View.GONE);
            viewShareOption.setVisibility(View.GONE);
        }
    }

    /**
     * 检查历史记录文件
     * 读取文件到“文件列表中”
     */
    private void initFileList() {
        //从SD卡，读取历史文件
        excelReportFilePath = Environment.getExternalStorageDirectory().getPath() + "/operation/excel/";
        // Cleared first so that a repeated call rebuilds the list instead of appending duplicates.
        excelReportList.clear();
        File srcFile = new File(excelReportFilePath);
        //文件存在并且是目录
        if (srcFile.exists() && srcFile.isDirectory()) {
            // listFiles returns null on an I/O error, hence the null check below. The array is
            // walked from the end, so entries appear in the reverse of the order listFiles gives,
            // and that order is not defined by listFiles.
            File srcFiles[] = srcFile.listFiles();

            //加入文件名到列表中
            if (null != srcFiles && srcFiles.length > 0) {
                for (int i = srcFiles.length - 1; i >= 0; i--) {
                    String filename = srcFiles[i].toString();
                    File local = new File(filename);
                    if (local.exists() && local.isFile()) {
                        String name = local.getName();
                        // Only regular files whose name ends in lowercase ".csv" are kept, so
                        // "a.CSV" or a folder named "x.csv" is skipped.
                        if (name.endsWith(".csv")) {
                            //显示的是文件名，但存的是路径
                            ExcelFileItem excelFileItem = new ExcelFileItem();
                            excelFileItem.setPath(filename);
                            excelFileItem.setName(name);

                            excelReportList.add(excelFileItem);
                        }
                    }
                }
            }
        }

        // Called even when nothing was found, so the adapter is always created and an empty list
        // is shown.
        refreshInterface();
    }

    /**
     * Builds the adapter on first use over the same excelReportList object. Later calls pass the
     * list to updateData, so changed flags or removed entries reach the view.
     */
    private void refreshInterface() {
        lvSsidCheck.setVisibility(View.VISIBLE);
        if (null == excelReportAdapter) {
            excelReportAdapter = new ExcelFileAdapter(this, excelReportList);
            lvSsidCheck.setAdapter(excelReportAdapter);
        } else {
            excelReportAdapter.updateData(excelReportList);
        }
    }

    @Override
    public void onClick(View v) {
        // The first three checks are independent ifs. The tv_upload, iv_first and iv_second checks
        // form one else-if chain, so a click matches at most one of them.
        int viewId = v.getId();
        //返回
        if (viewId == R.id.title_bar_back) {
            onBackPressed();
        }

        //全选，来自子控件
        if (viewId == R.id.cb_select_all || viewId == R.id.ll_select_all) {
            toggleSelectAll();
        }
        //取消选择模式
        if (viewId == R.id.tv_cancel) {
            // Cancel leaves select mode without touching any file: mode returns to normal, the bar
            // is hidden, and every selection and the select-all state are cleared.
            mode = MODE_NORMAL;
            isSelectMode = false;
            excelReportAdapter.setSelectMode(isSelectMode);
            setShareLayout(isSelectMode);
            cleanSelectFlag();
        }

        //删除、分享模式
        if (viewId == R.id.tv_upload) {
            //删除
            if(MODE_DELETE == mode){
                // getSelectedList counts only selected files still on disk, so a selection whose
                // files were all removed elsewhere gets the "nothing selected" toast.
                if(getSelectedList().isEmpty()){
                    ToastUtil.getInstance().showToast(this,getString(R.string.wlan_history_select_null_delete_toast));
                }else{
                    // The dialog reports back through this activity's onConfirm and onCancel, and
                    // the files are deleted only in onConfirm.
                    adeDialog = new ConfirmDialog(this,
                            getResources().getString(R.string.wlan_history_delete_dialog_message), this,R.id.tv_upload);
                    adeDialog.show();
                }
            }else if(MODE_SHARE == mode){
                //分享
                if(getSelectedList().isEmpty()){
                    ToastUtil.getInstance().showToast(this,getString(R.string.wlan_history_select_null_share_toast));
                }else{
                    shareExcelFile();
                }
            }
        }else if (viewId == R.id.iv_first) { //删除
            // With no reports, either icon only shows a toast and the mode stays unchanged.
            if(excelReportList.isEmpty()){
                ToastUtil.getInstance().showToast(this,getResources().getString(R.string.scan_no_history_toast));
            }else{
                enterDeleteMode();
            }
        } else if (viewId == R.id.iv_second) { //分享
            if(excelReportList.isEmpty()){
                ToastUtil.getInstance().showToast(this,getResources().getString(R.string.scan_no_history_toast));
            }else{
                enterShareMode();
            }
        }
    }

    /**
     * Takes the same steps as enterShareMode except for the mode and the button label. Existing
     * selections are not cleared here, because cancel and onConfirm already clear them.
     */
    protected void enterDeleteMode(){
        mode = MODE_DELETE;
        isSelectMode = true;
        excelReportAdapter.setSelectMode(isSelectMode);
        setShareLayout(isSelectMode);
        tvShare.setText(getResources().getString(R.string.wlan_history_delete));
    }

    protected void enterShareMode(){
        mode = MODE_SHARE;
        isSelectMode = true;
        excelReportAdapter.setSelectMode(isSelectMode);
        setShareLayout(isSelectMode);
        tvShare.setText(getResources().getString(R.string.wlan_drive_shared));
    }

    /**
     * Flips the select-all state, updates its icon, then sets every item to match. For example,
     * with 5 items and the state false, the first tap selects all 5 and the next clears all 5.
     */
    private void toggleSelectAll() {
        isSelectedAll = !isSelectedAll;
        if (isSelectedAll) {
            ivSelectAll.setImageResource(R.mipmap.rember_select);
        } else {
            ivSelectAll.setImageResource(R.mipmap.forget_select);
        }

        int count = excelReportList.size();

        if (isSelectedAll) {
            for (int i = 0; i < count; i++) {
                excelReportList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < count; i++) {
                excelReportList.get(i).setSelected(false);
            }
        }

        refreshInterface();
    }

    //清除选中状态
    private void cleanSelectFlag(){
        if(excelReportList != null){
            for(int i = 0; i < excelReportList.size(); i++){
                excelReportList.get(i).setSelected(false);
            }
            isSelectedAll = false;

            //选中文件去掉后，同步去掉全选框选中状态
            ivSelectAll.setImageResource(R.mipmap.forget_select);
        }
    }

    /**
     * Walks backwards so that remove(i) only shifts entries already visited. For example, with
     * items 0 to 2 and items 0 and 2 selected, it removes index 2, then index 0. Each selected
     * entry leaves the list whether or not its file still existed, and the finish toast is shown
     * every time.
     */
    private void deleteSelectFile() {
        int count = excelReportList.size();
        for (int i = count - 1; i >= 0; i--) {
            if(excelReportList.get(i).isSelected()){
                //delete
                String filename = excelReportList.get(i).getPath();
                File file = new File(filename);
                if (file.exists() && file.isFile()){
                    file.delete();
                }
                excelReportList.remove(i);

            }
        }
        refreshInterface();
        ToastUtil.getInstance().showToast(this, getString(R.string.wlan_history_delete_finish_toast));
    }

    /**
     * Builds a new list on every call, in list order, of the items that are selected and whose
     * path is still an existing regular file. The flags themselves are not changed.
     */
    private List<ExcelFileItem> getSelectedList(){
        List<ExcelFileItem> selectedList = new ArrayList<>(10);
        //确保文件都存在
        int count = excelReportList.size();
        for(int i = 0; i < count; i++){
            if(excelReportList.get(i).isSelected()){
                String filename = excelReportList.get(i).getPath();
                File file = new File(filename);
                if (file.exists() && file.isFile()){
                    selectedList.add(excelReportList.get(i));
                }
            }
        }
        return selectedList;
    }

    /**
     * Callers reach this only with a non-empty selection. Sizes are summed in list order and
     * checked after each file; once the running total exceeds 10,485,760 bytes, the dialog is
     * shown and nothing is sent. For example, 6 MiB then 5 MiB gives 11,534,336 on the second
     * file, while a total of exactly 10 MiB still passes.
     */
    private void shareExcelFile(){
        //获取待分享的文件列表
        shareExcelReportFilePath.clear();
        List<ExcelFileItem> list = getSelectedList();
        int count = list.size();
        String sharePath = "";
        shareExcelReportFileSize = 0;
        //仅处理最大10M
        for(int i = 0; i < count; i++) {
            //获取文件路径
            sharePath = list.get(i).getPath();
            File file = new File(sharePath);
            //文件存在时累加大小
            if(file.exists() && file.isFile() ){
                // A file that vanished after getSelectedList adds nothing to the size, but its
                // path is still added below.
                shareExcelReportFileSize += FileUtil.getFileSize(sharePath);
            }

            //如果大于10M提示后返回
            if(shareExcelReportFileSize > EMAIL_MAX_SIZE){
                //弹出dialog。
                final MessageDialog fileSizeTooLargeDialog = new MessageDialog(
                        context, getResources().getString(R.string.wlan_share_maxsize_tip),
                        getResources().getString(R.string.wlan_aptools_confirm));
                fileSizeTooLargeDialog.show();
                return ;
            }
            shareExcelReportFilePath.add(sharePath);
        }

        //调用共享邮件
        String emailTitle = getResources().getString(R.string.wlan_email_title);
        String emailContent = getResources().getString(R.string.wlan_email_content);
        // A single path uses the single-file sendMail, and two or more pass the whole path list.
        // count is at least 1 here, so get(0) has an element.
        if(count == 1){
            MailHelper.getInstance().sendMail(context, shareExcelReportFilePath.get(0), emailTitle, emailContent);
        }else{
            MailHelper.getInstance().sendMail(context, shareExcelReportFilePath, emailTitle, emailContent);
        }

    }

    @Override
    public void onConfirm(int eventId) {
        // Only delete mode removes files, but the reset below runs after any confirm. The deletion
        // must come before cleanSelectFlag, because it reads the selected flags.
        if(MODE_DELETE == mode){
            deleteSelectFile();
        }
        mode = MODE_NORMAL;
        isSelectMode = false;
        excelReportAdapter.setSelectMode(isSelectMode);
        setShareLayout(isSelectMode);
        cleanSelectFlag();
    }

    /**
     * Cancelling the delete confirmation changes nothing here: mode and selections stay, so the
     * user can adjust them and press the button again.
     */
    @Override
    public void onCancel(int eventId) {

    }
}

/*
 * Lists stored single-site acceptance records and lets the user open, delete or share them. init
 * loads every SingleHistoryTitle from TitleDao into fileList, wrapping each one in a
 * SingleHistorySelected with a formatted time label, and showAdapter binds that list to the
 * ListView. Picking an action from the more-operations popup calls operate, which stores the
 * action in tag and enters edit mode. Row taps then toggle selection, and the bottom button opens
 * a ConfirmDialog whose confirm callback runs the action and resets the mode. Sharing renders each
 * selected record to a PNG on worker threads, coordinating with the UI thread through handler and
 * the volatile tempFlag and tempPath pair.
 */
package com.huawei.acceptance.module.history;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.database.history.TitleDao;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import unnamed.ShareHelper2;
import com.huawei.acceptance.module.history.adapter.SingleHistoryNewAdapter;
import com.huawei.acceptance.module.history.bean.SingleHistorySelected;
import com.huawei.acceptance.module.singaltest.activity.AcceptanceReportActivity;
import unnamed.BitmapFileSaver;
import unnamed.ConfirmDialog;
import unnamed.ConfirmCancelListener;
import unnamed.ToastUtil;
import unnamed.DateUtils;
import com.huawei.acceptance.view.window.OperatePopupWindow;
import unnamed.NetworkStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 站点验收历史记录
 * */
@SuppressWarnings("deprecation")
public class SingleHistoryNewActivity extends BaseActivity
    implements View.OnClickListener, ConfirmCancelListener, Handler.Callback {
    // 返回
    private TextView tvBack = null;
    
    // 标题
    private TextView tvTitle = null;
    
    // 页面没有任何文件的显示
    private TextView tvNoHistory = null;
    
    /**
     * Created lazily by showDialog and reused; shown while share images are being generated.
     */
    private ProgressDialog mProgressDialog;
    
    /**
     * Bound to the main looper in onCreate and used only for post, since handleMessage handles
     * nothing.
     */
    private Handler handler;
    
    private ListView lvSsid;
    
    private SingleHistoryNewAdapter mAdapter;
    
    private Context context;
    
    /**
     * Backing list for the adapter; its indices match the ListView positions used by the click
     * listener, by selection and by deletion.
     */
    private List<SingleHistorySelected> fileList = new ArrayList<SingleHistorySelected>(16);
    
    private ImageView moreView;
    
    // 底部操作布局
    private LinearLayout llOption;
    
    private View viewOption;
    
    // 底部布局上的全选布局
    private LinearLayout llSelectAll;
    
    private TextView tvCancel;
    
    private TextView tvUpload;
    
    // 底部布局上的全选按钮
    private CheckBox cbSelectAll;
    
    // 是否进入编辑模式
    private boolean isEditMode = false;
    
    /**
     * Created on the first tap of the more icon and reused afterwards.
     */
    private OperatePopupWindow popupWindow;
    
    // 右上角更多操作的标识，0.无操作，1.删除，2.上传，3.分享
    private int tag;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_update_history);
        context = this;
        // The handler must be created here on the main thread, so that runnables posted from the
        // worker threads in shareFile and saveTempPicture run on the UI thread, where views may be
        // built and measured.
        handler = new Handler(this);
        initView();
        init();
        AcceptanceReportActivity.deleteImages();
    }
    
    private void initView() {
        tvBack = (TextView)findViewById(R.id.tv_title_bar_back);
        tvBack.setOnClickListener(this);
        
        tvTitle = (TextView)findViewById(R.id.tv_title);
        String title = this.getResources().getString(R.string.acceptance_history_page_title);
        tvTitle.setText(title);
        
        moreView = (ImageView)findViewById(R.id.iv_settings);
        moreView.setImageBitmap(
            BitmapFactory.decodeResource(this.getResources(), R.mipmap.more_operation_icon));
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built once and its callbacks stay bound to this activity;
                // dismissUpload is called only at that first construction.
                if (popupWindow == null) {
                    popupWindow =
                        new OperatePopupWindow(SingleHistoryNewActivity.this, new OperatePopupWindow.PopupWindowCallBack() {
                            @Override
                            public void deleteOprate() {
                                operate(1);
                            }
                            
                            @Override
                            public void uploadOprate() {
                                operate(2);
                            }

                            @Override
                            public void shareOprate() {
                                // Sharing allows at most three selected records. For example, four
                                // selected rows show the limit toast instead of entering share
                                // mode; onClick repeats this check before confirming.
                                if (getSelectedListSize().size() > 3) {
                                    ToastUtil.getInstance().showText(context, getString(R.string.acceptance_history_select_max_share_toast));
                                } else {
                                    operate(3);
                                }
                            }
                        });
                    popupWindow.dismissUpload();
                }
                popupWindow.showPopupWindow(moreView);
            }
        });
        
        tvNoHistory = (TextView)findViewById(R.id.tv_no_history);
        
        lvSsid = (ListView)findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                // In edit mode a tap toggles the row and syncs the select-all box, which is
                // checked only when every row is selected (checked at 3 of 3, unchecked at 2 of
                // 3). Outside edit mode the tap opens the detail screen with that record's id as
                // "titleID".
                if (isEditMode) {
                    fileList.get(positon).setSelected(!fileList.get(positon).isSelected());
                    if (getSelectedListSize().size() == fileList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    Intent intent =
                        new Intent(SingleHistoryNewActivity.this, SingleHistoryDetailActivity.class);
                    intent.putExtra("titleID",
                        fileList.get(positon).getTitle().getId());
                    startActivity(intent);
                }
            }
        });
        
        llOption = (LinearLayout)findViewById(R.id.ll_option);
        viewOption = findViewById(R.id.view_option);
        llSelectAll = (LinearLayout)findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox)findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        tvUpload = (TextView)findViewById(R.id.tv_upload);
        tvUpload.setOnClickListener(this);
        tvCancel = (TextView)findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }
    
    private void init() {
        TitleDao titleDao = new TitleDao(this);
        
        List<SingleHistoryTitle> tempList = titleDao.queryAll();
        
        // A null result from queryAll is treated as an empty history, which showAdapter turns into
        // the no-history message.
        if (tempList == null) {
            tempList = new ArrayList<SingleHistoryTitle>(16);
        }
        // Rows appear in the reverse of the order queryAll returns.
        Collections.reverse(tempList);
        
        int size = tempList.size();
        // Clearing before refilling stops fileList, which the adapter also holds, from collecting
        // duplicates if init runs again.
        fileList.clear();
        for (int i = 0; i < size; i++) {
            SingleHistorySelected history = new SingleHistorySelected();
            history.setSelected(false);
            history.setFileName(DateUtils.formatMillis(tempList.get(i).getTime(), "yyyy.MM.dd HH:mm:ss"));
            history.setTitle(tempList.get(i));
            fileList.add(history);
        }
        
        showAdapter();
    }
    
    /**
     * Deselects every row and unchecks select-all; called whenever edit mode ends.
     */
    private void clearfileList() {
        for (int i = 0; i < fileList.size(); i++) {
            fileList.get(i).setSelected(false);
        }
        cbSelectAll.setChecked(false);
    }
    
    /**
     * An empty list hides the list, the more button and the option bar and shows the no-history
     * text. Otherwise the adapter is created once and later only handed the same list again
     * through setList.
     */
    private void showAdapter() {
        if (fileList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
            showOption(false);
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new SingleHistoryNewAdapter(this, fileList);
                lvSsid.setAdapter(mAdapter);
            } else {
                mAdapter.setList(fileList);
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_bar_back:
                onBackPressed();
                break;
            case R.id.ll_select_all:
                selectAll();
                break;
            // Leaving edit mode resets tag to 0, so when execution continues into the tv_upload
            // case, none of its tag branches match.
            case R.id.tv_cancel:
                tag = 0;
                isEditMode = false;
                mAdapter.setEditMode(isEditMode);
                showOption(isEditMode);
                clearfileList();
            // Bottom action button; tag picks which check runs and which dialog message is shown.
            // Each dialog gets this activity as its listener, so a confirmation comes back through
            // confirm.
            case R.id.tv_upload:
                if (1 == tag) {
                    if (getSelectedListSize().isEmpty()) {
                        ToastUtil.getInstance().showText(this, getString(R.string.acceptance_history_select_null_delete_toast));
                    } else {
                        ConfirmDialog confirmDialog =
                            new ConfirmDialog(context, this.getResources()
                                .getString(R.string.acceptance_history_delete_dialog_message), this, R.id.tv_upload);
                        confirmDialog.show();
                    }
                } else if (2 == tag) {
                    if (getSelectedListSize().isEmpty()) {
                        ToastUtil.getInstance().showText(this, getString(R.string.acceptance_history_select_null_upload_toast));
                    } else {
                        ConfirmDialog confirmDialog =
                            new ConfirmDialog(context, this.getResources()
                                .getString(R.string.acceptance_history_upload_dialog_message), this, R.id.tv_upload);
                        confirmDialog.show();
                    }
                } else if (3 == tag) {
                    // Share needs one to three selected rows: 0 selected gives the null-share
                    // toast, 4 gives the max-share toast, and 2 opens the dialog.
                    if (getSelectedListSize().isEmpty()) {
                        ToastUtil.getInstance().showText(this, getString(R.string.acceptance_history_select_null_share_toast));
                    } else if (getSelectedListSize().size() > 3) {
                        ToastUtil.getInstance().showText(this, getString(R.string.acceptance_history_select_max_share_toast));
                    } else {
                        ConfirmDialog confirmDialog =
                            new ConfirmDialog(context, this.getResources()
                                .getString(R.string.acceptance_history_share_dialog_message), this, R.id.tv_upload);
                        confirmDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * The checkbox is flipped first and its new state is then copied to every row, so one tap
     * selects all or clears all, whatever mix the rows had before.
     */
    private void selectAll() {
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        int size = fileList.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < size; i++) {
                fileList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                fileList.get(i).setSelected(false);
            }
        }
        showAdapter();
    }
    
    private void showOption(boolean editMode) {
        if (editMode) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }
    
    /**
     * Builds a fresh list of the selected rows on each call by scanning fileList, so callers see
     * the current selection flags; an empty fileList yields an empty list.
     */
    private List<SingleHistorySelected> getSelectedListSize() {
        List<SingleHistorySelected> tempList = new ArrayList<SingleHistorySelected>(16);
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            if (fileList.get(i).isSelected()) {
                tempList.add(fileList.get(i));
            }
        }
        
        return tempList;
    }
    
    /**
     * Called by ConfirmDialog after the user agrees. Tag 1 deletes and tag 3 shares; in every case
     * edit mode is then left and all selections are cleared.
     */
    @Override
    public void confirm(int id) {
        if (tag == 1) {
            deleteFile();
        } else if (tag == 3) {
            shareFile();
        }
        tag = 0;
        isEditMode = false;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        clearfileList();
    }
    
    @Override
    public void cancel(int id) {
        
    }
    
    /**
     * The parameter shadows the field and is stored first, so the bottom button and confirm later
     * know which action is pending; the button label is set to match (1 shows the delete text).
     * The popup is dismissed here, so popupWindow must already exist, which holds because operate
     * is reached only from its callbacks.
     */
    private void operate(int tag) {
        this.tag = tag;
        if (tag == 1) {
            tvUpload.setText(this.getResources().getString(R.string.acceptance_history_delete));
        } else if (tag == 2) {
            tvUpload.setText(this.getResources().getString(R.string.acceptance_history_upload));
        } else if (tag == 3) {
            tvUpload.setText(this.getResources().getString(R.string.acceptance_drive_shared));
        }
        isEditMode = true;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        popupWindow.dismiss();
    }
    
    /**
     * Walks backwards so that removing an entry does not shift the ones not yet visited. For
     * example, with rows 1 and 2 selected out of 4, row 2 is removed before row 1 and both indices
     * stay valid. Each removed row is also deleted from the database through TitleDao.
     */
    private void deleteFile() {
        int size = fileList.size();
        TitleDao dao = new TitleDao(context);
        for (int i = size - 1; i >= 0; i--) {
            if (fileList.get(i).isSelected()) {
                dao.deleteId(fileList.get(i).getTitle());
                fileList.remove(i);
            }
        }
        showAdapter();
        
        ToastUtil.getInstance().showText(this, getString(R.string.acceptance_history_delete_finish_toast));
    }
    
    private void shareFile() {
        // The selected titles are copied on the UI thread before the worker starts, because
        // confirm clears the selection flags right after shareFile returns.
        showDialog();
        int tempSize = fileList.size();
        final List<SingleHistoryTitle> historyList = new ArrayList<SingleHistoryTitle>(16);
        for (int i = 0; i < tempSize; i++) {
            if (fileList.get(i).isSelected()) {
                historyList.add(fileList.get(i).getTitle());
            }
        }
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = historyList.size();
                // All images of one share use the same timestamp, and the index i keeps their file
                // names distinct: two records give names ending in "_0.png" and "_1.png".
                String timeFile = DateUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)");
                List<String> pathList = new ArrayList<String>(16);
                String path;
                for (int i = 0; i < size; i++) {
                    // saveTempPicture blocks this worker thread until the image is written or has
                    // failed; an empty result marks a failure and is skipped.
                    path = saveTempPicture(historyList.get(i), AcceptanceReportActivity.TEMP_PICTURE_BASE_PATH
                        + getResources()
                            .getString(R.string.acceptance_share_single_test_start)
                        + "_" + timeFile + "@"
                        + getResources().getString(R.string.acceptance_app_name)
                        + "_" + i + ".png");
                    if (!NetworkStrings.isNullOrEmpty(path)) {
                        pathList.add(path);
                    }
                }
                
                // 多图分享的处理
                if (pathList.isEmpty()) {
                    // When every image failed, the progress dialog is closed and a failure toast
                    // is shown, both on the UI thread through handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            ToastUtil.getInstance().showText(context, getResources()
                                .getString(R.string.acceptance_single_test_picture_fail));
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    });
                    String title = getResources().getString(R.string.acceptance_single_test_share_title);
                    String text = getResources().getString(R.string.acceptance_single_test_share_text);
                    // A single image goes through share and several go through shareToApps; both
                    // are called from this worker thread after the dismiss has been posted.
                    if (pathList.size() == 1) {
                        ShareHelper2.getInstance().share(SingleHistoryNewActivity.this,
                            pathList.get(0), title, text);
                    } else {
                        ShareHelper2.getInstance().shareToApps(SingleHistoryNewActivity.this,
                            pathList, title, text);
                    }
                }
            }
        }).start();
    }
    
    /**
     * Reuses one dialog, and the isShowing check keeps repeated calls from showing it twice; the
     * user can cancel it by touching outside or pressing back.
     */
    private void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }
    
    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    
    /**
     * Written on the UI thread while measuring and read by the rendering thread started from
     * there.
     */
    private int height;
    /**
     * tempFlag stays true while an image is being produced, and tempPath receives the saved path
     * only on success. Both are volatile because the waiting thread and the rendering thread are
     * different threads.
     */
    private volatile boolean tempFlag = false;
    private volatile String tempPath = "";
    
    /**
     * Must run off the UI thread. It posts view creation and measuring to the UI thread through
     * handler, then polls until tempFlag clears, so a call on the UI thread would block the posted
     * work forever. The share view is measured at exactly the screen width with an unspecified
     * height; a second thread then lays it out, draws it to a bitmap and saves it to path.
     */
    private String saveTempPicture(final SingleHistoryTitle historyTitle, final String path) {
        tempFlag = true;
        tempPath = "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                int width;
                SingleHistorytShareView showView = new SingleHistorytShareView(SingleHistoryNewActivity.this, historyTitle);
                final View view = showView.getAcceptView();
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                width = metric.widthPixels;
                height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
                height = view.getMeasuredHeight();
                
                final int width1 = width;
                
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BitmapFileSaver.layoutView(view, width1, height);
                        Bitmap bitmap = BitmapFileSaver.createBitmap(view, width1, height);
                        boolean flag = BitmapFileSaver.saveBitmap(bitmap, path);
                        if (flag) {
                            tempPath = path;
                        }
                        tempFlag = false;
                    }
                }).start();
                
            }
        });
        // Polls every 10 ms; an interrupt is printed and the wait continues.
        while (tempFlag) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return tempPath;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
    
}

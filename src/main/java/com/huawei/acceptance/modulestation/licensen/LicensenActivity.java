/*
 * Shows the license management screen for a controller host and lets the user import an activation
 * code. onCreate builds the views and then starts two independent requests: a POST for the device
 * license list and a GET for the import records. Each response refills its own list, which is
 * shared with a list adapter, and toggles a data view against an empty placeholder. Two tabs
 * switch between the license part and the records part. The import button opens a dialog whose
 * text arrives in onInput, is validated, and is posted by importLicenseCode; that method then
 * switches to the records tab and reloads the records.
 */
package com.huawei.acceptance.modulestation.licensen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ResponseCallback;
import com.huawei.acceptance.libcommon.commview.ScrollListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.network.HttpRequestManager;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.JsonUtils;
import unnamed.ConfigInputDialog;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.LicensenCodeResult;
import com.huawei.acceptance.modulestation.bean.LicensenRecordResult;
import com.huawei.acceptance.modulestation.bean.LicensenResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Dialog submissions reach this activity through InputListener, and the import button and both tab
 * headers register this activity as their click listener.
 */
public class LicensenActivity extends BaseActivity implements ConfigInputDialog.InputListener {

    private TitleBar titleBar;

    /**
     * part1Layout and part2Layout are the bodies of the two tabs, and only one of them is visible
     * at a time.
     */
    private LinearLayout part1Layout, part2Layout, importCodeLayout, noListDataLayout, recordNoDataLayout,
            listDataLayout, recordListLayout, bodyLayout;

    /**
     * These five counters show the per-status totals returned with the license list.
     */
    TextView greenNub, orangeNub, greyNub, redNub, lightGreyNub;

    private TextView messageText;

    /**
     * Read once, when the activity object is constructed, and used as the authority of every
     * request URL, so a later change to the preference is only seen after the activity is
     * recreated.
     */
    String host = PreferenceHelper.getInstance(this).getString("campusip", "campus-controller.example");

    private ScrollListView licenseListView,recordListView;

    /**
     * Shared with licenseAdapter. It is cleared and refilled in place so that the adapter keeps
     * the same list instance.
     */
    List<LicensenResult.DataDTO> licenseList = new ArrayList<>();

    List<LicensenRecordResult.DataDTO> importRecords = new ArrayList<>();

    private LicenseListAdapter licenseAdapter;

    private ImportRecordAdapter recordAdapter;

    private RelativeLayout deviceBasicLayout,deviceFrequencyLayout;

    private ImageView basicInfoIcon,frequencyInfoIcon;

    /**
     * Index 0 is the basic tab and index 1 is the frequency tab, and menuImages uses the same
     * order; the selector helpers and onClick rely on this pairing.
     */
    private List<RelativeLayout> menuLayouts;

    private List<ImageView> menuImages;

    private ConfigInputDialog importDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licensen);
        // initView has to run before the loads, because both response callbacks write to views and
        // adapters that it assigns.
        initView();
        loadLicenseList();
        loadImportRecords();
    }

    /**
     * Posts the code to the tenant code endpoint with the body {"codes":["<content>"]}, with the
     * content inserted as is; for example, "AB12" gives {"codes":["AB12"]}.
     */
    private void importLicenseCode(String content) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://");
        stringBuilder.append(host);
        stringBuilder.append("/controller/campus/v2/branchLicense/tenant/code?activeType=ACTIVE_CODE");
        StringBuilder sb3 = new StringBuilder();
        sb3.append("{\"");
        sb3.append("codes");
        sb3.append("\":[\"");
        sb3.append(content);
        sb3.append("\"]}");
        HttpRequestManager.getInstance(this).post(stringBuilder.toString(), sb3.toString(), new ResponseCallback<String>() {
            @Override
            public void onResponse(int i, String str, Object obj) {
                super.onResponse(i, str, obj);
                // The response can arrive after the screen has started closing, and in that case
                // the views are left alone.
                if (isFinishing()) {
                    return;
                }
                LicensenCodeResult pingFullResult = JsonUtils.fromJson(str, LicensenCodeResult.class);
                // Only a parsed response whose first data entry has resultCode "0" counts as
                // success; every other outcome shows the failure toast.
                if (pingFullResult != null && pingFullResult.getData() != null && pingFullResult.getData().get(0) != null && pingFullResult.getData().get(0).getResultCode() != null
                        && "0".equals(pingFullResult.getData().get(0).getResultCode())) {
                    ToastUtil2.getInstance().showToast(LicensenActivity.this, LicensenActivity.this.getResources().getString(R.string.license_import_success));
                } else {
                    ToastUtil2.getInstance().showToast(LicensenActivity.this, LicensenActivity.this.getResources().getString(R.string.license_import_fail));
                }

                // Whatever the outcome, the screen moves to the records tab and reloads it, so
                // that the attempt can be seen in the import history.
                setTitleMenuSelector(menuLayouts, 1);
                setTitleMenuImgSelector(menuImages, 1);
                part2Layout.setVisibility(View.VISIBLE);
                part1Layout.setVisibility(View.GONE);
                loadImportRecords();

            }
        }, null);
    }

    /**
     * Clears every image's selected state and then selects the one at index, which must be less
     * than the list size (0 or 1 here).
     */
    private void setTitleMenuImgSelector(List<ImageView> imageView, int index) {
        for (int i = 0; i < imageView.size(); i++) {
            imageView.get(i).setSelected(false);
        }
        imageView.get(index).setSelected(true);
    }

    /**
     * Does the same for the tab header layouts; selecting a header and its icon takes one call to
     * each helper.
     */
    private void setTitleMenuSelector(List<RelativeLayout> relativeLayout, int index) {
        for (int i = 0; i < relativeLayout.size(); i++) {
            relativeLayout.get(i).setSelected(false);
        }
        relativeLayout.get(index).setSelected(true);
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.license_Management, this), this);
        licenseListView = (ScrollListView) findViewById(R.id.licensen_List);
        recordListView = (ScrollListView) findViewById(R.id.licensen_record);
        part1Layout = (LinearLayout) findViewById(R.id.part1);
        part2Layout = (LinearLayout) findViewById(R.id.part2);
        basicInfoIcon = (ImageView) findViewById(R.id.iv_basic_info);
        frequencyInfoIcon = (ImageView) findViewById(R.id.iv_freq_info);
        deviceBasicLayout = (RelativeLayout) findViewById(R.id.device_basic);
        deviceFrequencyLayout = (RelativeLayout) findViewById(R.id.device_frequency);
        menuLayouts = new ArrayList<>();
        menuImages = new ArrayList<>();
        menuLayouts.add(deviceBasicLayout);
        menuLayouts.add(deviceFrequencyLayout);
        menuImages.add(basicInfoIcon);
        menuImages.add(frequencyInfoIcon);
        setTitleMenuSelector(menuLayouts, 0);
        setTitleMenuImgSelector(menuImages, 0);
        recordAdapter = new ImportRecordAdapter(this, importRecords);
        licenseAdapter = new LicenseListAdapter(this, licenseList);
        licenseListView.setAdapter(licenseAdapter);
        recordListView.setAdapter(recordAdapter);
        importCodeLayout = (LinearLayout) findViewById(R.id.import_code);
        importCodeLayout.setOnClickListener(this);
        deviceBasicLayout.setOnClickListener(this);
        deviceFrequencyLayout.setOnClickListener(this);
        part1Layout.setVisibility(View.VISIBLE);
        part2Layout.setVisibility(View.GONE);
        greenNub = (TextView) findViewById(R.id.green_nub);
        orangeNub = (TextView) findViewById(R.id.orange_nub);
        redNub = (TextView) findViewById(R.id.red_nub);
        greyNub = (TextView) findViewById(R.id.grey_nub);
        lightGreyNub = (TextView) findViewById(R.id.light_grey_nub);
        listDataLayout = (LinearLayout) findViewById(R.id.license_listData);
        noListDataLayout = (LinearLayout) findViewById(R.id.license_noListData);
        recordNoDataLayout = (LinearLayout) findViewById(R.id.license_recprdData);
        recordListLayout = (LinearLayout) findViewById(R.id.record_list);
        bodyLayout = (LinearLayout) findViewById(R.id.licensen_body);
        messageText = (TextView) findViewById(R.id.licence_msg);
    }

    /**
     * Requests the first page of device licenses, with up to 100 items sorted by series, using a
     * body with an empty userId and keyword. The shared list is emptied before the request is
     * sent.
     */
    private void loadLicenseList() {
        licenseList.clear();
        StringBuilder sb = new StringBuilder();
        sb.append("https://");
        sb.append(host);
        sb.append("/controller/campus/v2/branchLicense/resourceInfo?resourceType=device&pageIndex=1&pageSize=100&sort=series");
        String params = "{\"userId\":\"\",\"keyword\":\"\"}";

        HttpRequestManager.getInstance(this).post(sb.toString(), params, new ResponseCallback<String>() {
            @Override
            public void onResponse(int i, String str, Object obj) {
                super.onResponse(i, str, obj);

                if (isFinishing()) {
                    return;
                }
                LicensenResult pingFullResult = JsonUtils.fromJson(str, LicensenResult.class);
                // When there is no data, the empty placeholder is shown and the status counters
                // keep their previous text.
                if (pingFullResult.getData() == null) {
                    listDataLayout.setVisibility(View.GONE);
                    noListDataLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Joining with "" turns each count into a String, so setText shows the number
                // itself.
                greenNub.setText(""+ pingFullResult.getNormal());
                orangeNub.setText(""+ pingFullResult.getExpiring());
                greyNub.setText(""+ pingFullResult.getExpired());
                redNub.setText(""+ pingFullResult.getArrears());
                lightGreyNub.setText(""+ pingFullResult.getFrozen());
                licenseList.addAll(pingFullResult.getData());
                // A response can carry an empty list, and that case falls back to the placeholder
                // as well.
                if (licenseList.isEmpty()) {
                    listDataLayout.setVisibility(View.GONE);
                    noListDataLayout.setVisibility(View.VISIBLE);
                } else {
                    listDataLayout.setVisibility(View.VISIBLE);
                    noListDataLayout.setVisibility(View.GONE);
                    licenseAdapter.notifyDataSetChanged();
                }

            }
        },null);
    }

    /**
     * Requests the first page of import records, with up to 100 items. The current time in
     * milliseconds is appended as the _ parameter, so each URL is different and a cached response
     * is not reused.
     */
    private void loadImportRecords() {
        importRecords.clear();
        StringBuilder sb = new StringBuilder();
        sb.append("https://");
        sb.append(host);
        sb.append("/controller/campus/v2/branchLicense/importRecord?pageIndex=1&pageSize=100&sort=-time&_=");
        sb.append(new Date().getTime());
        HttpRequestManager.getInstance(this).get(sb.toString(), new ResponseCallback<String>() {
            @Override
            public void onResponse(int i, String str, Object obj) {
                super.onResponse(i, str, obj);
                if (isFinishing()) {
                    return;
                }
                LicensenRecordResult pingFullResult = JsonUtils.fromJson(str, LicensenRecordResult.class);
                // This one errcode hides the whole body and the import button and shows the
                // server's errmsg instead. Any other response shows them again, which undoes an
                // earlier hidden state.
                if ("0310000011".equals(pingFullResult.getErrcode())) {
                    bodyLayout.setVisibility(View.GONE);
                    importCodeLayout.setVisibility(View.GONE);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(pingFullResult.getErrmsg());
                    return;
                } else {
                    bodyLayout.setVisibility(View.VISIBLE);
                    importCodeLayout.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.GONE);
                }

                // With no data, the record list is swapped for its placeholder and the adapter is
                // not notified.
                if (pingFullResult.getData() == null) {
                    recordListLayout.setVisibility(View.GONE);
                    recordNoDataLayout.setVisibility(View.VISIBLE);
                    return;
                }
                importRecords.addAll(pingFullResult.getData());
                if (importRecords.isEmpty()) {
                    recordListLayout.setVisibility(View.GONE);
                    recordNoDataLayout.setVisibility(View.VISIBLE);
                } else {
                    recordListLayout.setVisibility(View.VISIBLE);
                    recordNoDataLayout.setVisibility(View.GONE);
                }
                // The adapter is notified in both branches, so an empty result also clears rows
                // that are already shown.
                recordAdapter.notifyDataSetChanged();
            }
        }, null);
    }

    /**
     * Called with the dialog's text. An empty or null code only shows a toast.
     */
    @Override
    public void onInput(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.license_tip_not_null));
            return;
        } else {
            // the code must not contain any Chinese characters
            String textRegular = "^[^\u4E00-\u9FA5]+$";
            if (!code.matches(textRegular)) {
                ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.license_tip));
                return;
            }
        }
        importLicenseCode(code);
    }

    @Override
    public void onClick(View view) {
        // The two tab branches set the same selection and visibility that initView and a
        // successful import use. The tv_title id closes the screen.
        int id = view.getId();
        if (id == R.id.import_code) {
            showImportDialog();
        } else if (id == R.id.device_basic) {
            setTitleMenuSelector(menuLayouts, 0);
            setTitleMenuImgSelector(menuImages, 0);
            part1Layout.setVisibility(View.VISIBLE);
            part2Layout.setVisibility(View.GONE);
        } else if (id == R.id.device_frequency) {
            setTitleMenuSelector(menuLayouts, 1);
            setTitleMenuImgSelector(menuImages, 1);
            part2Layout.setVisibility(View.VISIBLE);
            part1Layout.setVisibility(View.GONE);
        } else if (id == R.id.tv_title) {
            finish();
        }
    }

    public void showImportDialog() {
        // A new dialog is created on each tap; its submit reaches onInput through this activity.
        importDialog = new ConfigInputDialog(this, R.style.dialog);
        importDialog.setTitle(getResources().getString(R.string.license_import_id));
        importDialog.setInputListener(this);
        importDialog.show();
    }

}

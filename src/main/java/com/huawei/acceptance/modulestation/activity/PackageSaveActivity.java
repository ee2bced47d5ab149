/*
 * Names and stores a package: the device rows passed in through the intent are written to the
 * database, either as a new package with its detail rows or as updates to an existing one.
 * onCreate calls initView before loadIntentData, because loading fills the name field and the
 * device list that initView creates. On confirm, an empty name is rejected. Otherwise the package
 * is saved or updated, PackageInfoActivity is opened with the resulting package, and
 * SingleApplication's finishAllActivities is called; onCreate registered this activity there.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.huawei.acceptance.datacommon.database.bean.DevicesPackageDetails;
import com.huawei.acceptance.datacommon.database.bean.DevicesPackageInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.ClearEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.PackageDevicesBean;
import com.huawei.acceptance.modulestation.dao.DevicesPackageDetailsDao;
import com.huawei.acceptance.modulestation.dao.DevicesPackageInfoDao;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：保存对象
 **/
public class PackageSaveActivity extends BaseActivity {
    private Context context;

    private Button confirmBtn;

    private TitleBar titleBar;

    private ClearEditText nameEdit;
    private DevicesPackageInfoDao packageInfoDao;
    private DevicesPackageDetailsDao detailsDao;
    /**
     * Device rows taken from the packageList extra; each becomes one DevicesPackageDetails row on
     * save or update.
     */
    private List<PackageDevicesBean> devicesList;

    /**
     * Set from the IsEdit extra; onClick uses it to choose between updatePackage and savePackage.
     */
    private boolean isEdit;
    private String pkId;
    private String packageStoreName;
    /**
     * Holds the package being edited, read from the packageBean extra, or the package savePackage
     * just created; onClick passes it on to PackageInfoActivity.
     */
    private DevicesPackageInfo packageInfo;

    /**
     * 功能描述 初始化控件和数据
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_operation_save, context));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        devicesList = new ArrayList<PackageDevicesBean>();
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this);
        nameEdit = (ClearEditText) findViewById(R.id.et_name);
    }

    /**
     * 功能描述 编辑已存对象
     */
    private void updatePackage() {
        // In edit mode without a packageBean extra there is nothing to update, so nothing is
        // written and no toast is shown, but onClick still goes on to the next screen.
        if (packageInfo == null) {
            return;
        }
        packageInfo.setName(nameEdit.getText().toString());
        packageInfo.setPackageName(packageStoreName);
        packageInfoDao.update(packageInfo);
        for (int i = 0; i < devicesList.size(); i++) {
            DevicesPackageDetails details = new DevicesPackageDetails();
            // Unlike savePackage, this copies the device bean's id into the detail id, so each
            // update refers to an existing detail row rather than a new one.
            details.setDetailsId(devicesList.get(i).getId());
            details.setDevicesName(devicesList.get(i).getName());
            details.setDevicesNum(devicesList.get(i).getSettingNum());
            details.setUserYear(devicesList.get(i).getYearNum());
            details.setInfo(packageInfo);
            detailsDao.update(details);
        }
        Toast.makeText(this, "修改成功，可点击历史记录查看。", Toast.LENGTH_SHORT).show();
    }

    /**
     * 功能描述 获取数据
     */
    private void loadIntentData() {
        SafeCommonIntent intent = getIntent();
        // Cleared first so that loading again never appends duplicate rows.
        devicesList.clear();
        if (intent != null) {
            packageStoreName = intent.getStringExtra("packageStoreName");
            pkId = intent.getStringExtra("pkID");
            ArrayList<PackageDevicesBean> list = (ArrayList<PackageDevicesBean>) intent
                    .getSerializableExtra("packageList");
            // A missing or empty list leaves devicesList empty, and a later save then writes only
            // the package row.
            if (list != null && !list.isEmpty()) {
                devicesList.addAll(list);
            }
            isEdit = intent.getBooleanExtra("IsEdit", false);
            if (isEdit) {
                // The package is read only in edit mode; otherwise packageInfo stays null and the
                // default name below is used.
                packageInfo = (DevicesPackageInfo) intent.getSerializableExtra("packageBean");
            }
        }
        packageInfoDao = new DevicesPackageInfoDao(context);
        detailsDao = new DevicesPackageDetailsDao(context);

        // A new package gets a default name made of the store name, an underscore and the current
        // time in the pattern hh-mm-ss(yyyyMMdd). For example, a store named Basic at 03:15:20
        // gives Basic_03-15-20 followed by the date digits in brackets.
        nameEdit.setText(packageInfo == null
                ? packageStoreName + "_" + TimeUtils.getCurrentTime("hh-mm-ss(yyyyMMdd)")
                : packageInfo.getName());
    }

    /**
     * 功能描述 保存对象
     */
    private void savePackage() {
        // A new object is made on each save. The package row is added first, then each detail row
        // is linked to it through setInfo.
        packageInfo = new DevicesPackageInfo();
        packageInfo.setPkID(pkId);
        packageInfo.setName(nameEdit.getText().toString());
        packageInfo.setPackageName(packageStoreName);
        packageInfoDao.add(packageInfo);
        for (int i = 0; i < devicesList.size(); i++) {
            DevicesPackageDetails details = new DevicesPackageDetails();
            details.setDevicesName(devicesList.get(i).getName());
            details.setDevicesNum(devicesList.get(i).getSettingNum());
            details.setUserYear(devicesList.get(i).getYearNum());
            details.setInfo(packageInfo);
            detailsDao.add(details);
        }
        Toast.makeText(this, "保存成功，可点击历史记录查看。", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Only empty text is rejected; in that case nothing is saved and the screen stays
            // open.
            if (nameEdit.getText().toString().isEmpty()) {
                Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isEdit) {
                updatePackage();
            } else {
                savePackage();
            }
            // packageInfo is now either the edited object or the one savePackage just created.
            Intent intent = new Intent(context, PackageInfoActivity.class);
            intent.putExtra("packageBean", packageInfo);
            startActivity(intent);
            SingleApplication.getInstance().finishAllActivities();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_save);
        // Registered so that the finishAllActivities call after confirm covers this screen as
        // well.
        SingleApplication.getInstance().addActivity(this);
        context = this;
        initView();
        loadIntentData();
    }
}

/*
 * Shows a saved package read-only with its total price and offers edit, contact and share actions.
 * initData takes the saved DevicesPackageInfo from the packageBean extra and loads its catalogue
 * entry through DealerUtils. updateUI then overlays the stored counts and years from
 * DevicesPackageDetailsDao, totals the price and drops devices with a count of zero before the
 * adapter redraws. onNewIntent runs the same path, so a reused instance shows the package of the
 * new intent. Sharing builds a file on a worker thread and hands the result back through handler,
 * whose pending posts onDestroy removes.
 */
package com.huawei.acceptance.modulestation.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.DevicesPackageDetails;
import com.huawei.acceptance.datacommon.database.bean.DevicesPackageInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ShareHelper2;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.PackageDevicesBean;
import com.huawei.acceptance.modulestation.bean.PackageStoreInfo;
import com.huawei.acceptance.modulestation.adapter.PackageInfoAdapter;
import com.huawei.acceptance.modulestation.dao.DevicesPackageDetailsDao;
import com.huawei.acceptance.modulestation.util.DealerUtils;
import com.huawei.acceptance.modulestation.util.PackageShareService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PackageInfoActivity extends BaseActivity {

    private TitleBar titleBar;

    private ListView listView;

    private Button btnEdit;

    private PackageInfoAdapter adapter;

    /**
     * Adapter data: cleared and refilled by initData, then trimmed by updateUI.
     */
    private List<PackageDevicesBean> packageDevices;

    private DevicesPackageInfo packageInfo;

    private TextView tvTotal;

    private Context context;

    private DevicesPackageDetailsDao packageDetailsDao;

    private Button btnContact;

    /**
     * Catalogue title of the package, passed to the share file builder; the page title comes from
     * the saved bean instead.
     */
    private String packageStoreName;

    /**
     * Created in onCreate on the main thread, so runnables posted from the share worker run there.
     */
    private Handler handler;

    private ProgressDialog progressDialog;

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        packageDevices = new ArrayList<>();
        btnEdit = findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(this);
        btnContact = findViewById(R.id.btn_contact);
        btnContact.setOnClickListener(this);

        listView = findViewById(R.id.listview);
        adapter = new PackageInfoAdapter(context, packageDevices);
        listView.setAdapter(adapter);
        tvTotal = findViewById(R.id.tv_total);
    }

    private void initData(Intent intent) {
        packageDevices.clear();

        if (intent != null) {
            packageInfo = (DevicesPackageInfo) intent.getSerializableExtra("packageBean");
            if (packageInfo == null) {
                finish();
                return;
            }
            // The local shadows the field, and this.packageInfo is the saved bean. The page closes
            // if either the bean or its catalogue entry is missing.
            PackageStoreInfo.PackageTypeInfo.PackageInfo packageInfo = DealerUtils.getPackageInfo(context, this.packageInfo.getPkID());
            if (packageInfo == null) {
                finish();
                return;
            }
            packageStoreName = packageInfo.getTitle1();
            packageDevices.addAll(packageInfo.getList());
        }
        updateUI();
    }

    private void showDialog() {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            String createImage = getResources().getString(R.string.acceptance_creating_image);
            progressDialog.setMessage(createImage);
            // Created once and then reused. Cancelling it does not stop the worker, so the share
            // can still start afterwards.
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void updateUI() {
        titleBar.setTitle(packageInfo.getName());
        titleBar.setFirstIcon(R.mipmap.more_icon, this);

        packageDetailsDao = new DevicesPackageDetailsDao(context);
        // Stored rows are matched to catalogue devices by name and only the first match is used;
        // devices without a match keep their catalogue values.
        List<DevicesPackageDetails> packageDetails = packageDetailsDao.queryByPackageId(packageInfo.getId());
        int totalPrice = 0;
        for (PackageDevicesBean bean : packageDevices) {
            for (DevicesPackageDetails details : packageDetails) {
                if (details.getDevicesName().equals(bean.getName())) {
                    bean.setId(details.getDetailsId());
                    bean.setSettingNum(details.getDevicesNum());
                    bean.setYearNum(details.getUserYear());
                    break;
                }
            }
            int yearPrice = bean.getYearNum() == 1 ? bean.getOnePrice() : bean.getThreePrice();
            // Example: price 100, count 3, yearNum 1 and onePrice 10 add 300 + 30 = 330; any
            // yearNum other than 1 uses threePrice.
            totalPrice += bean.getPrice() * bean.getSettingNum() + yearPrice * bean.getSettingNum();
        }
        // Only devices actually included in the package are shown
        for (Iterator<PackageDevicesBean> iterator = packageDevices.iterator();
             iterator.hasNext();) {
            // The removal comes after the sum, which is unaffected because a zero count adds
            // nothing.
            PackageDevicesBean bean0 = iterator.next();
            if (bean0.getSettingNum() == 0) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
        tvTotal.setText("当前套餐总价：¥" + totalPrice);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_edit) {
            Intent intent = new Intent(this, EditPackageInfoActivity.class);
            // EditPackageInfoActivity in edit mode reads the same bean and gets the catalogue key
            // from it.
            intent.putExtra("packageBean", packageInfo);
            intent.putExtra("IsEdit", true);
            startActivity(intent);
        } else if (id == R.id.btn_contact) {
            Intent packageIntent = new Intent(this, SelectProvinceActivity.class);
            packageIntent.putExtra("packageBean", packageInfo);
            startActivity(packageIntent);
        } else if (id == R.id.iv_first) {
            // The worker gets its own list and store name, so a later initData that clears
            // packageDevices does not change what it reads.
            List<PackageDevicesBean> devices = new ArrayList<>(packageDevices);
            String storeName = packageStoreName;
            new Thread(() -> {
                // An empty title from the share service means the file could not be made.
                String title = PackageShareService.getInstance().createShareFile(storeName, devices);
                handler.post(() -> {
                    // A result that comes after the page is gone is dropped like a pending one.
                    if (isDestroyed()) {
                        return;
                    }
                    dismissDialog();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtil2.getInstance().showToast(context, context.getString(R.string.acceptance_single_test_picture_fail));
                        return;
                    }
                    ShareHelper2.getInstance().share(context, title, "【CloudCampus APP】场景化套餐分享", "附件是场景化套餐内容");
                });
            }).start();
            // Shown after the thread starts. The posted result cannot run before it, because both
            // run on the main thread and this click handler finishes first.
            showDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_info);
        handler = new Handler();
        context = this;
        initView();
        initData(getIntent());
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes away and pending posts are then dropped; a
        // post that still arrives is stopped by the isDestroyed check.
        dismissDialog();
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads from the new intent into the same list and views.
        initData(intent);
    }
}

/*
 * Shows one package store in detail: a banner image, a row of store types, a row of packages
 * within the selected type, and the selected package's features text, topology image and device
 * list. Selection cascades. bindStoreInfo selects type 0, selectStoreType refills the package list
 * and selects package 0, and showPackage refills the device list. onCreate runs loadStoreInfo,
 * then initView, then bindStoreInfo, because initView reads the store title and bindStoreInfo
 * needs the lists and adapters that initView creates. Tapping a device opens WebviewActivity with
 * its detail, and confirm sends the selected package's id and title to EditPackageInfoActivity.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.WebviewActivity;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.PackageDevicesBean;
import com.huawei.acceptance.modulestation.bean.PackageStoreInfo;
import com.huawei.acceptance.modulestation.adapter.DevicesAdapter;
import com.huawei.acceptance.modulestation.adapter.PackageInfoAdapter2;
import com.huawei.acceptance.modulestation.adapter.StoreTypeAdapter;
import com.huawei.acceptance.modulestation.util.DealerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：具体套包介绍的Activity
 **/
public class PackageStoreInfoActivity extends BaseActivity {
    private Context context;

    // 控件
    private Button confirmBtn;

    private TitleBar titleBar;

    // 商店信息对象
    private PackageStoreInfo storeInfo;

    private TextView featuresText;

    private GridView storeTypeGrid;
    private GridView packageTypeGrid;
    private ListView deviceListView;

    private StoreTypeAdapter storeTypeAdapter;
    private PackageInfoAdapter2 packageTypeAdapter;
    private DevicesAdapter deviceAdapter;

    private ImageView packageImage;
    private ImageView topologyImage;

    // 具体的数据
    private List<PackageStoreInfo.PackageTypeInfo> storeTypes;
    /**
     * Packages of the selected store type. The list is emptied and refilled on each type switch,
     * and the package grid adapter reads this same list.
     */
    private List<PackageStoreInfo.PackageTypeInfo.PackageInfo> packageInfos;
    /**
     * Devices of the selected package, shared with deviceAdapter and with the device click
     * listener.
     */
    private List<PackageDevicesBean> devicesList;

    /**
     * Store name from the intent; when it is null, loadStoreInfo leaves storeInfo unset.
     */
    private String storeName;

    /**
     * 功能描述：初始化View
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitle(storeInfo.getTitle());
        titleBar.setFirstIcon(R.drawable.history_newucd, this);
        titleBar.setBack(this);

        packageImage = (ImageView) findViewById(R.id.iv_package);

        // The three lists start empty and are later filled in place, so the adapters built below
        // keep seeing the same list objects.
        storeTypes = new ArrayList<PackageStoreInfo.PackageTypeInfo>();
        packageInfos = new ArrayList<PackageStoreInfo.PackageTypeInfo.PackageInfo>();
        devicesList = new ArrayList<PackageDevicesBean>();

        storeTypeGrid = (GridView) findViewById(R.id.gridview_store_type);
        storeTypeAdapter = new StoreTypeAdapter(context, storeTypes);
        storeTypeGrid.setAdapter(storeTypeAdapter);

        packageTypeGrid = (GridView) findViewById(R.id.gridview_package_type);
        packageTypeAdapter = new PackageInfoAdapter2(context, packageInfos);
        packageTypeGrid.setAdapter(packageTypeAdapter);

        featuresText = (TextView) findViewById(R.id.tv_features);
        topologyImage = (ImageView) findViewById(R.id.iv_topology);

        deviceListView = (ListView) findViewById(R.id.listview);
        deviceAdapter = new DevicesAdapter(context, devicesList);
        deviceListView.setAdapter(deviceAdapter);

        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        setListeners();
    }

    /**
     * 功能描述 显示具体范例信息
     *
     * @param position int
     */
    private void showPackage(int position) {
        // position must be a valid index into packageInfos; callers pass 0 after a refill, or the
        // tapped grid position.
        featuresText.setText(packageInfos.get(position).getFeatured());
        // The topology image is loaded from a drawable resource URI whose resource name is the
        // package's pkID.
        topologyImage.setImageURI(
                Uri.parse("android.resource://com.huawei.acceptance/drawable/" + packageInfos.get(position).getPkID()));
        devicesList.clear();
        devicesList.addAll(packageInfos.get(position).getList());
        deviceAdapter.notifyDataSetChanged();
        // The height update is posted so it runs after the list view has handled the data change
        // above.
        deviceListView.post(new Runnable() {
            @Override
            public void run() {
                DealerUtils.setListViewHeight(deviceListView);
            }
        });
    }

    /**
     * 功能描述：切换商店类型并显示其第一个范例
     *
     * @param position int
     */
    private void selectStoreType(int position) {
        packageInfos.clear();
        packageInfos.addAll(storeTypes.get(position).getList());
        // One column per package keeps them all on a single row; for example, three packages give
        // three columns.
        packageTypeGrid.setNumColumns(packageInfos.size());
        // Selection goes back to the first package on every type switch, which matches the
        // showPackage(0) call below.
        packageTypeAdapter.setSelectedPosition(0);
        packageTypeAdapter.notifyDataSetChanged();
        showPackage(0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 动态修改GridView的位置
        if (packageTypeAdapter.getCount() == 2) {
            // With exactly two packages the grid gets 150 px left and right margins; any other
            // count gets none. New params are built on each switch, so an earlier margin does not
            // carry over.
            layoutParams.setMargins(150, 0, 150, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        packageTypeGrid.setLayoutParams(layoutParams);
    }

    /**
     * 功能描述：获取IntentValue,加载商店信息
     */
    private void loadStoreInfo() {
        SafeCommonIntent intent = getIntent();
        boolean cloud = false;
        if (intent != null) {
            storeName = intent.getStringExtra("packageStoreName");
            cloud = intent.getBooleanExtra("packageStoreCloud", false);
        }
        // Without a name extra, storeInfo stays null; initView reads its title next.
        if (storeName != null) {
            storeInfo = DealerUtils.getPackageStoreInfo(context, storeName, cloud);
        }
    }

    /**
     * 功能描述：设置监听器
     */
    private void setListeners() {
        storeTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored when there is only one type, or when the tapped type is already
                // selected, so the package selection is not reset for nothing.
                if (storeTypes.size() == 1 || storeTypeAdapter.getSelectedPosition() == position) {
                    return;
                }
                storeTypeAdapter.setSelectedPosition(position);
                storeTypeAdapter.notifyDataSetChanged();
                selectStoreType(position);
            }
        });
        packageTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the package that is already selected does nothing.
                if (packageTypeAdapter.getSelectedPosition() == position) {
                    return;
                }
                packageTypeAdapter.setSelectedPosition(position);
                packageTypeAdapter.notifyDataSetChanged();
                showPackage(position);
            }
        });
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WebviewActivity.class);
                // The device's XML string goes under the extra key, and a localized header string
                // goes under type.
                intent.putExtra("extra", devicesList.get(position).getXmlStr());
                intent.putExtra("type", ResourceUtil.getString(R.string.device_detail_header, context));
                startActivity(intent);
            }
        });
        confirmBtn.setOnClickListener(this);
    }

    /**
     * 功能描述 绑定数据
     */
    private void bindStoreInfo() {
        // The banner drawable's resource name is the store's image url prefixed with bg_.
        packageImage.setImageURI(Uri.parse("android.resource://com.huawei.acceptance/drawable/bg_" + storeInfo.getImgUrl()));
        storeTypes.addAll(storeInfo.getList());
        // One column per store type, as for packages.
        storeTypeGrid.setNumColumns(storeTypes.size());
        storeTypeAdapter.setSelectedPosition(0);
        storeTypeAdapter.notifyDataSetChanged();
        selectStoreType(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.iv_first) {
            startActivity(new Intent(context, HistoryPackageActivity.class));
        } else if (id == R.id.btn_confirm) {
            Intent intent = new Intent(context, EditPackageInfoActivity.class);
            // The selected index comes from the package adapter, which follows taps and is reset
            // to 0 on each type switch, so it indexes the current packageInfos.
            intent.putExtra("pkID", packageInfos.get(packageTypeAdapter.getSelectedPosition()).getPkID());
            // The package's getTitle1 value is sent under the packageStoreName key.
            intent.putExtra("packageStoreName", packageInfos.get(packageTypeAdapter.getSelectedPosition()).getTitle1());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_store_info);
        context = this;
        loadStoreInfo();
        initView();
        bindStoreInfo();
    }
}

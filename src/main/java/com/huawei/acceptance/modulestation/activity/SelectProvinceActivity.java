/*
 * Lists provinces so the user can find dealers for the package passed in under "packageBean".
 * After the layout is set, initView binds an adapter to dealerInfos, and loadProvinces asks
 * LocationHelper for the current location on a worker thread. The callback rebuilds dealerInfos
 * with the located province first, or a row holding the unknown- or failed-location text, followed
 * by the full province list. A tap looks up that province's dealers through DealerUtils and opens
 * either the single dealer's details or a dealer list for the province.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.huawei.acceptance.datacommon.database.bean.DevicesPackageInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.location.LocationHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.adapter.ProvinceAdapter;
import com.huawei.acceptance.modulestation.bean.DealerInfoBean;
import com.huawei.acceptance.modulestation.util.DealerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 省份选择
 */
public class SelectProvinceActivity extends BaseActivity {
    private TitleBar titleBar;

    //省份列表
    private ListView provinceList;

    private ProvinceAdapter provinceAdapter;

    private Context context;

    /**
     * Read from the "packageBean" extra; while it is null, row taps do nothing.
     */
    private DevicesPackageInfo packageInfo;

    //存放省份信息的列表
    private List<DealerInfoBean> dealerInfos;

    //判断是否获取到省份信息
    private boolean hasProvince;

    /**
     * 初始化界面
     */
    private void initView() {
        loadPackageInfo();
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.select_province, context), this);

        dealerInfos = new ArrayList<>();
        provinceAdapter = new ProvinceAdapter(context, dealerInfos);
        provinceList = (ListView) findViewById(R.id.list_province);
        provinceList.setAdapter(provinceAdapter);

        provinceList.setOnItemClickListener((parent, view, position, id) -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            // Equivalent to position > 0 || hasProvince: row 0 is the location row, and it is
            // ignored when the location produced no province.
            if ((position == 0 && hasProvince) || position > 0) {
                List<DealerInfoBean> dealerInfoList = new ArrayList<>();
                dealerInfoList.addAll(DealerUtils.getDealersByProvince(context,
                    dealerInfos.get(position).getProvince()));

                if (dealerInfoList.isEmpty() || packageInfo == null) {
                    return;
                }
                // With exactly one dealer, its details open directly; with more, the dealer list
                // opens and the province is passed by name.
                if (dealerInfoList.size() == 1) {
                    Intent intent = new Intent(context, DealerInfoActivity.class);
                    intent.putExtra("packageBean", packageInfo);
                    intent.putExtra("dealerInfoBean", dealerInfoList.get(0));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DealerInfoListActivity.class);
                    intent.putExtra("packageBean", packageInfo);
                    intent.putExtra("province", dealerInfos.get(position).getProvince());
                    startActivity(intent);
                }
            }
        });
        loadProvinces();
    }

    private void loadPackageInfo() {
        packageInfo = (DevicesPackageInfo) getIntent().getSerializableExtra("packageBean");
    }

    /**
     * 加载省级行政单位信息
     */
    private void loadProvinces() {
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.submit(() -> {
            // hasProvince turns false when the reported text equals the unknown-location or
            // failed-location string.
            LocationHelper.getInstance().getLocation(context, (status, province, city) -> {
                hasProvince = !(province.equals(ResourceUtil.getString(R.string.acceptance_drive_lcoal_unknow, context))
                    || province.equals(ResourceUtil.getString(R.string.acceptance_drive_lcoal_fail, context)));
                // Cleared on each callback so repeated results do not stack rows. At most one
                // located entry is added: the first listed province whose name the located text
                // contains. That province then appears again in the full list appended below.
                dealerInfos.clear();
                for (DealerInfoBean dealerInfoBean : DealerUtils.getProvinceList(context)) {
                    if (province.contains(dealerInfoBean.getProvince())) {
                        dealerInfos.add(dealerInfoBean);
                        break;
                    }
                }
                if (!hasProvince) {
                    DealerInfoBean dealerInfoBean = new DealerInfoBean();
                    dealerInfoBean.setProvince(province);
                    dealerInfos.add(dealerInfoBean);
                }
                dealerInfos.addAll(DealerUtils.getProvinceList(context));
                provinceAdapter.notifyDataSetChanged();
            });
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Runs after BaseActivity.onClick has seen the view; only the tv_title id triggers going
        // back.
        if (view.getId() == R.id.tv_title) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_province);
        // Set before initView, which passes it to the title, the adapter and the DealerUtils
        // lookups.
        context = this;
        initView();
    }
}

/*
 * Lists the dealers for the province passed in the intent and opens the detail page for a tapped
 * dealer, forwarding the same package. onCreate calls initView, which reads the extras, loads the
 * dealers through DealerUtils and binds them to the list. The title bar acts as back.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.acceptance.datacommon.database.bean.DevicesPackageInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.adapter.DealerInfoAdapter;
import com.huawei.acceptance.modulestation.bean.DealerInfoBean;
import com.huawei.acceptance.modulestation.util.DealerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 经销商列表页面
 */
public class DealerInfoListActivity extends BaseActivity {
    private Context context;

    private String province;//区域

    private DevicesPackageInfo packageInfo;

    private TitleBar titleBar;

    private ListView listView;

    private List<DealerInfoBean> dealerInfos;

    private DealerInfoAdapter adapter;

    private void initView() {
        // Must run first, because the dealer lookup below uses the province read here.
        loadIntentExtras();

        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.contact_dealer),this);

        dealerInfos = new ArrayList<>();

        dealerInfos.addAll(DealerUtils.getDealersByProvince(context,province));

        adapter = new DealerInfoAdapter(context,dealerInfos);

        listView = findViewById(R.id.list_dealer_info);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repeated fast taps are ignored, so a double tap opens only one detail page.
                if (ClickGuard.isFastDoubleClick()){
                    return;
                }

                Intent intent = new Intent(context, DealerInfoActivity.class);
                // Forwarded unchanged; if it was absent it stays null, and the detail page then
                // finishes itself.
                intent.putExtra("packageBean",packageInfo);
                // The position indexes dealerInfos, the same list handed to the adapter. The cast
                // selects the Serializable overload of putExtra.
                intent.putExtra("dealerInfoBean", (Serializable) dealerInfos.get(position));
                startActivity(intent);
            }
        });
    }

    private void loadIntentExtras(){
        SafeCommonIntent intent = getIntent();
        packageInfo = (DevicesPackageInfo) intent.getSerializableExtra("packageBean");
        province = intent.getStringExtra("province");

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_title) {
            onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_info_list);

        context = this;
        initView();
    }
}

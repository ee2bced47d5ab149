/*
 * Shows the package stores returned by DealerUtils.getPackageStores in a list, and opens
 * PackageStoreInfoActivity for a tapped store with that store's title and cloud flag as extras.
 * The title bar's back view and first icon both send clicks to onClick, which either closes the
 * screen or opens HistoryPackageActivity. onCreate assigns context before initView because
 * initView uses it for resources, the store lookup and the adapter.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.PackageStoreInfo;
import com.huawei.acceptance.modulestation.adapter.PackageStoreAdapter;
import com.huawei.acceptance.modulestation.util.DealerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：套包商店列表的Activity
 **/
public class PackageMoreActivity extends BaseActivity {
    private Context context;

    private ListView listView;

    private PackageStoreAdapter adapter;

    private TitleBar titleBar;

    private List<PackageStoreInfo> storeInfos;


    /**
     * 功能描述：初始化View
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitle(context.getResources().getString(R.string.title_package));
        titleBar.setFirstIcon(R.drawable.history_newucd, this);
        titleBar.setBack(this);
        // The list is filled here once, and the adapter and click listener share this same list,
        // so a row position in the list view is also an index into storeInfos.
        storeInfos = new ArrayList<PackageStoreInfo>();
        storeInfos.addAll(DealerUtils.getPackageStores(context));
        listView = (ListView) findViewById(R.id.listview);
        adapter = new PackageStoreAdapter(context, storeInfos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PackageStoreInfoActivity.class);
                // PackageStoreInfoActivity reads these two extra keys to look up the store, so the
                // key names must match there.
                intent.putExtra("packageStoreName", storeInfos.get(position).getTitle());
                intent.putExtra("packageStoreCloud", storeInfos.get(position).isCloud());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // A click on the title view closes the screen, and a click on the first icon opens the
        // history list.
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.iv_first) {
            startActivity(new Intent(context, HistoryPackageActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_more);
        context = this;
        initView();
    }
}

/*
 * Lists the APs that the local database reports as not yet deployed. Tapping one opens
 * ChooseCenterSSIDActivity for that AP. The list is read once in onCreate and shared by the
 * adapter and the click handler, so a tapped position indexes the same list the rows were built
 * from.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.model.host.SearchRealAPEntity;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.UnReadApAdapter;

import java.util.List;

/**
 * 未部署AP列表，点击后进入SSID选择界面
 */
public class UnReadApListActivity extends LoginBaseActivity {
    private ListView listView;

    private List<SearchRealAPEntity> unreadAps = null;

    private UnReadApAdapter apAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_read_list);

        DbSearchHandle dbSearchHandle = new DbSearchHandle(this);
        // The query runs only here, so the list reflects the database as it was when the screen
        // was created and is not reloaded.
        unreadAps = dbSearchHandle.searchRealApUnDeployAp();

        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_unmark_ap, this));

        listView = findViewById(R.id.ap_listview);
        apAdapter = new UnReadApAdapter(this, unreadAps);
        listView.setAdapter(apAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into unreadAps, the same list instance given to the
                // adapter.
                SearchRealAPEntity apEntity = unreadAps.get(position);
                Intent selectDialogIntent = new Intent(UnReadApListActivity.this, ChooseCenterSSIDActivity.class);
                // The "choosessid" extra is always "diagnose", and "deviceesn" carries the tapped
                // AP's ESN. This screen is not finished, so back returns to the list.
                selectDialogIntent.putExtra("choosessid", "diagnose");
                selectDialogIntent.putExtra("deviceesn", apEntity.getApEsn());
                startActivity(selectDialogIntent);
            }
        });
    }
}

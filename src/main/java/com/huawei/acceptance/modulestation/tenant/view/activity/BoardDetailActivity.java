/*
 * Shows the details of a device passed in by the caller and lists its boards, opening a board's
 * own page on tap. onCreate binds the views, sets the listeners, fills the labels from the
 * "preDeviceDetail" extra, and then hands this activity to BoardFrameLoader as its BoardDetailView
 * with the device's frame URL. showBoards takes a board list through that interface, drops fan and
 * power entries, and fills the shared boards list that BoardAdapter and the item clicks read.
 * onActivityResult copies edited fields from a result bundle into the held device detail.
 */
package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.data.presenter.BoardFrameLoader;
import com.huawei.acceptance.modulestation.tenant.bean.BoardBean;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoardDetailActivity extends BaseActivity
    implements View.OnClickListener, BoardDetailView {
    /**
     * Set to this in onCreate before initView, which needs it to load the title string.
     */
    private Context context;

    /**
     * The device read from the launching intent; while it is null, board loading and result
     * handling both return early.
     */
    private DeviceDetailBean deviceDetail;

    BoardAdapter adapter;

    private TextView nameText;

    private TextView versionText;

    private TextView esnText;

    private TextView macText;

    private TextView ipText;

    private TextView startTimeText;

    private TextView runningTimeText;

    private TextView statusText;

    private TextView typeText;

    TitleBar titleBar;

    private ListView listView;

    /**
     * Boards shown in the list; the adapter and item clicks both index into it by position.
     */
    private List<BoardBean> boards = new ArrayList<>();

    private void initView() {
        titleBar = (TitleBar)findViewById(R.id.site_title);//标题区
        nameText = (TextView)findViewById(R.id.board_detail_name);
        esnText = (TextView)findViewById(R.id.board_detail_esn);
        macText = (TextView)findViewById(R.id.board_detail_mac);
        typeText = (TextView)findViewById(R.id.board_detail_type);
        ipText = (TextView)findViewById(R.id.board_detail_ip);
        versionText = (TextView)findViewById(R.id.board_detail_version);
        statusText = (TextView)findViewById(R.id.board_detail_status);
        startTimeText = (TextView)findViewById(R.id.board_detail_start_time);
        runningTimeText = (TextView)findViewById(R.id.board_detail_running_time);
        titleBar.setTitle(ResourceUtil.getString(R.string.device_detail, context));
        listView = (ListView)findViewById(R.id.listview);
    }

    /**
     * Maps status codes 0 to 4 to the normal, alarm, malfunction, offline and unregistered texts;
     * any other code leaves the label unchanged.
     */
    private void showStatus(int status) {
        if (status == 0) {
            statusText.setText(ResourceUtil.getString(R.string.general_device_normal, context));
        } else if (status == 1) {
            statusText.setText(ResourceUtil.getString(R.string.general_device_alarm, context));
        } else if (status == 2) {
            statusText.setText(ResourceUtil.getString(R.string.general_device_malfunction, context));
        } else if (status == 3) {
            statusText.setText(ResourceUtil.getString(R.string.general_device_offline, context));
        } else if (status == 4) {
            statusText.setText(ResourceUtil.getString(R.string.general_device_unregister, context));
        }
    }

    /**
     * Does nothing without a device id; otherwise it requests frame 1 of the device, so id "abc"
     * gives "/controller/campus/v2/deviceDiagnose/boards/devices/abc/frame/1".
     */
    private void loadBoardFrame() {
        if (deviceDetail == null || deviceDetail.getDeviceId() == null) {
            return;
        }
        String url = "/controller/campus/v2/deviceDiagnose/boards/devices/{deviceId}/frame/1"
                .replace("{deviceId}", deviceDetail.getDeviceId());
        new BoardFrameLoader(this)
                .load(url);
    }

    /**
     * Runs after initView because it writes into the bound labels, and before loadBoardFrame,
     * which checks deviceDetail.
     */
    private void populateFromIntent() {
        Intent intent = getIntent();
        deviceDetail = (DeviceDetailBean) intent.getSerializableExtra("preDeviceDetail");
        if (deviceDetail != null) {
            nameText.setText(deviceDetail.getDeviceName());
            versionText.setText(deviceDetail.getVersion());
            esnText.setText(deviceDetail.getEsn());
            macText.setText(deviceDetail.getMac());
            typeText.setText(deviceDetail.getType());
            ipText.setText(deviceDetail.getIp());
            versionText.setText(deviceDetail.getVersion());
            showStatus(deviceDetail.getStatus());
            startTimeText.setText(deviceDetail.getStartupTime());
            runningTimeText.setText(deviceDetail.getRunTime());
        }
    }

    private void setListeners() {
        // A tap anywhere on the title bar closes the activity.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The tapped board is passed to BoardInfoActivity under the "bean" key, which that
                // activity reads.
                Intent intent = new Intent();
                intent.putExtra("bean", (Serializable)boards.get(position));
                intent.setClass(BoardDetailActivity.this, BoardInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Keeps boards whose normalized name is non-null and contains neither "FAN" nor "PWR". For
     * example, if normalization leaves them unchanged, MPU, FAN1 and PWR2 list only MPU. Entries
     * are appended to those already held, so a second call adds to the earlier list. An empty list
     * returns before any adapter is set, and each non-empty call sets a new adapter.
     */
    @Override
    public void showBoards(List<BoardBean> list) {
        if (list.isEmpty()){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            String boardName = NetworkUtil.normalize(list.get(i).getBoardName());
            if (boardName == null || boardName.contains("FAN") || boardName.contains("PWR")) {
                continue;
            } else {
                boards.add(list.get(i));
            }
        }
        adapter = new BoardAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onBoardsCleared() {
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Each row shows a board's name and ESN from boards, and the item id is simply the position.
     */
    private class BoardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return boards.size();
        }

        @Override
        public Object getItem(final int position) {
            return boards.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            ViewHolder viewHolder;
            View v = convertView;
            // Rows are inflated once and then reused, and the ViewHolder kept in the row's tag
            // spares the view lookups on each bind.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                v = LayoutInflater.from(BoardDetailActivity.this).inflate(R.layout.item_board_listview, null);
                viewHolder.nameView = (TextView)v.findViewById(R.id.tv_board_name);
                viewHolder.esnView = (TextView)v.findViewById(R.id.tv_board_esn);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)v.getTag();
            }
            viewHolder.nameView.setText(boards.get(position).getBoardName());
            viewHolder.esnView.setText(boards.get(position).getBoardEsn());
            return v;
        }
    }

    private class ViewHolder {
        TextView nameView;

        TextView esnView;
    }

    /**
     * Finishes when the tapped view has the back button id title_back.
     */
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.title_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_detail);
        context = this;
        // Views must be bound before the listeners and intent data use them.
        initView();
        setListeners();
        populateFromIntent();
        loadBoardFrame();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Acts only on result code 200 with data present and a device held. The name label is set from
     * the held name before the bundle's name is applied, so it shows the name from before this
     * result. Description, latitude, longitude and group replace held values only when non-empty.
     * Latitude and longitude go through Float.parseFloat, which throws NumberFormatException on
     * non-numeric text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == 200) {
            if (intent == null) {
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            Bundle bundle = safeIntent.b();
            if (deviceDetail == null) {
                return;
            }
            if (null != nameText) {
                nameText.setText(deviceDetail.getDeviceName());
                if (!TextUtils.isEmpty(bundle.getString("name"))) {
                    deviceDetail.setDeviceName(bundle.getString("name"));
                }
            }
            if (!TextUtils.isEmpty(bundle.getString("description"))) {
                deviceDetail.setDescription(bundle.getString("description"));
            }
            if (!TextUtils.isEmpty(bundle.getString("latitude"))) {
                deviceDetail.setGisLat(Float.parseFloat(bundle.getString("latitude")));
            }
            if (!TextUtils.isEmpty(bundle.getString("longitude"))) {
                deviceDetail.setGisLon(Float.parseFloat(bundle.getString("longitude")));
            }
            if (!TextUtils.isEmpty(bundle.getString("group"))) {
                deviceDetail.setDeviceGroupName(bundle.getString("group"));
            }
        }
    }
}

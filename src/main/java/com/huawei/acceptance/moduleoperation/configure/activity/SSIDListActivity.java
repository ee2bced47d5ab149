/*
 * Shows the SSIDs of the current site in a list and lets the user create, edit or delete them. An
 * SsidPresenter built with this activity as its view loads the list on each resume (except in demo
 * mode) and hands it back through setSsidList, which refills the same list object the adapter was
 * given. The "TYPE" intent extra switches the screen into a guided mode: the quick-action layout
 * replaces the create button, and "TYPE_DEMO" seeds one local demo SSID and skips every server
 * call. Tapping a row opens a popup anchored to that row's more icon, offering modify and a
 * confirmed delete. A first press of the back key always leads to the equipment-group switch
 * screen.
 */
package com.huawei.acceptance.moduleoperation.configure.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ResponseCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.controllerbean.bean.SSIDBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.SSIDEntity;
import com.huawei.acceptance.libcommon.controllerbean.device.SsidAuthBean;
import com.huawei.acceptance.libcommon.network.HttpRequestManager;
import com.huawei.acceptance.libcommon.tools.AssetTextReader;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import unnamed.ResourceUtils;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.CommonAdapter;
import unnamed.ViewHolder;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.activity.SwitchEquipmentGroupActivity;
import com.huawei.acceptance.moduleoperation.mvp.presenter.SsidPresenter;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.SSIDActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.SingleAcceptActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SSIDListActivity extends BaseActivity implements SsidListView, AdapterView.OnItemClickListener {
    /**
     * Backing list for the adapter; it is only changed in place (clear, addAll, add, remove),
     * never reassigned, so the adapter built in setupAdapter keeps seeing current contents.
     */
    private List<SSIDBean> ssidList = new ArrayList<>();
    private Context context;
    private SsidPresenter presenter;
    /**
     * Filled from the "groupid" extra in initView and handed to the presenter through getGroupId;
     * getStringExtra yields null when the extra is absent.
     */
    private String groupId = "";
    private TitleBar titleBar;
    private ImageView backButton;
    private TextView createButton;
    private ListView listView;
    private View noDataView;
    private SSIDEntity ssidEntity = new SSIDEntity();
    /**
     * Read from the "TYPE" extra in onCreate; null or empty means plain list mode, while
     * "TYPE_DEMO" and "TYPE_QUICK" pick where the skip button leads. Checks use TextUtils.isEmpty
     * or a literal's equals, so a null value is handled.
     */
    private String type = "";
    private CommonAdapter adapter;

    /**
     * Must run before setupAdapter, which uses listView found here. The item-click listener set
     * here is later replaced by the one installed in setupAdapter.
     */
    private void initView() {
        titleBar = findViewById(R.id.asl_title_bar);
        titleBar.setTitleWithBack(
            ResourceUtils.getString(com.huawei.acceptance.moduleoperation.R.string.new_guide_configure_ssidtitle,
                this),
            this);
        backButton = findViewById(R.id.title_back);
        createButton = findViewById(R.id.ssid_create);

        // 给两个按钮添加监听事件
        backButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        // The presenter is created here, so onResume's null check only matters if onResume could
        // run before onCreate finished.
        presenter = new SsidPresenter(this);
        noDataView = findViewById(R.id.layoutNodata);
        listView = findViewById(R.id.ssid_listview);
        listView.setOnItemClickListener(this);
        groupId = getIntent().getStringExtra("groupid");
    }

    /**
     * Removes the row at position. Demo entries are dropped at once; otherwise the row is removed
     * only after the server replies with errcode "0", so a failed delete leaves the list
     * untouched.
     */
    final void deleteSsid(int position) {
        // demo entries exist only locally
        if (!TextUtils.isEmpty(type) && "TYPE_DEMO".equals(type)) {
            ssidList.remove(position);
            adapter.notifyDataSetChanged();
            if (CollectionUtils2.isEmpty(ssidList)) {
                showEmptyView();
            }

            return;
        }

        String siteId = SingleApplication.getInstance().getDeviceGroupId();
        String url = "https://" + PreferenceHelper.getInstance(context).getString("campusip", "campus.example")
            + "/controller/campus/v3/networkconfig/site/" + siteId + "/apssid";
        // The body is built by hand; for an SSID id "abc" it reads {"ids": ["abc"]}.
        String body = "{\"ids\": [\"" + ssidList.get(position).getId() + "\"]}";
        HttpRequestManager.getInstance(context).delete(url, body, new ResponseCallback<Object>() {
            @Override
            public void onJsonResponse(int tag, String flag, JSONObject json, String errcode) {
                // optString returns an empty string for a missing key, so a reply without errcode
                // lands in the error branch.
                if (json.optString("errcode").equals("0")) {
                    ssidList.remove(position);
                    adapter.notifyDataSetChanged();
                    if (CollectionUtils2.isEmpty(ssidList)) {
                        showEmptyView();
                    }

                    Toast.makeText(context, getString(
                        com.huawei.acceptance.moduleoperation.R.string.wlan_delete_device_success),
                        Toast.LENGTH_SHORT).show();
                } else {
                    // The server's errmsg is shown when present, otherwise the generic create_fail
                    // text.
                    String errorMsg = json.optString("errmsg");
                    Toast.makeText(context,
                        TextUtils.isEmpty(errorMsg) ? getString(
                            com.huawei.acceptance.moduleoperation.R.string.create_fail) : errorMsg,
                        Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int tag, String error, Exception e) {
                // Transport failures show the same generic text as a server error without a
                // message.
                Toast.makeText(context, getString(
                    com.huawei.acceptance.moduleoperation.R.string.create_fail),
                    Toast.LENGTH_SHORT).show();
            }
        }, context);
    }

    /**
     * Stores the demo name and equipNum in preferences, then starts an activity by explicit
     * component name and closes this screen; the skip button passes 1.
     */
    private void openDemoSite(int equipNum) {
        PreferenceHelper.getInstance(this).put("local_ssid_name", "demo");
        PreferenceHelper.getInstance(this).put("local_ssid_type", equipNum);
        Intent intent = new Intent();
        ComponentName com = new ComponentName("com.huawei.acceptance",
            "com.huawei.acceptance.modulestation.demo.DemoSiteActivity");
        intent.setComponent(com);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the editor without finishing, so returning here triggers onResume, which reloads the
     * list.
     */
    private void openSsidEdit(int position) {
        Intent intent = new Intent(context, SSIDActivity.class);
        intent.putExtra("BEAN", ssidList.get(position));
        startActivity(intent);
    }

    /**
     * Continues the quick flow without a floor image and closes this screen.
     */
    private void openSingleAccept() {
        Intent intent = new Intent(context, SingleAcceptActivity.class);
        intent.putExtra("isExistFloorImage", false).putExtra("flag", true);
        startActivity(intent);
        finish();
    }

    /**
     * Binds each row's name with a green dot for enabled and grey for disabled SSIDs, then fills
     * the remaining fields in bindSsidItem.
     */
    private void setupAdapter() {
        adapter = new CommonAdapter<SSIDBean>(this, ssidList,
            R.layout.ssid_list_item) {
            @Override
            public void convert(ViewHolder holder, SSIDBean ssidBean) {
                if (ssidBean == null) {
                    return;
                }

                TextView title = (TextView) holder.getView(R.id.network_list_item_ssid_name);
                title.setText(ssidBean.getName());
                Drawable dwRight;
                if (ssidBean.isEnable()) {
                    dwRight = ResourceUtils.getDrawable(
                        com.huawei.acceptance.moduleoperation.R.drawable.circle_shape_green);
                } else {
                    dwRight = ResourceUtils.getDrawable(
                        com.huawei.acceptance.moduleoperation.R.drawable.circle_shape_grey);
                }

                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first; without this the dot would not appear.
                dwRight.setBounds(0, 0, dwRight.getMinimumWidth(), dwRight.getMinimumHeight());
                title.setCompoundDrawables(dwRight, null, null, null);

                bindSsidItem(holder, ssidBean);
            }
        };

        // Replaces the listener set in initView; a tap anywhere on a row opens the popup for that
        // row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // The popup is anchored to the row's more icon and placed to its left by
                // showMorePopup.
                View maoreView = view.findViewById(R.id.imgMore);
                showMorePopup(maoreView, position);
            }
        });

        listView.setAdapter(adapter);
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setSsidList(List<SSIDBean> ssidList) {
        // Results arriving before the adapter exists or while the screen is closing are ignored.
        if (adapter == null || isFinishing()) {
            return;
        }

        // A null or empty result only swaps in the empty view; the backing list keeps its earlier
        // items, hidden behind it.
        if (ssidList == null || ssidList.isEmpty()) {
            showEmptyView();
        } else {
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // Clearing and refilling keeps the list object shared with the adapter instead of
            // replacing it.
            this.ssidList.clear();
            this.ssidList.addAll(ssidList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Demo entry: connection mode "nat" is shown as "NAT", encryption "WPA2", and the auth mode is
     * left null, so bindSsidItem labels it a secure network. Needs the adapter, so it runs after
     * setupAdapter.
     */
    private void addDemoSsid() {
        SSIDBean ssidBean = new SSIDBean();
        ssidBean.setName("demo");
        ssidBean.setEnable(true);
        ssidBean.setConnectionMode("nat");
        ssidBean.setRelativeRadios(7);

        SsidAuthBean ssidAuth = new SsidAuthBean();
        ssidAuth.setPskEncryptType("WPA2");
        ssidBean.setSsidAuth(ssidAuth);

        ssidList.add(ssidBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the list and shows the no-data layout; called when loading returns nothing or the last
     * row is deleted.
     */
    private void showEmptyView() {
        noDataView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 200 comes from the create button; only result code 201 triggers an explicit
        // reload on top of the one done in onResume.
        if (requestCode == 200 && resultCode == 201) {
            presenter.loadSsidList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Title text and back arrow both close the screen.
        if (id == R.id.tv_title || id == R.id.title_back) {
            finish();
        } else if (id == R.id.ssid_create) {
            Intent intent = new Intent(SSIDListActivity.this, SSIDActivity.class);
            // Started for result with code 200 so onActivityResult can reload after a create.
            startActivityForResult(intent, 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssid_list);
        // context is set before initView because later callbacks use it for toasts, requests and
        // dialogs.
        context = this;
        initView();

        // type is read after initView but before setupAdapter and the button handlers, which all
        // depend on it.
        type = getIntent().getStringExtra("TYPE");
        setupAdapter();
        View layoutQuick = findViewById(R.id.layoutQuick);
        // Only acts in guided modes: opens the SSID editor for a new entry (null bean) and closes
        // this screen.
        findViewById(R.id.btnCreate).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(type)) {
                openSsidActivity(type, null);
            }
        });

        // Demo mode goes to the demo site with equipment number 1; quick mode goes to single
        // acceptance; plain mode does nothing.
        findViewById(R.id.btnSkip).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(type) && "TYPE_DEMO".equals(type)) {
                openDemoSite(1);
            } else if (!TextUtils.isEmpty(type) && "TYPE_QUICK".equals(type)) {
                openSingleAccept();
            }
        });

        // In a guided mode the quick-action bar replaces the create button, and demo mode adds its
        // local entry.
        if (!TextUtils.isEmpty(type)) {
            layoutQuick.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.GONE);

            if ("TYPE_DEMO".equals(type)) {
                addDemoSsid();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    protected void onDestroy() {
        // Outstanding requests tagged with this context are cancelled so their callbacks do not
        // reach a destroyed screen; demo mode issues no delete requests.
        if (!"TYPE_DEMO".equals(type)) {
            HttpRequestManager.getInstance(context).cancelRequest((Object) context);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 跳转到切换本地设备界面
            Intent intent = new Intent(this, SwitchEquipmentGroupActivity.class);
            // CLEAR_TOP reuses an existing switch screen in the back stack and removes the
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("1", 135);
            startActivity(intent);
            finish();
            // Returning true consumes the event, so the default back handling does not also run.
            return true;
        } else {
            // 如果不是back键正常响应
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the front, which also covers edits opened
        // without a result; demo mode keeps only its local list.
        if (!"TYPE_DEMO".equals(type)) {
            if (presenter != null) {
                presenter.loadSsidList();
            }
        }
    }

    /**
     * Builds a focusable popup with modify and delete actions for the row at position; outside
     * touches dismiss it.
     */
    private void showMorePopup(View anchor, final int position) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_more, null);
        PopupWindow mPopWindow = new PopupWindow(contentView,
            (int) context.getResources().getDimension(R.dimen.qb_px_240),
            (int) context.getResources().getDimension(R.dimen.qb_px_160));
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 获取要在窗口显示的view的位置
        int[] location = new int[2];
        // Screen coordinates of the anchor are needed because showAtLocation positions in screen
        // space.
        anchor.getLocationOnScreen(location);

        // 设置点击事件
        TextView tvModify = contentView.findViewById(R.id.tv_modify);
        // Plain mode opens the editor and keeps this screen; guided modes reopen the editor with
        // type and bean and close this screen.
        tvModify.setOnClickListener(v -> {
            mPopWindow.dismiss();
            if (TextUtils.isEmpty(type)) {
                openSsidEdit(position);
            } else {
                openSsidActivity(type, ssidList.get(position));
            }
        });

        // 删除
        TextView tvDelete = contentView.findViewById(R.id.tv_delete);
        // Deletion needs confirmation; the dialog cannot be closed by touching outside, and its
        // listener receives this activity and the row position.
        tvDelete.setOnClickListener(v -> {
            mPopWindow.dismiss();
            String msg = getString(R.string.aum_opera_delete_tip);
            OptionDialog dialog = new OptionDialog(context, msg, new SsidDeleteListener(this, position), 0);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        });

        // Places the popup's left edge one popup-width left of the anchor, top-aligned; for an
        // anchor at x=900 and a popup 300 px wide it starts at x=600.
        mPopWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
            (location[0] - mPopWindow.getWidth()), location[1]);
    }

    /**
     * Passes the guided type and optional bean to the editor and closes this screen, so changes
     * show up only when the flow returns here anew.
     */
    private void openSsidActivity(String type, SSIDBean ssidBean) {
        Intent intent = new Intent(context, SSIDActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("BEAN", ssidBean);
        startActivity(intent);
        finish();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills mode, radios, encryption and connection-mode text for one row; relies on convert
     * having already skipped null beans.
     */
    private void bindSsidItem(ViewHolder holder, SSIDBean ssidBean) {
        // SSID安全加密类型
        TextView modeValue = (TextView) holder.getView(R.id.network_list_item_mode_value);
        // Mode text: null or unknown mode shows secure, "open" shows open, and "psk" shows
        // semi-open; with no auth object the text is cleared.
        if (ssidBean.getSsidAuth() != null) {
            if (ssidBean.getSsidAuth().getMode() == null) {
                modeValue.setText(ResourceUtils.getString(
                    com.huawei.acceptance.moduleoperation.R.string.wlan_network_list_item_mode_secure_network,
                    this));
            } else {
                if (ssidBean.getSsidAuth().getMode().equals("open")) {
                    modeValue.setText(ResourceUtils.getString(
                        com.huawei.acceptance.moduleoperation.R.string.wlan_network_list_item_mode_open,
                        this));
                } else if (ssidBean.getSsidAuth().getMode().equals("psk")) {
                    modeValue.setText(ResourceUtils.getString(
                        com.huawei.acceptance.moduleoperation.R.string.wlan_network_list_item_mode_semi_open_network,
                        this));
                } else {
                    modeValue.setText(ResourceUtils.getString(
                        com.huawei.acceptance.moduleoperation.R.string.wlan_network_list_item_mode_secure_network,
                        this));
                }
            }
        } else {
            modeValue.setText("");
        }

        TextView txtRadios = (TextView) holder.getView(R.id.txtRadios);
        TextView txtEncryptMode = (TextView) holder.getView(R.id.txtEncryptMode);
        TextView txtConnectMode = (TextView) holder.getView(R.id.txtNetConnectMode);
        txtRadios.setText(AssetTextReader.getRadiosText(ssidBean.getRelativeRadios(),
            ResourceUtils.getString(R.string.campus_radios_type, this)));

        // Without an auth object, or with an empty encryption type, the open-type text is shown
        // after the hint; otherwise the value is passed through NetworkStrings.toUpperAscii.
        String encryptHint = ResourceUtils.getString(R.string.campus_encryption_type, this);
        if (ssidBean.getSsidAuth() != null) {
            String encrypt = ssidBean.getSsidAuth().getPskEncryptType();
            txtEncryptMode.setText(encryptHint + (TextUtils.isEmpty(encrypt) ? getString(
                R.string.aum_opera_opentype) : NetworkStrings.toUpperAscii(encrypt)));
        } else {
            txtEncryptMode.setText(encryptHint + getString(R.string.aum_opera_opentype));
        }

        String connectModeHint = ResourceUtils.getString(R.string.campus_connect_type, this);
        // Locale.ROOT keeps the upper-casing independent of the device language; "nat" becomes
        // "NAT".
        txtConnectMode.setText(
            connectModeHint + ssidBean.getConnectionMode().toUpperCase(Locale.ROOT));
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }
}

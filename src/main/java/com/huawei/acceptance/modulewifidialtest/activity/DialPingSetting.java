package com.huawei.acceptance.modulewifidialtest.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import unnamed.TextChangeListener;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.EditTextWatcher;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NumberParser;
import unnamed.DensityUtil;
import unnamed.JsonUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.listener.WebsiteInputListener;
import com.huawei.acceptance.modulewifidialtest.view.WebsiteInputDialog;
import unnamed.SaveSettingsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the ping count, packet size and up to three ping targets, and returns the updated
 * scenesBean with RESULT_OK.
 */
public class DialPingSetting extends BaseActivity implements TextChangeListener, View.OnClickListener {

    private Context context;

    private EditText pingNumEdit;

    private EditText pingSizeEdit;

    private Drawable errorIcon;

    private Intent intent;

    private ListView websiteList;

    private ScenesBean scenesBean;

    private int pingCount;

    private int pingSize;

    private PreferenceHelper settingsStore;

    private DhcpInfo dhcpInfo;

    private WebsiteAdapter websiteAdapter;
    //默认规则参数校验
    private boolean countValid = true;

    private boolean sizeValid = true;

    private List<String> websites = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_ping);
        context = this;
        settingsStore = PreferenceHelper.getInstance(this);
        WifiManager wm = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
        dhcpInfo = wm.getDhcpInfo();
        initView();
        // The order matters: initView must create the fields first, and loadSettings must set
        // pingCount and pingSize before init writes them into the fields.
        loadSettings();
        init();
        // Watchers are attached after init, so the initial setText calls do not trigger
        // onTextChange.
        bindListeners();
    }

    private void init() {
        pingNumEdit.setText(String.valueOf(pingCount));
        pingSizeEdit.setText(String.valueOf(pingSize));
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_acceptancereport_ping), this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);
        pingNumEdit = (EditText) findViewById(R.id.et_ping_num);
        pingSizeEdit = (EditText) findViewById(R.id.et_ping_size);
        //新增网址输入栏的布局的创建
        RelativeLayout rl_add_website = (RelativeLayout) findViewById(R.id.rl_add_website);
        rl_add_website.setOnClickListener(this);
        // If the stored list is missing or empty, the Wi-Fi DHCP gateway becomes the only target.
        String listJson = settingsStore.getString("ping_server_list", "[]");
        List<String> list = JsonUtils.fromJson(listJson, new com.google.gson.reflect.TypeToken<List<String>>() {
        }.getType());
        websiteList = (ListView) findViewById(R.id.lv_ping_website);
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            list.add(Formatter.formatIpAddress(dhcpInfo.gateway));
        }else {
            // Only the first stored entry is kept on load, so extra saved targets are dropped the
            // next time the screen opens.
            if(list.size() > 1) {
                String firstTarget = list.get(0);
                list = new ArrayList<>();
                list.add(firstTarget);
            }
        }
        websites.addAll(list);
        websiteAdapter = new WebsiteAdapter(context, websites);
        websiteList.setAdapter(websiteAdapter);
    }

    private void addWebsite() {
        // This cap of three matches the most rows WebsiteAdapter.getCount will show.
        if (websites.size() >= 3) {
            ToastUtil2.getInstance().showToast(context, context.getString(R.string.number_upper_limit));
            return;
        }
        String title = getResources().getString(R.string.acceptance_select_web_site2);
        String hint = context.getString(R.string.ip_or_website);
        WebsiteInputDialog dialog = new WebsiteInputDialog(context, title, hint, "", new WebsiteInputListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String s) {
                // Duplicates are found with String.equals, so the comparison is exact and
                // case-sensitive.
                if (websites.indexOf(s) >= 0) {
                    ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url, context));
                    return;
                }
                websites.add(s);
                websiteAdapter.notifyDataSetChanged();
            }
        });
        dialog.setAddMode(true);
        dialog.show();
        dialog.setCancelText(getString(R.string.cancel));
    }

    private void loadSettings() {
        intent = getIntent();
        // saveAndExit calls methods on this object, so the launching intent must carry a
        // "scenesBean" extra.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");

        pingCount = settingsStore.getInt("ping_check_time", 5);
        pingSize = settingsStore.getInt("ping_check_size", 32);
    }

    private void saveAndExit() {
        // The result goes back in a new Intent carrying the updated scenesBean, not in the intent
        // that started the screen.
        intent = new Intent();
        String listJson = JsonUtils.toJson(websites);
        settingsStore.putString("ping_server_list", listJson);

        // pingCount and pingSize hold the last parsed text; the validity flags in onBackPressed
        // keep out-of-range values from reaching this point.
        scenesBean.getWifiMonitorTimes().setPingTime(pingCount);
        scenesBean.getWifiMonitorTimes().setPingSize(pingSize);
        settingsStore.putInt("ping_check_time", pingCount);
        settingsStore.putInt("ping_check_size", pingSize);
        intent.putExtra("scenesBean", scenesBean);
        setResult(RESULT_OK, intent);

        finish();
    }
    //进行重置步骤：这里用清空list表单再重新添加默认网关的方式进行重置
    private void resetDefaults() {
        websites.clear();
        websites.add(Formatter.formatIpAddress(dhcpInfo.gateway));
        websiteAdapter.notifyDataSetChanged();
        pingCount = 5;
        pingSize = 32;
        // init rewrites both fields, so they show 5 and 32 again.
        init();
    }

    private void bindListeners() {
        pingNumEdit.addTextChangedListener(new EditTextWatcher(pingNumEdit, "", this));
        pingSizeEdit.addTextChangedListener(new EditTextWatcher(pingSizeEdit, "", this));
        websiteList.setOnItemClickListener((parent, view, position, id) -> {
            String title = getResources().getString(R.string.acceptance_select_web_site2);
            String hint = context.getString(R.string.galaxy_ping_dialog_hint);
            WebsiteInputDialog dialog = createWebsiteDialog(position, title, hint, websites.get(position));
            dialog.setAddMode(false);
            dialog.show();
        });
    }

    public static class WebsiteAdapter extends BaseAdapter {

        private Context context;

        private List<String> websites;

        public WebsiteAdapter(Context context, List<String> websites) {
            this.context = context;
            this.websites = websites;
        }

        @Override
        public int getCount() {
            // 最多显示三个网址
            return Math.min(websites.size(),3);
        }

        @Override
        public Object getItem(int position) {
            return websites.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_timing_ping_setting, null);
                holder.label = (TextView) convertView.findViewById(R.id.tv_ping_label);
                holder.website = (TextView) convertView.findViewById(R.id.tv_ping_website);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Labels are numbered from one: position 0 shows the label text followed by 1.
            holder.label.setText(context.getString(R.string.acceptance_dafault_website) + (position + 1));
            holder.website.setText(websites.get(position));
            return convertView;
        }

        static class ViewHolder {
            TextView label;
            TextView website;
        }
    }

    private void showResetDialog() {

        SaveSettingsDialog templateDialog = new SaveSettingsDialog(context);
        templateDialog.show();
        // The dialog is dismissed before the defaults are restored.
        templateDialog.getConfirmButton().setOnClickListener(v -> {
            templateDialog.dismiss();
            resetDefaults();
        });
    }

    @Override
    public void onBackPressed() {
        // An invalid count or size blocks saving; confirming the dialog leaves without saving or
        // setting a result.
        if (!countValid || !sizeValid) {
            OptionDialog optionDialog = new OptionDialog(context,
                    getString(R.string.acceptance_save_dialog_content),
                    new ActionCallback() {
                        @Override
                        public void onCancel(int position) {

                        }

                        @Override
                        public void onConfirm(int position) {
                            DialPingSetting.this.finish();
                        }
                    }, 252);
            optionDialog.show();
        } else {
            saveAndExit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.right_text) {
            showResetDialog();
        } else if (id == R.id.rl_add_website) {
            addWebsite();
        }
    }

    @Override
    public void onTextChange(EditText editText, String editBefore, String editAfter) {
        int id = editText.getId();
        if (id == R.id.et_ping_num) {
            // The parsed value is kept even when it is out of range; only countValid records
            // whether it may be saved.
            pingCount = NumberParser.parseInt(editAfter);
            // Both bounds are exclusive, so valid counts are 1 through 1000.
            countValid = checkRange(pingCount, pingNumEdit, 0, 1001);
        } else if (id == R.id.et_ping_size) {
            pingSize = NumberParser.parseInt(editAfter);
            // Valid sizes are 20 through 9600.
            sizeValid = checkRange(pingSize, pingSizeEdit, 19, 9601);
        }
    }

    /**
     * Returns true only when minExclusive < value < maxExclusive; for example, with 19 and 9601,
     * 19 and 9601 are rejected and 20 and 9600 are accepted.
     */
    private boolean checkRange(int value, EditText editText, int minExclusive, int maxExclusive) {
        if (value < minExclusive || value > maxExclusive || value == minExclusive || value == maxExclusive) {
            // The error icon is built once, sized to 20 dp, and shared by both fields.
            if (errorIcon == null) {
                int widthHeight = DensityUtil.dipToPx(context, 20f);
                errorIcon = getResources().getDrawable(R.mipmap.notcomplete);
                errorIcon.setBounds(0, 0, widthHeight, widthHeight);
            }
            editText.setCompoundDrawables(null, null, errorIcon, null);
            return false;
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            return true;
        }
    }

    private WebsiteInputDialog createWebsiteDialog(final int position, String title, String hint, String website) {
        // position is fixed when the dialog opens and later refers to that index in websites.
        WebsiteInputDialog dialog = new WebsiteInputDialog(context, title, hint, website, new WebsiteInputListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String s) {
                //如果修改后没有值，并且原来列表中就只有一个值，则提醒不能为空
                if (s.isEmpty() && websites.size() == 1) {
                    ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.acceptance_port_ip_not_null, context));
                    return;
                }
                //如果修改后的值为空，则删除这一项网址
                if (s.isEmpty()) {
                    websites.remove(position);
                    websiteAdapter.notifyDataSetChanged();
                    return;
                }
                // 不做改动
                if (s.equals(website)) {
                    return;
                }
                // 判断重复
                if (websites.contains(s)) {
                    ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url, context));
                    return;
                }
                //替换掉原来的网址
                websites.set(position, s);
                websiteAdapter.notifyDataSetChanged();
            }
        });
        return dialog;
    }
}

/*
 * Loads the connection count, four time thresholds and the URL list (stored as JSON) from
 * preferences and shows them in edit fields and a list. Watchers send edits to onTextChange, which
 * stores parsed values and rechecks ranges, setting per-field validity flags. URLs are added
 * through the add button, with at most three, no duplicates and none empty, or edited through the
 * adapter's onItemEdit callback. On back press the values are saved if every flag is true;
 * otherwise a dialog offers to leave without saving.
 */
package com.huawei.acceptance.modulewifidialtest.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import unnamed.TextChangeListener;
import unnamed.DensityUtil;
import unnamed.NumberParser;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.EditTextWatcher;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.adapter.UrlListAdapter;
import com.huawei.acceptance.modulewifidialtest.codec.DialTestDataHelper;
import com.huawei.acceptance.modulewifidialtest.listener.WebsiteInputListener;
import com.huawei.acceptance.modulewifidialtest.view.WebsiteInputDialog;
import unnamed.JsonUtils;
import unnamed.SaveSettingsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings for the web connectivity test: connection count, four time thresholds and up to three
 * URLs. Everything is stored in PreferenceHelper; no result is returned to the caller.
 */
public class DialWebConnectSetting extends BaseActivity implements TextChangeListener, View.OnClickListener,
        UrlListAdapter.OnItemEditListener
{
    private Context context;

    private ListView urlListView;

    /**
     * This same list instance is given to UrlListAdapter, so changing it and calling
     * notifyDataSetChanged refreshes the view.
     */
    private List<String> urlList;

    private PreferenceHelper appPrefs;

    private UrlListAdapter urlAdapter;

    private LastInputEditText signalNumEdit;

    private EditText pingMinEdit;

    private EditText pingExcellentEdit;

    private EditText pingGoodEdit;

    private EditText pingMaxEdit;

    private TextView addButton;

    /**
     * Thresholds must rise strictly: fullTime < excellentTime < goodTime < zeroTime, from 0 up to
     * 15000.
     */
    private int fullTime;

    private int excellentTime;

    private int goodTime;

    private int zeroTime;

    /**
     * Connection count; accepted from 1 to 1000.
     */
    private int connectTimes;

    /**
     * The flags start true, so untouched fields do not block saving.
     */
    private boolean signalNumValid = true;

    private boolean pingMinValid = true;

    private boolean pingExcellentValid = true;

    private boolean pingGoodValid = true;

    private boolean pingMaxValid = true;

    /**
     * Created on the first failed check and shared by every field.
     */
    private Drawable notCompleteIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initView must run before loadSettings, which binds the adapter to urlListView. init
        // needs urlAdapter from loadSettings. Watchers come last, so the initial setText calls
        // bypass onTextChange.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_web_connect_setting);
        context = this;
        initView();
        loadSettings();
        init();
        addWatchers();
    }

    /**
     * Stores the changed threshold, then rechecks all four, since each field's bounds are its
     * neighbours. With the defaults 2000, 3000, 6000 and 10000 all are valid. Setting
     * excellentTime to 6000 makes both excellentTime and goodTime invalid, because each now equals
     * a bound.
     */
    private void updateValue(int id, int value)
    {
        if (id == R.id.et_ping_min)
        {
            fullTime = value;
        }
        else if (id == R.id.et_ping_excellent)
        {
            excellentTime = value;
        }
        else if (id == R.id.et_ping_good)
        {
            goodTime = value;
        }
        else if (id == R.id.et_ping_max)
        {
            zeroTime = value;
        }
        // The outer bounds -1 and 15001 are exclusive, so 0 and 15000 are the extreme accepted
        // values.
        pingMinValid = checkRange(fullTime, pingMinEdit, -1, excellentTime);
        pingExcellentValid = checkRange(excellentTime, pingExcellentEdit, fullTime, goodTime);
        pingGoodValid = checkRange(goodTime, pingGoodEdit, excellentTime, zeroTime);
        pingMaxValid = checkRange(zeroTime, pingMaxEdit, goodTime, 15001);
    }

    /**
     * Pushes the fields into the views. From onCreate this runs before watchers exist. From
     * resetDefaults the watchers see these setText calls and recheck every field.
     */
    private void init()
    {
        pingMinEdit.setText(String.valueOf(fullTime));
        signalNumEdit.setText(String.valueOf(connectTimes));
        pingGoodEdit.setText(String.valueOf(goodTime));
        pingExcellentEdit.setText(String.valueOf(excellentTime));
        pingMaxEdit.setText(String.valueOf(zeroTime));
        pingExcellentEdit.setHint("0~15000");
        pingMinEdit.setHint("0~15000");
        pingMaxEdit.setHint("0~15000");
        pingGoodEdit.setHint("0~15000");
        urlAdapter.notifyDataSetChanged();
        // The list height is recomputed after each change to the list's contents.
        DialTestDataHelper.adjustListHeight(urlListView);
    }

    private void initView()
    {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_web_connect), this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);
        signalNumEdit = (LastInputEditText) findViewById(R.id.et_signal_num);
        pingMinEdit = (EditText) findViewById(R.id.et_ping_min);
        pingExcellentEdit = (EditText) findViewById(R.id.et_ping_excellent);
        pingGoodEdit = (EditText) findViewById(R.id.et_ping_good);
        pingMaxEdit = (EditText) findViewById(R.id.et_ping_max);
        urlListView = findViewById(R.id.list_url);
        addButton = findViewById(R.id.tv_add);
        addButton.setOnClickListener(this);
    }

    /**
     * Drops one URL and resizes the list.
     */
    private void removeUrl(int position)
    {
        urlList.remove(position);
        urlAdapter.notifyDataSetChanged();
        DialTestDataHelper.adjustListHeight(urlListView);
    }

    /**
     * Missing preferences fall back to the same defaults that resetDefaults uses. The URL list
     * defaults to a JSON array with one site.
     */
    private void loadSettings()
    {
        appPrefs = PreferenceHelper.getInstance(context);
        connectTimes = appPrefs.get("web_connectivity_time", 3);
        fullTime = appPrefs.get("web_connectivity_full", 2000);
        excellentTime = appPrefs.get("web_connectivity_excellent", 3000);
        goodTime = appPrefs.get("web_connectivity_good", 6000);
        zeroTime = appPrefs.get("web_connectivity_zero", 10000);
        urlList = new ArrayList<>();
        String urls = appPrefs.get("web_connect_url_list", "[\"www.baidu.com\"]");
        // An empty stored string skips parsing and leaves the list empty.
        if (!urls.isEmpty())
        {
            urlList.addAll(JsonUtils.parseList(urls, String.class));
        }
        urlAdapter = new UrlListAdapter(context, urlList, this);
        urlAdapter.setLabel(ResourceUtil.getString(R.string.acceptance_dafault_website, context));
        urlListView.setAdapter(urlAdapter);
    }


    /**
     * Called only when all flags are true. An empty list gets the default site back before it is
     * stored, so the saved JSON always holds at least one URL.
     */
    private void saveSettings()
    {
        appPrefs.put("web_connectivity_time", connectTimes);
        appPrefs.put("web_connectivity_full", fullTime);
        appPrefs.put("web_connectivity_excellent", excellentTime);
        appPrefs.put("web_connectivity_good", goodTime);
        appPrefs.put("web_connectivity_zero", zeroTime);
        if (urlList.isEmpty())
        {
            urlList.add("www.baidu.com");
        }
        appPrefs.put("web_connect_url_list", JsonUtils.toJson(urlList));
        finish();
    }

    /**
     * Clearing and refilling urlList keeps the object the adapter holds. Nothing is stored until
     * the next save.
     */
    private void resetDefaults()
    {
        connectTimes = 3;
        fullTime = 2000;
        excellentTime = 3000;
        goodTime = 6000;
        zeroTime = 10000;
        urlList.clear();
        urlList.add("www.baidu.com");
        init();
    }


    /**
     * Each watcher reports to onTextChange with the edit text and the new string.
     */
    private void addWatchers()
    {
        signalNumEdit.addTextChangedListener(new EditTextWatcher(signalNumEdit, "", this));
        pingMinEdit.addTextChangedListener(new EditTextWatcher(pingMinEdit, "", this));
        pingGoodEdit.addTextChangedListener(new EditTextWatcher(pingGoodEdit, "", this));
        pingExcellentEdit.addTextChangedListener(new EditTextWatcher(pingExcellentEdit, "", this));
        pingMaxEdit.addTextChangedListener(new EditTextWatcher(pingMaxEdit, "", this));
    }

    /**
     * Only the confirm button resets; values are written only when the user later goes back.
     */
    private void showResetDialog()
    {
        SaveSettingsDialog pingTemplateDialog = new SaveSettingsDialog(context);
        pingTemplateDialog.show();
        pingTemplateDialog.getConfirmButton().setOnClickListener(v ->
        {
            pingTemplateDialog.dismiss();
            resetDefaults();

        });
    }

    /**
     * Opens an editor for the URL at this position. A non-empty result replaces that entry. An
     * empty result removes the entry unless it is the last row, which then stays unchanged.
     */
    @Override
    public void onItemEdit(final int position)
    {
        String title = getResources().getString(R.string.acceptance_select_web_site2);
        String desc = getResources().getString(R.string.acceptance_server_valid_characters2);
        WebsiteInputDialog urlEditDialog = new WebsiteInputDialog(context, title, desc, urlList.get(position), new WebsiteInputListener()
        {
            @Override
            public void onCancel()
            {
            }

            @Override
            public void onConfirm(String url)
            {
                if (!url.isEmpty())
                {
                    saveUrl(url, position);
                    return;
                }
                if (position != urlList.size() - 1)
                {
                    removeUrl(position);
                }
            }
        });
        // The dialog cannot be dismissed by tapping outside; it closes only through its own
        // buttons.
        urlEditDialog.setCancelable(false);
        urlEditDialog.show();
    }

    @Override
    public void onBackPressed()
    {
        // All five flags must hold to save; otherwise the option dialog lets the user leave
        // without saving or stay.
        if (signalNumValid && pingMinValid && pingExcellentValid && pingGoodValid && pingMaxValid)
        {
            saveSettings();
        }
        else
        {
            new OptionDialog(context, getString(R.string.acceptance_save_dialog_content), new ActionCallback()
            {
                @Override
                public void onConfirm(int position)
                {
                    finish();
                }

                @Override
                public void onCancel(int position)
                {

                }
            }, 252).show();
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.tv_title)
        {
            onBackPressed();
        }
        else if (id == R.id.right_text)
        {
            showResetDialog();
        }
        else if (id == R.id.tv_add)
        {
            // The add button allows at most three URLs.
            if (urlList.size() >= 3)
            {
                ToastUtil2.getInstance().showToast(context, context.getString(R.string.number_upper_limit));
                return;
            }
            String title = getResources().getString(R.string.acceptance_select_web_site2);
            String desc = getResources().getString(R.string.acceptance_server_valid_characters2);
            WebsiteInputDialog urlEditDialog = new WebsiteInputDialog(context, title, desc, "", new WebsiteInputListener() {
                @Override
                public void onCancel()
                {
                }

                @Override
                public void onConfirm(String url)
                {
                    if (url.isEmpty())
                    {
                        ToastUtil2.getInstance().showToast(context,
                                ResourceUtil.getString(R.string.acceptance_port_ip_not_null, context));
                        return;
                    }
                    // Duplicates are found by exact string match through indexOf.
                    if (urlList.indexOf(url) >= 0)
                    {
                        ToastUtil2.getInstance().showToast(context,
                                ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url, context));
                        return;
                    }
                    // Position -1 tells saveUrl to append.
                    saveUrl(url, -1);
                }
            });
            urlEditDialog.setCancelable(false);
            urlEditDialog.show();
        }
    }

    @Override
    public void onTextChange(final EditText editText, final String last, final String newString)
    {
        int id = editText.getId();
        if (id == R.id.et_signal_num)
        {
            connectTimes = NumberParser.parseInt(newString);
            // Both bounds are exclusive: 0 and 1001 fail, 1 to 1000 pass.
            signalNumValid = checkRange(connectTimes, signalNumEdit, 0, 1001);
        }
        else if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good || id == R
                .id.et_ping_max)
        {
            // Thresholds are integers here, unlike the vMOS screen's floats.
            int value = NumberParser.parseInt(newString);
            updateValue(id, value);
        }
    }

    // The value must lie strictly between min and max
    private boolean checkRange(int value, EditText editText, int min, int max)
    {
        if (value < min || value > max || value == min || value == max)
        {
            if (notCompleteIcon == null)
            {
                int size = DensityUtil.dp2px(context, 20f);
                notCompleteIcon = getResources().getDrawable(R.mipmap.notcomplete);
                notCompleteIcon.setBounds(0, 0, size, size);
            }
            editText.setCompoundDrawables(null, null, notCompleteIcon, null);
            return false;
        }
        editText.setCompoundDrawables(null, null, null, null);
        return true;
    }

    /**
     * Position -1 appends the URL; any other position replaces the entry there. The list view is
     * then refreshed and resized.
     */
    private void saveUrl(String url, int position)
    {
        if (position == -1)
        {
            urlList.add(url);
        }
        else
        {
            urlList.set(position, url);
        }
        urlAdapter.notifyDataSetChanged();
        DialTestDataHelper.adjustListHeight(urlListView);
    }
}

/*
 * Site home screen that switches among the device, data and terminal fragments through a bottom
 * menu, all hosted in rl_main_menuContent. initView reads the intent extras, sets the title from
 * the site_type preference, stores group details in preferences and shows the starting tab.
 * Fragments are created the first time they are needed and are afterwards hidden and shown rather
 * than replaced, so each keeps its state between tab switches. A title click leaves for the app's
 * main activity.
 */
package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.demo.ChartStyler;
import com.huawei.acceptance.modulestation.tenant.view.fragment.DataFragment;
import com.huawei.acceptance.modulestation.tenant.view.fragment.DeviceFragment;
import com.huawei.acceptance.modulestation.tenant.view.fragment.TerminalFragment;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.util.ArrayList;
import java.util.List;

public class SiteHome extends BaseActivity implements View.OnClickListener {
    private List<ImageView> menuIcons;

    private List<TextView> menuTexts;

    private DeviceFragment deviceFragment;

    private TerminalFragment terminalFragment;

    private DataFragment dataFragment;

    private FragmentManager fragmentManager;

    private TitleBar titleBar;

    private FragmentTransaction fragmentTransaction;

    /**
     * Device status filter from the "devicestatus" extra, default 0, passed to the device fragment
     * each time it is shown.
     */
    private int deviceStatus;

    /**
     * Group id from the intent. It is stored in preferences and used as the device fragment's
     * search keyword, and it stays null when site_type is not 0.
     */
    private String deviceGroupId;

    /**
     * From the "filter" extra. When true, groupName is not written to preferences, and the value
     * is passed to the device fragment as its group mode.
     */
    private boolean filter = false;

    private Context context;

    // 隐藏所有Fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (deviceFragment != null) {
            transaction.hide(deviceFragment);
        }
        if (dataFragment != null) {
            transaction.hide(dataFragment);
        }
        if (terminalFragment != null) {
            transaction.hide(terminalFragment);
        }
    }

    /**
     * The text and icon lists are filled in the same order (general, device, data, terminal), so
     * one index selects both, matching the showFragment numbers.
     */
    private void initView() {
        menuTexts = new ArrayList<>();
        menuTexts.add((TextView) findViewById(R.id.tv_bottomMenu_general));
        menuTexts.add((TextView) findViewById(R.id.tv_bottomMenu_device));
        menuTexts.add((TextView) findViewById(R.id.tv_bottomMenu_data));
        menuTexts.add((TextView) findViewById(R.id.tv_bottomMenu_terminal));

        menuIcons = new ArrayList<>();
        menuIcons.add((ImageView) findViewById(R.id.imgv_bottomMenu_general));
        menuIcons.add((ImageView) findViewById(R.id.imgv_bottomMenu_device));
        menuIcons.add((ImageView) findViewById(R.id.imgv_bottomMenu_data));
        menuIcons.add((ImageView) findViewById(R.id.imgv_bottomMenu_terminal));

        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setRightText("", this);

        deviceStatus = getIntent().getIntExtra("devicestatus", 0);
        filter = getIntent().getBooleanExtra("filter", false);

        // A nonzero site_type titles the page with the current site name, or an empty title when
        // there is none. A zero value takes the group name and id from the intent.
        int type = PreferenceHelper.of(context).getInt("site_type", 0);
        if (type != 0) {
            String siteName = ChartStyler.getCurrentSite() != null ? ChartStyler.getCurrentSite().getName() : "";
            titleBar.setTitle(siteName);
        } else {
            if (getIntent() != null) {
                titleBar.setTitle(getIntent().getStringExtra("groupName"));
                deviceGroupId = getIntent().getStringExtra("deviceGroupId");
                String groupName = getIntent().getStringExtra("groupName");
                // Storing deviceGroupId in preference helper
                PreferenceHelper.of(context).putString("deviceGroupId", deviceGroupId);
                // Storing groupName in preference helper
                if (!filter) {
                    PreferenceHelper.of(context).putString("groupName", groupName);
                }
                // When not logged in, the login screen is started and this activity finishes. The
                // method still continues, so the starting fragment below is set up anyway.
                if (!SingleApplication.isLogined()) {
                    startActivity(new Intent(context, ControllerLoginActivity.class));
                    finish();
                }
            }
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // The "delete" extra takes priority and opens the data tab (2). Otherwise jump_page 3
        // opens the terminal tab, and any other value opens the device tab (1).
        boolean isDelete = getIntent().getBooleanExtra("delete", false);
        int jumpTap = getIntent().getIntExtra("jump_page", 0);
        if (isDelete) {
            showFragment(2);
            titleBar.setTitle(getIntent().getStringExtra("groupName"));
        } else if (jumpTap == 3) {
            showFragment(3);
        } else {
            showFragment(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Menu ids map to showFragment indices 0 to 3. A tv_title click starts the MainActivity given
     * by an explicit ComponentName, with type "site", and finishes this screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bottomMenu_general) {
            showFragment(0);
        } else if (id == R.id.ll_bottomMenu_device) {
            showFragment(1);
        } else if (id == R.id.ll_bottomMenu_data) {
            showFragment(2);
        } else if (id == R.id.ll_bottomMenu_terminal) {
            showFragment(3);
        } else if (id == R.id.tv_title) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.huawei.acceptance",
                    "com.huawei.acceptance.MainActivity");
            intent.putExtra("type", "site");
            intent.setComponent(componentName);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Clears every entry first, so exactly one text and icon end up selected. The index must be
     * between 0 and 3.
     */
    private void updateMenuSelection(int index) {
        for (int i = 0; i < menuTexts.size(); i++) {
            menuTexts.get(i).setSelected(false);
            menuIcons.get(i).setSelected(false);
        }
        menuTexts.get(index).setSelected(true);
        menuIcons.get(index).setSelected(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_home);
        // context must be set before initView, because PreferenceHelper and PreferenceHelper are created
        // from it there.
        context = this;
        initView();
        bindMenuClicks();
    }

    private void bindMenuClicks() {
        findViewById(R.id.ll_bottomMenu_general).setOnClickListener(this);
        findViewById(R.id.ll_bottomMenu_device).setOnClickListener(this);
        findViewById(R.id.ll_bottomMenu_data).setOnClickListener(this);
        findViewById(R.id.ll_bottomMenu_terminal).setOnClickListener(this);
    }

    /**
     * A new transaction is begun on each call, because a FragmentTransaction can be committed only
     * once. All fragments are hidden first, then the requested one is added or shown. Index 0
     * matches no branch, so it only hides the fragments and leaves the menu highlight unchanged.
     */
    public void showFragment(int whichFragment) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        if (whichFragment == 1) {
            updateMenuSelection(1);

            if (deviceFragment == null) {
                deviceFragment = new DeviceFragment();
                deviceFragment.setGroupMode(filter, deviceStatus);
                deviceFragment.setSearchKeyword(deviceGroupId);
                fragmentTransaction.add(R.id.rl_main_menuContent, deviceFragment);
            } else {
                // Group mode and keyword are applied again on every show, not only on creation, so
                // the device fragment picks up the current filter, status and group id.
                deviceFragment.setGroupMode(filter, deviceStatus);
                deviceFragment.setSearchKeyword(deviceGroupId);
                fragmentTransaction.show(deviceFragment);
            }
        } else if (whichFragment == 2) {
            updateMenuSelection(2);
            if (dataFragment == null) {
                dataFragment = new DataFragment();
                fragmentTransaction.add(R.id.rl_main_menuContent, dataFragment);
            } else {
                fragmentTransaction.show(dataFragment);
            }
        } else if (whichFragment == 3)  {
            updateMenuSelection(3);
            if (terminalFragment == null) {
                terminalFragment = new TerminalFragment();
                fragmentTransaction.add(R.id.rl_main_menuContent, terminalFragment);
            } else {
                fragmentTransaction.show(terminalFragment);
            }
        }
        fragmentTransaction.commit();
    }
}

/*
 * Hosts the scenario screen: a title bar with a history shortcut, a scene label that opens a
 * picker, and a content area showing one fragment per scenario. onCreate builds the title bar,
 * loads preferences and the scenario list, seeds default database data once, then shows scene 0.
 * showScene swaps the fragment in a transaction and updates the label and, for some scenes, the
 * ProductManager product type. The picker callback stores the chosen indices, which preselect the
 * picker next time, and passes the sub-scene index to showScene.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import unnamed.DensityUtil;
import unnamed.InputMethodUtil;
import unnamed.ScreenUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.data.apcal.core.ProductManager;
import com.huawei.boqcal.db.DatabaseManager;
import unnamed.ApCalPickerDialog;
import unnamed.PickerCallback;
import com.huawei.acceptance.modulewifitool.module.apcal.fragment.HDCoverageFragment;
import com.huawei.acceptance.modulewifitool.module.apcal.fragment.HoteldormitoryFragment;
import com.huawei.acceptance.modulewifitool.module.apcal.fragment.MobileFragment;
import com.huawei.acceptance.modulewifitool.module.apcal.fragment.WirelessLocationFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * new apc activity
 */
public class BOQMainActivity extends BaseActivity implements View.OnClickListener {
    // Mobile office scenario fragment
    private MobileFragment mobileFragment;

    // Hotel scenario Fragment
    private HoteldormitoryFragment hotelFragment;
    // the fragment of high density coverage scenario
    private HDCoverageFragment hdCoverageFragment;
    // the fragment of wlan location scenario
    private WirelessLocationFragment wirelessFragment;

    /**
     * Set in onCreate before the first showScene call; showScene does nothing while it is null.
     */
    private FragmentManager fragmentManager;

    private Context context;

    // Scenes to choose
    private TextView sceneText;

    private TextView leftText;
    // the current choosing scenario type
    private int sceneIndex;
    // Sub scene types currently selected
    private int subSceneIndex;
    // Scene preferences
    private static PreferenceHelper settings;
    // Scene list item
    private List<String> sceneNames = new ArrayList<>(16);

    /**
     * Scenario names from the wlan_scenario_List array resource, handed to the picker together
     * with sceneNames.
     */
    private List<String> scenarioList = new ArrayList<>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.boqactivity_main);
        context = this;
        // initTitleBar must come before showScene, which writes to sceneText. initData must come
        // before the settings check below, because it assigns settings.
        initTitleBar();
        initData();
        // The dealServer flag makes default database data load on the first launch only; later
        // launches find it true and skip the load.
        if (!settings.getBoolean("dealServer", false)) {
            DatabaseManager.getInstance(this).initDefaultData();
            settings.putBoolean("dealServer", true);
        }
        fragmentManager = getSupportFragmentManager();
        showScene(0);
    }

    /**
     * initTitleBar
     */
    private void initTitleBar() {
        TitleBar scrollMain = findViewById(R.id.scroll_main);
        scrollMain.setBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scrollMain.setTitle(ResourceUtil.getString(R.string.appmain, this));
        scrollMain.setFirstIcon(R.mipmap.history_newucd, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openHistory();
            }
        });
        sceneText = findViewById(R.id.apcal_righttv);
        sceneText.setOnClickListener(this);
        leftText = findViewById(R.id.apcal_lefttv);
        // Fit the scene text into the width left beside the left label
        leftText.post(new Runnable() {

            @Override
            public void run() {
                // Posting defers the math until after layout, when leftText has a real width. For
                // example, a 1080 px screen, a 300 px label and 25 dp at density 3 (75 px) give
                // the scene text 705 px.
                int leftwide = ScreenUtils.getScreenWidth(BOQMainActivity.this) - leftText.getWidth();
                int padding = DensityUtil.dipToPx(BOQMainActivity.this, 25);
                sceneText.setWidth(leftwide - padding);
            }
        });
        sceneIndex = 0;
        subSceneIndex = 0;
    }

    /**
     * initData
     */
    private void initData() {
        settings = PreferenceHelper.getInstance(context);
        sceneNames = new ArrayList<>();
        scenarioList = Arrays.asList(getResources().getStringArray(R.array.wlan_scenario_List));
        sceneIndex = 0;
        subSceneIndex = 0;
    }

    private void openHistory() {
        startActivity(new Intent(BOQMainActivity.this, BOQHistoryActivity.class));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press down outside the focused view, the soft keyboard is hidden. The event is
        // still dispatched normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && InputMethodUtil.isTouchOutside(v, ev)) {
                InputMethodUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates the mobile fragment once and reuses it. Scenes 0 and 2 both show it and differ only
     * in the product type set before the call.
     */
    private void showFragment(FragmentTransaction transaction, @IdRes int container) {
        if (mobileFragment == null) {
            mobileFragment = new MobileFragment();
            transaction.add(container, mobileFragment);
        }
        transaction.replace(container, mobileFragment);
    }

    /**
     * Switching scene show
     */
    private void showScene(int sceneIndex) {
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Labels and fragments by index are 0 mobile, 1 hotel, 2 class, 3 wireless location and 4
        // high density. Any other index commits an empty transaction and leaves the screen as it
        // is.
        switch (sceneIndex) {
            // Scene:Mobile
            case 0:
                sceneText.setText(getResources().getString(R.string.smobile));
                ProductManager.getInstance().setProductType(getResources().getString(R.string.smobile));
                showFragment(transaction, R.id.content);
                break;
            case 1:
                // hotel and dormitory
                sceneText.setText(getResources().getString(R.string.shotel));
                // The hotel, wireless location and high density fragments are created on first use
                // and kept in fields for later switches.
                if (hotelFragment == null) {
                    hotelFragment = new HoteldormitoryFragment();
                    transaction.add(R.id.content, hotelFragment);
                }
                transaction.replace(R.id.content, hotelFragment);
                break;
            case 2:
                // class
                sceneText.setText(getResources().getString(R.string.sclass));
                // This case shows the same fragment as case 0, so only this product type tells the
                // two apart.
                ProductManager.getInstance().setProductType(getResources().getString(R.string.sclass));
                showFragment(transaction, R.id.content);
                break;
            case 3:
                // wireless location
                sceneText.setText(getResources().getString(R.string.swlct));
                if (wirelessFragment == null) {
                    wirelessFragment = new WirelessLocationFragment();
                    transaction.add(R.id.content, wirelessFragment);
                }
                transaction.replace(R.id.content, wirelessFragment);
                break;
            case 4:
                // high density coverage
                sceneText.setText(getResources().getString(R.string.shdconverage));
                if (hdCoverageFragment == null) {
                    hdCoverageFragment = new HDCoverageFragment();
                    transaction.add(R.id.content, hdCoverageFragment);
                }
                transaction.replace(R.id.content, hdCoverageFragment);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.apcal_righttv) {
            // Select sub scenes
            String dialogTitle = getResources().getString(R.string.scenetype);
            ApCalPickerDialog optionPickerDialog = new ApCalPickerDialog(BOQMainActivity.this,
                    dialogTitle, sceneNames, scenarioList, null);
            // Preselects the picker with the last confirmed indices, which start at 0.
            optionPickerDialog.showWithSelection(sceneIndex, subSceneIndex);
            optionPickerDialog.showDialog();
            optionPickerDialog.setCallback(new PickerCallback() {
                @Override
                public void onConfirm(String dName, int sceneIndex, int subSceneIndex) {
                    sceneText.setText(dName);
                    // Stores both indices for the next time the picker opens; the fragment shown
                    // is chosen by the sub-scene index.
                    BOQMainActivity.this.sceneIndex = sceneIndex;
                    BOQMainActivity.this.subSceneIndex = subSceneIndex;
                    showScene(BOQMainActivity.this.subSceneIndex);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
}

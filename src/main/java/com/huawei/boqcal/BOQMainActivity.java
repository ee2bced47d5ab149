/*
 * Hosts the scenario fragments in R.id.content and switches among them as the user picks a
 * scenario. onCreate runs initViews and initData, prepares the database once (guarded by the
 * "dealServer" preference) and shows scenario 0. Tapping the scenario label opens
 * ScenarioPickerDialog, whose callback stores the picked indexes and calls showScenario with the
 * second index. The history icon starts BOQHistoryActivity. A touch outside the focused view hides
 * the soft keyboard.
 */
package com.huawei.boqcal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.apcalculate.R;
import com.huawei.boqcal.fragment.HdCoverageFragment;
import com.huawei.boqcal.fragment.HotelFragment;
import com.huawei.boqcal.fragment.MobileOfficeFragment;
import com.huawei.boqcal.fragment.WirelessPositioningFragment;
import com.huawei.boqcal.history.HistoryDatabase;
import com.huawei.boqcal.picker.ScenarioPickerDialog;
import com.huawei.boqcal.picker.ScenarioSelectListener;
import com.huawei.boqcal.scenario.ScenarioTracker;
import com.huawei.wlanapp.BaseActivity;
import com.huawei.wlanapp.util.click.FastClickUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.keyboard.KeyboardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host activity of all fragments. APP provides five scenarios for users to
 * choose: mobile office, hotel, classroom, high-density coverage and wireless
 * positioning.
 */
public class BOQMainActivity extends BaseActivity implements View.OnClickListener {	
	private TextView scenarioLabel;
    private ImageView historyButton = null;
    private ImageView backButton;

    /**
     * Last picked positions, passed back to the picker so it opens at the current choice; both
     * initViews and initData reset them to 0.
     */
    private int scenarioIndex;

    /**
     * Also chooses the fragment in showScenario, so it must stay within 0 to 4 for any fragment to
     * be shown.
     */
    private int typeIndex;

    /**
     * initData replaces this with an empty list, and it is passed to the picker as is.
     */
    private List<String> scenarioCategories = new ArrayList<String>(16);

    /**
     * initData replaces this with a fixed-size list backed by the scenario_List string array.
     */
    private List<String> scenarioNames = new ArrayList<String>(16);

    /**
     * Static, so it is shared across instances; initData sets it before onCreate reads
     * "dealServer".
     */
    private static SharedPreferencesUtil preferences;

    /**
     * A single instance serves both mobile office (case 0) and classroom (case 2); the two differ
     * by the scenario set in ScenarioTracker.
     */
    private MobileOfficeFragment officeFragment;

    private HotelFragment hotelFragment;

    private WirelessPositioningFragment wirelessFragment;

    private HdCoverageFragment hdCoverageFragment;

    private FragmentManager fragmentManager;

    /**
     * Set in onCreate before initData, which passes it to SharedPreferencesUtil, and used later by
     * showScenario.
     */
    private Context context;

    private void initViews() {
        historyButton = (ImageView) findViewById(R.id.title_right_img);
        historyButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.tv_title);
        backButton.setOnClickListener(this);
        scenarioLabel = (TextView) findViewById(R.id.apcal_righttv);
        scenarioLabel.setOnClickListener(this);

        scenarioIndex = 0;
        typeIndex = 0;
    }

    /**
     * Every call hides all existing fragments, then adds or shows one, all in a single committed
     * transaction. An index outside 0 to 4 leaves every fragment hidden.
     */
    private void showScenario(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        switch (i) {
        case 0:
            // mobile office
            scenarioLabel.setText(getResources()
                    .getString(R.string.smobile));
            ScenarioTracker.getInstance()
                    .setCurrentScenario(context.getResources()
                            .getString(R.string.smobile));
            // The office fragment is rebuilt on each pick of case 0 or 2: the old one is removed
            // and a new one added. ScenarioTracker is updated before the new fragment is created.
            if (officeFragment != null) {
                transaction.remove(officeFragment);
            }
            officeFragment = new MobileOfficeFragment();
            transaction.add(R.id.content, officeFragment);
            break;
        case 1:
            // hotel
            scenarioLabel.setText(getResources().getString(R.string.shotel));
            // Hotel, positioning and coverage fragments are created once and afterwards only
            // shown, so they persist across switches.
            if (hotelFragment == null) {
                hotelFragment = new HotelFragment();
                transaction.add(R.id.content, hotelFragment);
            } else {
                transaction.show(hotelFragment);
            }
            break;
        case 2:
            // classroom
            scenarioLabel.setText(getResources().getString(R.string.sclass));
            ScenarioTracker.getInstance()
                    .setCurrentScenario(context.getResources().getString(R.string.sclass));
            if (officeFragment != null) {
                transaction.remove(officeFragment);
            }
            officeFragment = new MobileOfficeFragment();
            transaction.add(R.id.content, officeFragment);
            break;
        case 3:
            // wireless positioning
            scenarioLabel.setText(getResources().getString(R.string.swlct));
            if (wirelessFragment == null) {
                wirelessFragment = new WirelessPositioningFragment();
                transaction.add(R.id.content, wirelessFragment);
            } else {
                transaction.show(wirelessFragment);
            }
            break;
        case 4:
            // high-density coverage
            scenarioLabel.setText(
                    getResources().getString(R.string.shdconverage));
            if (hdCoverageFragment == null) {
                hdCoverageFragment = new HdCoverageFragment();
                transaction.add(R.id.content, hdCoverageFragment);
            } else {
                transaction.show(hdCoverageFragment);
            }
            break;
        default:
            break;
        }
        transaction.commit();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        // The null checks skip fragments that have not been created yet.
        if (officeFragment != null) {
            transaction.hide(officeFragment);
        }
        if (hotelFragment != null) {
            transaction.hide(hotelFragment);
        }
        if (hdCoverageFragment != null) {
            transaction.hide(hdCoverageFragment);
        }
        if (wirelessFragment != null) {
            transaction.hide(wirelessFragment);
        }
    }

    private void initData() {
        preferences = SharedPreferencesUtil.getInstance(context);
        scenarioCategories = new ArrayList<String>();
        scenarioNames = Arrays.asList(
                getResources().getStringArray(R.array.scenario_List));
        scenarioIndex = 0;
        typeIndex = 0;
    }

    private void openHistory() {
        startActivity(new Intent(this, BOQHistoryActivity.class));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, and the event is still passed to super so the touched view
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && KeyboardUtil.isTouchOutside(v, ev)) {
                KeyboardUtil.hideSoftInput(BOQMainActivity.this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.title_right_img) {
            openHistory();
        } else if (id == R.id.tv_title) {
            this.finish();
        } else if (id == R.id.apcal_righttv) {
            String sheetName = getResources().getString(R.string.scenetype);
            // A new picker is built on each tap, starting at the stored indexes.
            ScenarioPickerDialog dialog = new ScenarioPickerDialog(this,
                    sheetName, scenarioCategories, scenarioNames, null,
                    scenarioIndex, typeIndex);
            dialog.showPicker();
            dialog.setOnScenarioSelectListener(new ScenarioSelectListener() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onScenarioSelected(String name, int i, int j) {
                    // showScenario then sets the label again from resources for its case. For
                    // example, i = 0 and j = 2 shows the classroom fragment.
                    scenarioLabel.setText(name);
                    scenarioIndex = i;
                    typeIndex = j;
                    showScenario(typeIndex);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.boqactivity_main);
        context = this;
        initViews();
        initData();
        // The flag is saved only after prepareData returns, so if prepareData throws, preparation
        // runs again on the next launch.
        if (!preferences.getBoolean("dealServer", false)) {
            HistoryDatabase.getInstance(this).prepareData();
            preferences.saveBoolean("dealServer", true);
        }
        // Must be set before showScenario, which begins its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        showScenario(0);
    }
}

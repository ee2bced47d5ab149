/*
 * Shows a device's position either on an outdoor map fragment or on an indoor floor fragment,
 * switching between the two in one container and filtering the outdoor markers by status. onCreate
 * reads the building, floor, MAC, ESN and group id from the intent. It builds both fragments with
 * those values as arguments and commits one transaction that adds the indoor fragment hidden and
 * the outdoor one shown. The switch button toggles currentMode and flips which fragment is
 * visible, but only when building and floor are both known. The filter popup keeps five check
 * boxes in step with selectedFilter, which is stored on confirm and sent to the outdoor fragment
 * as five flags.
 */
package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ConfirmDialog;
import unnamed.CommonDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.tenant.view.fragment.InnerLocationFragment;
import com.huawei.acceptance.modulestation.tenant.view.fragment.OuterLocationFragment;
import com.huawei.acceptance.modulestation.tenant.view.fragment.listener.LocationHost;

/**
 * 设备位置界面
 *
 */
public class DeviceLocation extends BaseActivity implements PopupWindow.OnDismissListener, LocationHost {
    /**
     * fragment的管理者
     */
    private FragmentTransaction transaction;

    /**
     * 室外Fragment
     */
    private Fragment currentFragment;

    /**
     * 室内图片
     */
    private InnerLocationFragment innerFragment;

    /**
     * 百度地图——室外图
     */
    private OuterLocationFragment outerFragment;

    /**
     * 室内室外切换按钮
     */
    private TextView switchButton;

    /**
     * 过滤按钮
     */
    private TextView filterButton;

    /**
     * 过滤弹窗
     */
    private PopupWindow filterPopup;

    /**
     * 过滤弹窗的view
     */
    private View filterPopupView;

    /**
     * 确认按钮
     */
    private TextView confirmButton;

    /**
     * 取消按钮
     */
    private TextView cancelButton;

    /**
     * 空的view
     */
    private View emptyView;

    /**
     * 存储筛选条件
     */
    private int[] selectedFilter = new int[5];

    /**
     * 过滤弹窗的几个选框
     */
    private CheckBox abnormalCheckBox;
    /**
     * The five boxes map to slots of selectedFilter and filterDefaults as normal 0, suggestion 1,
     * abnormal 2, offline 3 and unregistered 4. A slot holds its own index when its box is on and
     * -1 when it is off.
     */
    private CheckBox suggestionCheckBox;
    private CheckBox offlineCheckBox;
    private CheckBox normalCheckBox;
    private CheckBox unregCheckBox;

    /**
     * 切换按钮的横线
     */
    private View switchLine;

    /**
     * 设备的MAC
     */
    private String deviceMac;

    /**
     * 楼宇
     */
    private String building;

    /**
     * 楼层
     */
    private String floor;

    /**
     * 设备的esn
     */
    private String deviceEsn;

    /**
     * 设备分组id
     */
    private String deviceGroupId;

    /**
     * 当前显示室内还是室外，0是室内，1是室外
     */
    private int currentMode = 1;

    /**
     * 默认筛选标志数组, -1未选中, 0:正常, 1:建议, 2:异常, 3:离线, 4:未注册
     */
    private int[] filterDefaults = {0, 1, 2, 3, 4};

    /**
     * Order matters here. The intent extras are read before initInnerFragment and
     * initOuterFragment copy them into fragment arguments, and the buttons are looked up before
     * showInnerTab styles them. The start state is the outdoor view (currentMode 1), so the switch
     * button is labelled for going indoors.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: both are made anew below, and the inner one has no
        // empty constructor to be restored with.
        super.onCreate(null);
        setContentView(R.layout.monitor_device_location_activity);
        TitleBar titlebar = findViewById(R.id.title_bar);
        titlebar.setTitle(ResourceUtil.getString(R.string.device_detail_location, this));
        titlebar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceLocation.this.finish();
            }
        });
        // A missing extra stays null, and an empty building or floor later blocks switching to the
        // indoor view.
        building = getIntent().getStringExtra("building");
        floor = getIntent().getStringExtra("floor");
        deviceMac = getIntent().getStringExtra("devicemac");
        deviceEsn = getIntent().getStringExtra("DeviceSn");
        deviceGroupId = getIntent().getStringExtra("deviceGroupId");
        LinearLayout tools = findViewById(R.id.monitor_innerouter_tools);
        tools.bringToFront();
        // This transaction is committed at the end of onCreate, and switchLocation opens a new one
        // each time because a committed transaction can't be reused.
        transaction = getSupportFragmentManager().beginTransaction();
        switchButton = findViewById(R.id.map_innerouter_switch);
        filterButton = findViewById(R.id.map_ap_filter);
        switchLine = findViewById(R.id.map_innerouter_line);
        // Both buttons use the activity as their click listener, and their ids are told apart in
        // doOnClick.
        switchButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        showInnerTab();
        initFilterPopup();
        initInnerFragment();
        initOuterFragment();

        // The indoor fragment is added but hidden so it is ready when the user switches, while the
        // outdoor fragment held in currentFragment is the one shown first.
        if (innerFragment != null) {
            transaction.add(R.id.monitor_device_location_frame, innerFragment);
            transaction.hide(innerFragment);
        }
        if (currentFragment != null) {
            transaction.add(R.id.monitor_device_location_frame, currentFragment);
            transaction.show(currentFragment);
        }
        transaction.commit();
        final ImageView iv_back = findViewById(R.id.monitor_layout_imageViewBack);
        setOnClickListener(R.id.monitor_layout_imageViewBack);
        // bringToFront raises the back image above its sibling views so the fragment content does
        // not cover it.
        iv_back.bringToFront();
    }


    /**
     * 切换室内/室外Fragment
     * 切换动画效果
     */
    private void switchLocation() {
        // A fresh transaction is opened on each call. The fade animations must be set before the
        // hide and show operations they apply to.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Mode 1 means the outdoor view is showing, so this branch goes indoors. The indoor view
        // has no filter, so the filter button and its line are hidden when the indoor fragment is
        // shown.
        if (currentMode == 1) {
            // With no indoor fragment yet, one is only added, and nothing is hidden or reloaded.
            // Otherwise the outdoor fragment is hidden and the floor view reloaded before the
            // indoor one is shown.
            if (innerFragment == null) {
                innerFragment = new InnerLocationFragment(this);
                transaction.add(R.id.monitor_device_location_frame, innerFragment);
            } else {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                innerFragment.reloadFloorView();
                filterButton.setVisibility(View.GONE);
                switchLine.setVisibility(View.GONE);
                transaction.show(innerFragment);
            }
            // The button always offers the opposite view, so after going indoors it shows the
            // outdoor icon and label.
            switchButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.outerlocation_select, 0, 0);
            switchButton.setText(getResources().getString(R.string.device_outer_location));
            currentMode = 0;
        } else {
            // 显示室外
            if (currentFragment == null) {
                initOuterFragment();
                if (currentFragment == null) {
                    return;
                }
                transaction.add(R.id.monitor_device_location_frame, currentFragment);
            } else {
                if (innerFragment != null) {
                    transaction.hide(innerFragment);
                }
                filterButton.setVisibility(View.VISIBLE);
                switchLine.setVisibility(View.VISIBLE);
                transaction.show(currentFragment);
            }
            switchButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.innerlocation_select, 0, 0);
            switchButton.setText(getResources().getString(R.string.device_inner_location));
            currentMode = 1;
        }
        // Both directions end with the same reset: the switch button in the selected color, both
        // buttons clickable, and the filter icon back to its idle gray look.
        switchButton.setTextColor(getResources().getColor(R.color.select));
        switchButton.setClickable(true);
        filterButton.setClickable(true);
        filterButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawable(R.drawable.filter), null, null);
        filterButton.setTextColor(ResourceUtil.getColor(R.color.gray));
        transaction.commit();
    }

    @Override
    protected void doInitScreen() {
        initNetErrorLayout(findViewById(R.id.net_error_trip));
    }

    /**
     * Clicks are dispatched by view id. The switch is refused with a dialog when building or floor
     * is empty, so the indoor view never opens without them. Confirm and cancel come from the
     * filter popup. Any other id, such as the popup's empty area, just closes the popup if it
     * exists.
     */
    @Override
    protected void doOnClick(View v) {
        int id = v.getId();
        if (id == R.id.monitor_layout_imageViewBack) {
            finish();
        } else if (id == R.id.map_innerouter_switch) {
            // 切换室内/室外视图
            if (TextUtils.isEmpty(building) || TextUtils.isEmpty(floor)) {
                new ConfirmDialog(this, ResourceUtil.getString(R.string.baidu_map_dialog, this),
                        ResourceUtil.getString(R.string.acceptance_confirm_button, this))
                        .show();
            } else {
                switchLocation();
            }
        } else if (id == R.id.map_ap_filter) {
            // 显示过滤
            showFilterPopup();
        } else if (id == R.id.confirm) {
            confirmFilter();
        } else if (id == R.id.cancel) {
            // Cancel closes the popup without reading the boxes. The next showFilterPopup resets
            // them from selectedFilter, so unconfirmed changes are dropped.
            filterPopup.dismiss();
        } else {
            if (filterPopup != null) {
                filterPopup.dismiss();
            }
        }

    }

    /**
     * This runs on every way the popup closes (confirm, cancel, empty area, outside touch). It
     * undoes the highlight that showFilterPopup puts on the filter button.
     */
    @Override
    public void onDismiss() {
        filterButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawable(R.drawable.filter), null, null);
        filterButton.setTextColor(ResourceUtil.getColor(R.color.gray));
    }

    /**
     * Modes 0 and 1 both set the indoor icon, the selected color and clickable buttons, and only
     * mode 1 also resets the label to the indoor text. Any other value changes nothing.
     */
    @Override
    public void onTabChanged(int mode) {
        if (mode == 0) {
            switchButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.innerlocation_select, 0, 0);
            switchButton.setTextColor(getResources().getColor(R.color.select));
            switchButton.setClickable(true);
            filterButton.setClickable(true);
        } else if (mode == 1) {
            switchButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.innerlocation_select, 0, 0);
            switchButton.setText(getResources().getString(R.string.device_inner_location));
            switchButton.setTextColor(getResources().getColor(R.color.select));
            switchButton.setClickable(true);
            filterButton.setClickable(true);
        }
    }

    /**
     * 初始化过滤控件
     */
    private void initFilterPopup() {
        // The view is inflated with no parent, so the popup's own size, full width and content
        // height, decides its layout.
        filterPopupView = LayoutInflater.from(this).inflate(R.layout.monitor_filter_popup, null);
        confirmButton = filterPopupView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = filterPopupView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        emptyView = filterPopupView.findViewById(R.id.emptyview);
        emptyView.setOnClickListener(this);
        // The popup is focusable and outside-touchable and has a background drawable, so a touch
        // outside it closes it and onDismiss fires.
        filterPopup = new PopupWindow(filterPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.empty));
        filterPopup.setOnDismissListener(this);

        // All five boxes start checked, matching filterDefaults, where every slot holds its own
        // index.
        abnormalCheckBox = filterPopupView.findViewById(R.id.monitor_checkbox1);
        abnormalCheckBox.setText(ResourceUtil.getString(R.string.monitor_abnormalap, this));
        abnormalCheckBox.setChecked(true);
        suggestionCheckBox = filterPopupView.findViewById(R.id.monitor_checkbox2);
        suggestionCheckBox.setText(ResourceUtil.getString(R.string.monitor_suggestionap, this));
        suggestionCheckBox.setChecked(true);
        offlineCheckBox = filterPopupView.findViewById(R.id.monitor_checkbox3);
        offlineCheckBox.setVisibility(View.VISIBLE);
        offlineCheckBox.setText(ResourceUtil.getString(R.string.monitor_offlineap, this));
        offlineCheckBox.setChecked(true);
        normalCheckBox = filterPopupView.findViewById(R.id.monitor_checkbox4);
        normalCheckBox.setVisibility(View.VISIBLE);
        normalCheckBox.setText(ResourceUtil.getString(R.string.monitor_normalap, this));
        normalCheckBox.setChecked(true);
        unregCheckBox = filterPopupView.findViewById(R.id.monitor_checkbox5);
        unregCheckBox.setVisibility(View.VISIBLE);
        unregCheckBox.setText(ResourceUtil.getString(R.string.monitor_unregap, this));
        unregCheckBox.setChecked(true);
    }

    /**
     * 过滤框选择，记录各类型的选中状态
     *
     * @return 过滤选择
     */
    private int[] collectFilterSelection() {
        // map is filterDefaults itself, not a copy. The writes below therefore change
        // filterDefaults, and after the assignment at the end selectedFilter and filterDefaults
        // are the same array.
        int[] map = filterDefaults;
        // Each box writes its slot: its index when checked and -1 when not, while the setChecked
        // calls leave the box as it was. For example, with abnormal and offline unchecked the
        // result is {0, 1, -1, -1, 4}.
        if (abnormalCheckBox.isChecked()) {
            map[2] = 2;
            abnormalCheckBox.setChecked(true);
        } else {
            if (!abnormalCheckBox.isChecked()) {
                map[2] = -1;
                abnormalCheckBox.setChecked(false);
            }
        }
        if (suggestionCheckBox.isChecked()) {
            map[1] = 1;
            suggestionCheckBox.setChecked(true);
        } else {
            if (!suggestionCheckBox.isChecked()) {
                map[1] = -1;
                suggestionCheckBox.setChecked(false);
            }
        }
        if (offlineCheckBox.isChecked()) {
            map[3] = 3;
            offlineCheckBox.setChecked(true);
        } else {
            if (!offlineCheckBox.isChecked()) {
                map[3] = -1;
                offlineCheckBox.setChecked(false);
            }
        }
        if (normalCheckBox.isChecked()) {
            map[0] = 0;
            normalCheckBox.setChecked(true);
        } else {
            if (!normalCheckBox.isChecked()) {
                map[0] = -1;
                normalCheckBox.setChecked(false);
            }
        }
        if (unregCheckBox.isChecked()) {
            map[4] = 4;
            unregCheckBox.setChecked(true);
        } else {
            if (!unregCheckBox.isChecked()) {
                map[4] = -1;
                unregCheckBox.setChecked(false);
            }
        }
        selectedFilter = map;
        return map;
    }

    /**
     * 点击确定按钮，更新点的显示/隐藏
     */
    private void confirmFilter() {
        // This is true only when all five boxes are off. In that case a tip dialog asks for at
        // least one, and the popup stays open.
        boolean bool = !abnormalCheckBox.isChecked() && !suggestionCheckBox.isChecked() && !offlineCheckBox
                .isChecked() && !normalCheckBox.isChecked() && !unregCheckBox.isChecked();
        if (bool) {
            new CommonDialog(this, ResourceUtil.getString(R.string.tips, this),
                    ResourceUtil.getString(R.string.selectoneatleast, DeviceLocation.this),
                    1).showAndGetResult();
        } else {
            // This stores the selection in selectedFilter so the next opening of the popup
            // restores it.
            collectFilterSelection();
            if (outerFragment != null) {
                // The flags are passed in the order abnormal, suggestion, offline, normal,
                // unregistered. With no outdoor fragment the choice is only stored.
                outerFragment.setMarkersVisible(abnormalCheckBox.isChecked(), suggestionCheckBox.isChecked(),
                        offlineCheckBox.isChecked(), normalCheckBox.isChecked(), unregCheckBox.isChecked());
            }
            filterPopup.dismiss();
        }
    }

    /**
     * The indoor fragment is built with this activity as its host and gets building, floor, ESN,
     * MAC and group id as arguments. It must run after the intent extras are read.
     */
    private void initInnerFragment() {
        innerFragment = new InnerLocationFragment(this);
        Bundle innerInitValue = new Bundle();
        innerInitValue.putString("building", building);
        innerInitValue.putString("floor", floor);
        innerInitValue.putString("deviceEsn", deviceEsn);
        innerInitValue.putString("deviceMac", deviceMac);
        innerInitValue.putString("deviceGroupId", deviceGroupId);
        innerFragment.setArguments(innerInitValue);
    }

    /**
     * currentFragment and outerFragment point to one new outdoor fragment, so showing or hiding
     * currentFragment acts on the same object that receives the filter and detail calls. It gets a
     * fixed key argument plus the ESN and group id, but no building, floor or MAC.
     */
    private void initOuterFragment() {
        currentFragment = new OuterLocationFragment();
        outerFragment = (OuterLocationFragment) currentFragment;
        Bundle outerInitValue = new Bundle();
        outerInitValue.putString("key", "2");
        outerInitValue.putString("deviceEsn", deviceEsn);
        outerInitValue.putString("deviceGroupId", deviceGroupId);
        currentFragment.setArguments(outerInitValue);
    }

    /**
     * 室内切换按钮
     */
    private void showInnerTab() {
        // This is called only from onCreate, while the outdoor view is shown, to give the switch
        // button the indoor text and icon.
        switchButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.innerlocation_select, 0, 0);
        switchButton.setText(getResources().getString(R.string.device_inner_location));
        switchButton.setTextColor(getResources().getColor(R.color.select));
        switchButton.setClickable(true);
        filterButton.setClickable(true);
    }

    /**
     * 显示过滤下拉框
     */
    private void showFilterPopup() {
        // The popup is anchored below the filter button, which stays highlighted until onDismiss
        // restores it. The outdoor fragment's openDetail is also called on each opening.
        filterPopup.showAsDropDown(filterButton);
        filterButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawable(R.drawable.filter_select),
                null, null);
        filterButton.setTextColor(ResourceUtil.getColor(R.color.select));
        if (outerFragment != null) {
            outerFragment.openDetail();
        }
        switchButton.setClickable(true);
        filterButton.setClickable(true);
        // Boxes are reset from selectedFilter, where any slot other than -1 means checked. Before
        // the first confirm selectedFilter is all zeros, so every box opens checked.
        abnormalCheckBox.setChecked(selectedFilter[2] != -1);
        suggestionCheckBox.setChecked(selectedFilter[1] != -1);
        offlineCheckBox.setChecked(selectedFilter[3] != -1);
        normalCheckBox.setChecked(selectedFilter[0] != -1);
        unregCheckBox.setChecked(selectedFilter[4] != -1);
    }
}

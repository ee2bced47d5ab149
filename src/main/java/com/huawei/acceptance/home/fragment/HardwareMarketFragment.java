/*
 * Shows a catalogue of hardware products in five categories plus an all view, lets the user check
 * items and set counts, and keeps a running total in a badge on the checklist button. Startup sets
 * the layout and binds views and listeners. It then loads the product list, sorts it into
 * per-category lists and default-flagged subsets, builds one adapter over displayedItems, and
 * parses five screening JSON assets into static lists and their stores. Every tab, sort or filter
 * change clears and refills displayedItems in place, either from a category list or from the
 * models a store query returns for the stored popup selection. Checking an item also plays a short
 * fly animation from the row to the checklist button on a temporary overlay.
 */
package com.huawei.acceptance.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAR;
import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAc;
import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAp;
import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningSecure;
import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningSw;
import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.activity.ProductChecklistActivity;
import com.huawei.acceptance.home.adapter.ScreeningItemAdapter;
import com.huawei.acceptance.home.model.ProductItem;
import com.huawei.acceptance.home.db.AcStore;
import com.huawei.acceptance.home.db.ApStore;
import com.huawei.acceptance.home.db.ArStore;
import com.huawei.acceptance.home.db.SecureStore;
import com.huawei.acceptance.home.db.SwStore;
import com.huawei.acceptance.home.util.HardwareDataUtils;
import com.huawei.acceptance.home.popup.AcPopup;
import com.huawei.acceptance.home.popup.ApPopup;
import com.huawei.acceptance.home.popup.ArPopup;
import com.huawei.acceptance.home.popup.SecurePopup;
import com.huawei.acceptance.home.popup.SwPopup;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.tools.AssetTextReader;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.ui.BadgeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 硬件市场Fragment
 * 包含硬件产品列表、筛选功能和清单跳转
 */
public class HardwareMarketFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Set in loadData from getActivity and then used for resources, store construction and the
     * Activity cast in createOverlayLayer; it stays null until loadData runs.
     */
    private Context context;

    /** 交换机类别 */
    private static final int TAB_SWITCH = 1;

    /** AR路由器类别 */
    private static final int TAB_AR = 2;

    /** AP无线设备类别 */
    private static final int TAB_AP = 3;

    /** AC无线控制器类别 */
    private static final int TAB_AC = 4;

    /** 安全设备类别 */
    private static final int TAB_SECURITY = 5;

    /** 起飞动画时长（毫秒） */
    private static final long FLY_ANIMATION_DURATION = 400;

    /** 交换机筛选弹窗 */
    private SwPopup swPopup;

    /** AR路由器筛选弹窗 */
    private ArPopup arPopup;

    /** AP无线设备筛选弹窗 */
    private ApPopup apPopup;

    /** AC控制器筛选弹窗 */
    private AcPopup acPopup;

    /** 安全设备筛选弹窗 */
    private SecurePopup securePopup;

    /** 交换机选型表数据访问 */
    private SwStore swStore;

    /** AR路由器选型表数据访问 */
    private ArStore arStore;

    /** AP无线设备选型表数据访问 */
    private ApStore apStore;

    /** AC控制器选型表数据访问 */
    private AcStore acStore;

    /** 安全设备选型表数据访问 */
    private SecureStore secureStore;

    /** 交换机筛选类 */
    private static List<ScreeningSw> swScreeningList;

    /** AR路由器筛选类 */
    private static List<ScreeningAR> arScreeningList;

    /** AP无线通讯设备 */
    private static List<ScreeningAp> apScreeningList;

    /** AC无线控制器筛选类 */
    private static List<ScreeningAc> acScreeningList;

    /** 安全设备筛选类 */
    private static List<ScreeningSecure> secureScreeningList;

    /** 交换机选型表头弹窗实体类，当前选中的选项 */
    private ScreeningSw selectedSw;

    /** AR路由器选型表头弹窗实体类，当前选中的选项 */
    private ScreeningAR selectedAr;

    /** AP选型表头弹窗实体类，当前选中的选项 */
    private ScreeningAp selectedAp;

    /** AC控制器选型表头弹窗实体类，当前选中的选项 */
    private ScreeningAc selectedAc;

    /** 安全设备选型表头弹窗实体类，当前选中的选项 */
    private ScreeningSecure selectedSecure;

    /** 交换机 */
    private static final String CATEGORY_SWITCH = "1";

    /** AR路由器 */
    private static final String CATEGORY_AR = "2";

    /** AP无线通讯设备 */
    private static final String CATEGORY_AP = "3";

    /** AC无线控制器 */
    private static final String CATEGORY_AC = "4";

    /** 安全设备 */
    private static final String CATEGORY_SECURITY = "5";

    // 分类列表
    private final List<ProductItem> category1Items = new ArrayList<>();  // 交换机
    /**
     * These bucket lists, like category1Items above, hold the same ProductItem objects as
     * hardwareList, so a check or count set on a displayed item is also seen by updateBadgeCount,
     * which sums over hardwareList.
     */
    private final List<ProductItem> category2Items = new ArrayList<>();  // AR路由器
    private final List<ProductItem> category3Items = new ArrayList<>();  // AP无线通讯设备
    private final List<ProductItem> category4Items = new ArrayList<>();  // AC无线控制器
    private final List<ProductItem> category5Items = new ArrayList<>();  // 安全设备

    // 默认选中(true)列表
    private final List<ProductItem> sortedItems = new ArrayList<>();

    // 交换机中标记为TRUE的设备
    private final List<ProductItem> sortedCategory1Items = new ArrayList<>();

    // AR路由器中标记为TRUE的设备
    private final List<ProductItem> sortedCategory2Items = new ArrayList<>();

    // AP无线通讯设备中标记为TRUE的设备
    private final List<ProductItem> sortedCategory3Items = new ArrayList<>();

    // AC无线控制器中标记为TRUE的设备
    private final List<ProductItem> sortedCategory4Items = new ArrayList<>();

    // 安全设备中标记为TRUE的设备
    private final List<ProductItem> sortedCategory5Items = new ArrayList<>();

    // 是否只显示标记为TRUE的设备
    private boolean sortDescending = false;

    // 标签栏控件
    private TextView tabAll;              // 全部标签

    /**
     * Each tab TextView is paired with an indicator View; updateTabStyles shows the indicator and
     * white text only for the pair matching currentTab.
     */
    private TextView tabSwitch;           // 交换机

    private TextView tabAr;               // AR路由器

    private TextView tabAp;               // AP无线通讯设备

    private TextView tabAc;               // AC无线控制器

    private TextView tabSecure;           // 安全设备

    /**
     * Anchor below which every filter popup drops down in showFilterPopup.
     */
    private LinearLayout filterBar;       // 筛选栏

    private View indicatorAll;            // 全部指示器

    private View indicatorSwitch;         // 交换机指示器

    private View indicatorAr;             // AR路由器指示器

    private View indicatorAp;             // AP无线通讯设备指示器

    private View indicatorAc;             // AC无线控制器指示器

    private View indicatorSecure;         // 安全设备指示器

    /**
     * Clicking it clears sortDescending, so refreshList and the select methods draw from the full
     * category lists.
     */
    private TextView sortTabAsc;          // 显示全部设备的标签

    /**
     * Shows the items whose default flag was "TRUE" at load time; checking an item does not add it
     * here, because the subsets are built once in initCategories and never changed afterwards.
     */
    private TextView sortTabDesc;         // 只显示标记为TRUE设备的标签

    /**
     * Hidden on the all tab and shown on category tabs; its colour and the filterIcon image are
     * switched by updateFilterIcon.
     */
    private TextView filterLabel;         // 筛选文字

    private ImageView filterIcon;         // 筛选图标

    private ListView listView;            // 产品列表

    /**
     * Shown in place of listView whenever a refresh or filter leaves displayedItems empty.
     */
    private RelativeLayout emptyView;     // 空视图

    /**
     * Opens the checklist screen, carries the count badge and is the end point of the fly
     * animation.
     */
    private ImageView filterButton;       // 清单按钮

    // 适配器和数据
    private ScreeningItemAdapter itemAdapter;

    /**
     * Replaced in loadData by the loaded list; the badge total and the checklist intent are both
     * built from this list, not from what is currently displayed.
     */
    private List<ProductItem> hardwareList = new ArrayList<>();  // 硬件数据列表

    // 当前显示的数据列表
    private final List<ProductItem> displayedItems = new ArrayList<>();

    // 角标控件
    private BadgeView badgeView;

    // 当前选中的标签
    private int currentTab = 0; // 0=全部, 1=交换机, 2=AR路由器, 3=AP无线通讯设备, 4=AC无线控制器, 5=安全设备

    /**
     * The layout has to be set before initViews, because bindViews looks up every view in it.
     */
    @Override
    public void initData(Bundle savedInstanceState)
    {
        setContentLayout(R.layout.hardware_fragment);
        initViews();
    }

    private void initViews()
    {
        // Order matters: loadData uses listView and filterButton, so views must be bound before
        // data loads.
        bindViews();
        bindClickListeners();
        loadData();
    }

    private void bindViews()
    {
        tabAll = findView(R.id.tab_all);
        indicatorAll = findView(R.id.indicator_all);
        tabSwitch = findView(R.id.tab_switch);
        indicatorSwitch = findView(R.id.indicator_switch);
        filterBar = findView(R.id.filter_bar);
        tabAr = findView(R.id.tab_ar);
        indicatorAr = findView(R.id.indicator_ar);
        tabAp = findView(R.id.tab_ap);
        indicatorAp = findView(R.id.indicator_ap);
        tabAc = findView(R.id.tab_ac);
        indicatorAc = findView(R.id.indicator_ac);
        tabSecure = findView(R.id.tab_secure);
        indicatorSecure = findView(R.id.indicator_secure);
        sortTabAsc = findView(R.id.sort_tab_asc);
        sortTabDesc = findView(R.id.sort_tab_desc);
        filterLabel = findView(R.id.filter_label);
        filterIcon = findView(R.id.filter_icon);
        listView = findView(R.id.listView);
        emptyView = findView(R.id.empty_view);
        filterButton = findView(R.id.filterButton);
    }

    private void bindClickListeners()
    {
        tabAll.setOnClickListener(this);
        tabSwitch.setOnClickListener(this);
        tabAr.setOnClickListener(this);
        tabAp.setOnClickListener(this);
        tabAc.setOnClickListener(this);
        tabSecure.setOnClickListener(this);
        sortTabAsc.setOnClickListener(this);
        sortTabDesc.setOnClickListener(this);
        filterLabel.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        filterButton.setOnClickListener(this);
    }

    /**
     * Everything after the emptiness check needs a non-empty product list; with none, the badge,
     * adapter, bucket lists, stores and screening lists are not set up here.
     */
    private void loadData()
    {
        context = getActivity();
        // Loaded before any classification, since every list built later is drawn from this one.
        hardwareList = HardwareDataUtils.loadHardwareList(context);

        if (!CollectionUtils2.isEmpty(hardwareList))
        {
            // 初始化角标
            badgeView = new BadgeView(context);
            // The badge sits in the top-right corner of filterButton; its text is only ever set by
            // updateBadgeCount.
            badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            badgeView.setBadgeBackground(12, Color.parseColor("#ff9400"));
            badgeView.setTargetView(filterButton);

            // 初始化分类数据
            initCategories();

            // 初始化适配器
            initAdapter();
            // initAdapter has already filled displayedItems with the whole hardwareList, which
            // matches the all tab that currentTab 0 selects at start.
            listView.setAdapter(itemAdapter);

            View footerView = View.inflate(getContext(), R.layout.listview_footer_layout, null);
            // Added once here; refreshList does not add another footer when it builds an adapter
            // on demand.
            listView.addFooterView(footerView);

            // Runs only when products exist, so each select method checks that its screening list
            // is non-empty before it queries a store.
            loadScreeningData();
        }
    }

    /**
     * 加载选型表数据
     */
    private void loadScreeningData()
    {
        // One Gson instance serves all five parse steps, including the two in loadAcAndSecureData.
        Gson formatter = new Gson();

        // 交换机
        swStore = new SwStore(context);
        // Each category follows the same steps: read an asset, parse it into the static list, and
        // seed the store only when its table is empty. The asset is therefore inserted once per
        // store, and later launches reuse the stored rows even if the asset text differs.
        String strSw = AssetTextReader.readText(context, "sw_screening.json");
        if (!TextUtils.isEmpty(strSw))
        {
            try
            {
                // The anonymous TypeToken subclass keeps the generic type ArrayList<ScreeningSw>
                // so Gson builds a typed list instead of raw maps.
                swScreeningList = formatter.fromJson(strSw, new TypeToken<ArrayList<ScreeningSw>>()
                {
                }.getType());
                // Seeding happens only into an empty table, so opening the fragment again does not
                // insert duplicate rows.
                if (swStore.queryAll().size() == 0)
                {
                    for (ScreeningSw ss : swScreeningList)
                    {
                        swStore.insert(ss);
                    }
                }
            }
            catch (JsonSyntaxException e)
            {
                // On a parse failure only a log line is written; the static swScreeningList keeps
                // whatever value it already had, which may come from an earlier instance of this
                // fragment.
                AppLogger.getInstance().log("error", "error!");
            }
        }

        // AR路由器
        arStore = new ArStore(context);
        // Same read, parse and seed-once steps as the switch block, for the AR store and list.
        String strAr = AssetTextReader.readText(context, "ar_screening.json");
        if (!TextUtils.isEmpty(strAr))
        {
            try
            {
                arScreeningList = formatter.fromJson(strAr, new TypeToken<ArrayList<ScreeningAR>>()
                {
                }.getType());
                if (arStore.queryAll().size() == 0)
                {
                    for (ScreeningAR sa : arScreeningList)
                    {
                        arStore.insert(sa);
                    }
                }
            }
            catch (JsonSyntaxException e)
            {
                AppLogger.getInstance().log("error", "error!");
            }
        }

        // AP无线通讯设备
        apStore = new ApStore(context);
        // Same steps again for the AP store; AC and security follow in loadAcAndSecureData.
        String strAp = AssetTextReader.readText(context, "ap_screening.json");
        if (!TextUtils.isEmpty(strAp))
        {
            try
            {
                apScreeningList = formatter.fromJson(strAp, new TypeToken<ArrayList<ScreeningAp>>()
                {
                }.getType());
                if (apStore.queryAll().size() == 0)
                {
                    for (ScreeningAp sa : apScreeningList)
                    {
                        apStore.insert(sa);
                    }
                }
            }
            catch (JsonSyntaxException e)
            {
                AppLogger.getInstance().log("error", "error!");
            }
        }

        // AC无线控制器 + 安全设备数据复用统一加载方法
        loadAcAndSecureData(formatter);
    }

    private void initCategories()
    {
        // Must run first, since collectSortedItems reads the category lists that classifyItems
        // fills.
        classifyItems();

        // 收集默认加入表单的设备
        collectSortedItems(category1Items, sortedCategory1Items);
        collectSortedItems(category2Items, sortedCategory2Items);
        collectSortedItems(category3Items, sortedCategory3Items);
        collectSortedItems(category4Items, sortedCategory4Items);
        collectSortedItems(category5Items, sortedCategory5Items);
    }

    private void classifyItems()
    {
        // Items whose category string matches none of "1" to "5" go into no bucket and appear only
        // on the all tab. The default-flag test is independent of the category match, so such
        // items can still enter sortedItems.
        for (ProductItem item : hardwareList)
        {
            // 分类: 1=交换机, 2=AR路由器, 3=AP无线通讯设备, 4=AC无线控制器, 5=安全设备
            if (CATEGORY_SWITCH.equals(item.getCategory()))
            {
                // 交换机
                category1Items.add(item);
            }
            else if (CATEGORY_AR.equals(item.getCategory()))
            {
                // AR路由器
                category2Items.add(item);
            }
            else if (CATEGORY_AP.equals(item.getCategory()))
            {
                // AP无线通讯设备
                category3Items.add(item);
            }
            else if (CATEGORY_AC.equals(item.getCategory()))
            {
                // AC无线控制器
                category4Items.add(item);
            }
            else if (CATEGORY_SECURITY.equals(item.getCategory()))
            {
                // 安全设备
                category5Items.add(item);
            }

            // 收集标记为TRUE的设备
            if ("TRUE".equals(item.getDefaultFlag()))
            {
                // sortedItems is what the all tab shows while sortDescending is true.
                sortedItems.add(item);
            }
        }
    }

    /**
     * Appends the items whose default flag equals "TRUE" exactly, keeping source order; the
     * comparison is case-sensitive, so "true" is left out.
     */
    private void collectSortedItems(List<ProductItem> source, List<ProductItem> target)
    {
        for (ProductItem item : source)
        {
            if ("TRUE".equals(item.getDefaultFlag()))
            {
                target.add(item);
            }
        }
    }

    private void initAdapter()
    {
        // The adapter is built over the final displayedItems list, and later refreshes clear and
        // refill that same list before calling notifyDataSetChanged.
        displayedItems.clear();
        displayedItems.addAll(hardwareList);
        itemAdapter = new ScreeningItemAdapter(context, displayedItems);
        itemAdapter.setOnItemActionListener(new ScreeningItemAdapter.OnItemActionListener() {
            // The position indexes displayedItems, the current filtered view, not hardwareList.
            // Because the items are shared, the change also lands in hardwareList. Example: two
            // checked items with counts 1 and 3 show a badge of 4, and unchecking the second drops
            // it to 1.
            @Override
            public void onCheckChanged(View v, int position, boolean isChecked) {
                // 切换选中状态
                displayedItems.get(position).setChecked(isChecked);
                if(!isChecked)
                {
                    displayedItems.get(position).setCount(0);
                    updateBadgeCount();
                }
                else
                {
                    // Checking plays the fly animation from the tapped view and starts the count
                    // at 1, so each newly checked item adds 1 to the badge.
                    flyToFilter(v);
                    displayedItems.get(position).setCount(1);
                    updateBadgeCount();
                }
                itemAdapter.notifyDataSetChanged();
            }

            // Sets the count without touching the checked state and without notifying the adapter,
            // so only the badge is refreshed.
            @Override
            public void onCountChanged(View v, int position, long num) {
                displayedItems.get(position).setCount(num);
                updateBadgeCount();
            }

            // Plays the animation only; no item data changes here.
            @Override
            public void onAddClicked(View v) {
                flyToFilter(v);
            }
        });
    }

    /**
     * Sums counts over hardwareList rather than displayedItems, so the badge covers selections
     * made on every tab and filter. Example: counts 2, 0 and 5 give the text "7".
     */
    private void updateBadgeCount()
    {
        int count = 0;
        for(ProductItem item:hardwareList)
        {
            count += item.getCount();
        }
        badgeView.setText(String.valueOf(count));
    }

    /**
     * Does nothing on the all tab (currentTab 0). Each popup is created on first use and kept for
     * reuse, and its confirm listener is set again on every show, sending the confirmed selection
     * to the matching select method.
     */
    private void showFilterPopup()
    {
        if (currentTab == TAB_SWITCH)
        {
            if (swPopup == null)
            {
                swPopup = new SwPopup(getActivity());
            }
            swPopup.setOnConfirmListener(this::selectSwitch);
            // Full-width popup dropped directly below filterBar.
            swPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            swPopup.showAsDropDown(filterBar);
        }
        else if (currentTab == TAB_AR)
        {
            if (arPopup == null)
            {
                arPopup = new ArPopup(getActivity());
            }
            arPopup.setOnConfirmListener(this::selectAr);
            arPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            arPopup.showAsDropDown(filterBar);
        }
        else if (currentTab == TAB_AP)
        {
            if (apPopup == null)
            {
                apPopup = new ApPopup(getActivity());
            }
            apPopup.setOnConfirmListener(this::selectAp);
            apPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            apPopup.showAsDropDown(filterBar);
        }
        else if (currentTab == TAB_AC)
        {
            if (acPopup == null)
            {
                acPopup = new AcPopup(getActivity());
            }
            acPopup.setOnConfirmListener(this::selectAc);
            acPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            acPopup.showAsDropDown(filterBar);
        }
        else if (currentTab == TAB_SECURITY)
        {
            if (securePopup == null)
            {
                securePopup = new SecurePopup(getActivity());
            }
            securePopup.setOnConfirmListener(this::selectSecure);
            securePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            securePopup.showAsDropDown(filterBar);
        }
    }

    /**
     * 设备添加到清单元素动画
     */
    private void flyToFilter(View view)
    {
        // 获取动画元素位置
        int[] location = new int[2];
        // getLocationInWindow gives the tapped view's top-left corner in window pixels.
        view.getLocationInWindow(location);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.course_ellipse);
        // 调整动画起点
        location[0] = 150;
        // The start X is replaced with a fixed 150 and the start Y is moved down by 80 from the
        // tapped view's position before the dot is animated.
        location[1] +=80;
        // 启动动画
        animateFlyToFilter(imageView, location);
    }

    /**
     * 点击标签切换
     */
    private void handleTabClick(int tabId)
    {
        // Handles the ids that onClick does not: the AC and security tabs, both sort tabs, the
        // checklist button and the filter label or icon. Its AC and security branches mirror the
        // category branches in onClick.
        if (tabId == R.id.tab_ac)
        {
            currentTab = TAB_AC;
            filterLabel.setVisibility(View.VISIBLE);
            filterIcon.setVisibility(View.VISIBLE);
            updateTabStyles();
            // 筛选点击事件
            if (selectedAc != null)
            {
                selectAc(selectedAc);
                updateAcFilterState(selectedAc);
            }
            else
            {
                refreshList();
                updateFilterIcon(false);
            }
        }
        else if (tabId == R.id.tab_secure)
        {
            currentTab = TAB_SECURITY;
            filterLabel.setVisibility(View.VISIBLE);
            filterIcon.setVisibility(View.VISIBLE);
            updateTabStyles();
            // 筛选点击事件
            if (selectedSecure != null)
            {
                selectSecure(selectedSecure);
                updateSecureFilterState(selectedSecure);
            }
            else
            {
                refreshList();
                updateFilterIcon(false);
            }
        }
        else if (tabId == R.id.sort_tab_asc)
        {
            // Only the flag and the styling change here; refreshSelection then rebuilds the
            // current view from the chosen list.
            sortDescending = false;
            sortTabAsc.setBackgroundResource(R.drawable.sort_tab_active_bg);
            sortTabDesc.setBackground(null);
            sortTabAsc.setTextColor(context.getResources().getColor(R.color.appPrimary));
            sortTabDesc.setTextColor(context.getResources().getColor(R.color.hintGrey));
            refreshSelection();
        }
        else if (tabId == R.id.sort_tab_desc)
        {
            sortDescending = true;
            sortTabDesc.setBackgroundResource(R.drawable.sort_tab_active_bg);
            sortTabAsc.setBackground(null);
            sortTabDesc.setTextColor(context.getResources().getColor(R.color.appPrimary));
            sortTabAsc.setTextColor(context.getResources().getColor(R.color.hintGrey));
            refreshSelection();
        }
        else if (tabId == R.id.filterButton)
        {
            // 跳转清单页面
            Intent intent = new Intent(context, ProductChecklistActivity.class);
            // The cast needs the list from loadHardwareList to be Serializable, as an ArrayList
            // is; any other list type throws ClassCastException here.
            intent.putExtra("hardware",(Serializable) hardwareList);
            if(getActivity() != null)
            {
                // Started from the host activity with request code 103, so the result goes to the
                // activity's onActivityResult and not to this fragment's. The null check skips the
                // launch when the fragment is detached.
                getActivity().startActivityForResult(intent, 103);
            }
        }
        else if (tabId == R.id.filter_label || tabId == R.id.filter_icon)
        {
            showFilterPopup();
        }
    }

    /**
     * 刷新当前所选设备
     */
    private void refreshSelection()
    {
        // For a category tab with a stored selection, the store query runs again so the filter
        // applies to whichever list sortDescending now picks. With no selection, refreshList shows
        // the plain list and the filter icon is reset.
        if (currentTab == 0)
        {
            refreshList();
        }
        else if (currentTab == TAB_SWITCH)
        {
            if (selectedSw != null)
            {
                selectSwitch(selectedSw);
                updateSwitchFilterState(selectedSw);
            }
            else
            {
                refreshList();
                updateFilterIcon(false);
            }
        }
        else if (currentTab == TAB_AR)
        {
            if (selectedAr != null)
            {
                selectAr(selectedAr);
                updateArFilterState(selectedAr);
            }
            else
            {
                refreshList();
                updateFilterIcon(false);
            }
        }
        else if (currentTab == TAB_AP)
        {
            if (selectedAp != null)
            {
                selectAp(selectedAp);
                updateApFilterState(selectedAp);
            }
            else
            {
                refreshList();
                updateFilterIcon(false);
            }
        }
        else if (currentTab == TAB_AC)
        {
            if (selectedAc != null)
            {
                selectAc(selectedAc);
                updateAcFilterState(selectedAc);
            }
            else
            {
                refreshList();
                updateFilterIcon(false);
            }
        }
        else if (currentTab == TAB_SECURITY)
        {
            if (selectedSecure != null)
            {
                selectSecure(selectedSecure);
                updateSecureFilterState(selectedSecure);
            }
            else
            {
                refreshList();
                updateFilterIcon(false);
            }
        }
    }

    /**
     * 刷新选型列表
     */
    private void refreshList()
    {
        // Builds the adapter when loadData skipped it, as happens with an empty product list;
        // initAdapter fills displayedItems from hardwareList, and the branch below then replaces
        // that content.
        if (itemAdapter == null)
        {
            initAdapter();
            listView.setAdapter(itemAdapter);
        }
        // Picks the source from currentTab and sortDescending. Example: on the AR tab with
        // sortDescending true, displayedItems becomes a copy of sortedCategory2Items.
        if (currentTab == 0)
        {
            displayedItems.clear();
            displayedItems.addAll(sortDescending ? sortedItems : hardwareList);
            itemAdapter.notifyDataSetChanged();
        }
        else if (currentTab == TAB_SWITCH)
        {
            displayedItems.clear();
            displayedItems.addAll(sortDescending ? sortedCategory1Items : category1Items);
            itemAdapter.notifyDataSetChanged();
        }
        else if (currentTab == TAB_AR)
        {
            displayedItems.clear();
            displayedItems.addAll(sortDescending ? sortedCategory2Items : category2Items);
            itemAdapter.notifyDataSetChanged();
        }
        else if (currentTab == TAB_AP)
        {
            displayedItems.clear();
            displayedItems.addAll(sortDescending ? sortedCategory3Items : category3Items);
            itemAdapter.notifyDataSetChanged();
        }
        else if (currentTab == TAB_AC)
        {
            displayedItems.clear();
            displayedItems.addAll(sortDescending ? sortedCategory4Items : category4Items);
            itemAdapter.notifyDataSetChanged();
        }
        else if (currentTab == TAB_SECURITY)
        {
            displayedItems.clear();
            displayedItems.addAll(sortDescending ? sortedCategory5Items : category5Items);
            itemAdapter.notifyDataSetChanged();
        }

        // 更新空视图显示
        if (CollectionUtils2.isEmpty(displayedItems))
        {
            // Swaps the list for the empty view when nothing is left to show, for example a
            // category with no default-flagged items while sortDescending is true.
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads currentTab only, so callers must set currentTab before calling this.
     */
    private void updateTabStyles()
    {
        // 更新指示器
        indicatorAll.setVisibility(currentTab == 0 ? View.VISIBLE : View.INVISIBLE);
        indicatorSwitch.setVisibility(currentTab == TAB_SWITCH ? View.VISIBLE : View.INVISIBLE);
        indicatorAr.setVisibility(currentTab == TAB_AR ? View.VISIBLE : View.INVISIBLE);
        indicatorAp.setVisibility(currentTab == TAB_AP ? View.VISIBLE : View.INVISIBLE);
        indicatorAc.setVisibility(currentTab == TAB_AC ? View.VISIBLE : View.INVISIBLE);
        indicatorSecure.setVisibility(currentTab == TAB_SECURITY ? View.VISIBLE : View.INVISIBLE);

        // 更新文字颜色
        tabAll.setTextColor(currentTab == 0 ?
                context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.appPrimary));
        tabSwitch.setTextColor(currentTab == TAB_SWITCH ?
                context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.appPrimary));
        tabAr.setTextColor(currentTab == TAB_AR ?
                context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.appPrimary));
        tabAp.setTextColor(currentTab == TAB_AP ?
                context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.appPrimary));
        tabAc.setTextColor(currentTab == TAB_AC ?
                context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.appPrimary));
        tabSecure.setTextColor(currentTab == TAB_SECURITY ?
                context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.appPrimary));
    }

    /**
     * 在窗口DecorView上创建动画所用的透明图层
     */
    private ViewGroup createOverlayLayer()
    {
        // Each animation adds a new full-size transparent layer to the window's decor view, and
        // animateFlyToFilter removes it when the animation ends. The cast holds because context
        // comes from getActivity.
        ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Every layer gets the same id Integer.MAX_VALUE, so overlapping animations can leave
        // several views with this id at once.
        layout.setId(Integer.MAX_VALUE);
        layout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(layout);
        return layout;
    }

    /**
     * The deltas come from window coordinates. Example: a start of (150, 980) and the button at
     * (900, 120) give endX 750 and endY -860, so the dot moves right and up. X moves at a steady
     * rate while Y accelerates, which bends the path.
     */
    private void animateFlyToFilter(View itemView, int[] startLocation)
    {
        ViewGroup rootLayout = createOverlayLayer();
        rootLayout.addView(itemView);
        int[] endLocation = new int[2];
        filterButton.getLocationInWindow(endLocation);

        // 相对位移
        int endX = endLocation[0] - startLocation[0];
        int endY = endLocation[1] - startLocation[1];

        // 水平位移动画
        TranslateAnimation translateAnimationX = new TranslateAnimation(0,
                endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // 垂直位移动画
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // 动画集
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // Duration set on the AnimationSet applies to both child translations, so they run
        // together for 400 ms.
        set.setDuration(FLY_ANIMATION_DURATION);
        // Margins place the dot at the start point before the translation offsets are applied.
        setViewPosition(itemView, startLocation);
        itemView.startAnimation(set);
        // Registered just after startAnimation; the animation starts on the next drawn frame, so
        // onAnimationStart still fires.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                itemView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                itemView.setVisibility(View.GONE);
                // Removal is posted rather than done inline because onAnimationEnd runs during
                // drawing. The parent check skips a layer that is already detached.
                rootLayout.post(() -> {
                    ViewGroup parent = (ViewGroup) rootLayout.getParent();
                    if (parent != null)
                    {
                        parent.removeView(rootLayout);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Positions the view with margins inside the overlay LinearLayout; this matches window
     * coordinates because the overlay fills the decor view, whose origin is the window's top-left
     * corner.
     */
    private View  setViewPosition(View itemView, int[] startLocation)
    {
        // 重置位置
        int moveToViewLocationX = startLocation[0];  // 初始X坐标
        int moveToViewLocationY = startLocation[1];  // 初始Y坐标
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = moveToViewLocationX;
        lp.topMargin = moveToViewLocationY;
        itemView.setLayoutParams(lp);
        return itemView;
    }

    /**
     * 筛选后刷新列表
     */
    private void filterByCategory(List<ProductItem> categoryItems, List<String> productList)
    {
        // Keeps category order and adds an item once for each matching model string, so a model
        // listed twice in productList adds its item twice. Example: items A, B, C with models X,
        // Y, Z and productList [Z, X] give A, C.
        displayedItems.clear();
        for (ProductItem item : categoryItems)
        {
            for (String product : productList)
            {
                if (item.getModel().equals(product))
                {
                    displayedItems.add(item);
                }
            }
        }
        itemAdapter.notifyDataSetChanged();

        // 更新空视图显示
        if (CollectionUtils2.isEmpty(displayedItems))
        {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 交换机选型表弹窗点击确定
     */
    private void selectSwitch(ScreeningSw sw)
    {
        // The selection is stored so that later tab switches and sort changes reapply it. Without
        // a loaded screening list only the icon updates, and the list keeps its current content.
        selectedSw = sw;
        updateSwitchFilterState(sw);
        if (!CollectionUtils2.isEmpty(swScreeningList))
        {
            // The store returns the model names that match the chosen criteria; filterByCategory
            // keeps the items whose model equals one of them.
            List<String> productList = swStore.queryModels(sw);
            if (sortDescending)
            {
                filterByCategory(sortedCategory1Items, productList);
            }
            else
            {
                filterByCategory(category1Items, productList);
            }
        }
    }

    private void updateSwitchFilterState(ScreeningSw sw)
    {
        // A field counts as set when it differs from its sentinel: -2 for the port fields, -1 for
        // noise and app deployment, and an empty string for manage. Example: changing only noise
        // from -1 to 0 makes isActive true.
        boolean isActive = sw.getE10() != -2 ||
                sw.getE() != -2 ||
                sw.getO10() != -2 ||
                sw.getO100() != -2 ||
                sw.getNoise() != -1 ||
                sw.getAppDeployment() != -1 ||
                !TextUtils.isEmpty(sw.getManage());
        updateFilterIcon(isActive);
    }

    /**
     * 根据AR路由器筛选条件更新筛选图标
     */
    private void updateArFilterState(ScreeningAR ar)
    {
        // is5G, is4G, power and isWifi are compared with -1 and the other numeric fields with -2;
        // the text fields count once they are non-empty.
        boolean isActive = !TextUtils.isEmpty(ar.getProductPositioning()) ||
                ar.getRecommendNum() != -2 ||
                !TextUtils.isEmpty(ar.getProductHeight()) ||
                ar.getWanNum() != -2 ||
                ar.getLanNum() != -2 ||
                ar.getoP10G() != -2 ||
                ar.getSlot() != -2 ||
                ar.getVpn() != -2 ||
                ar.getIs5G() != -1 ||
                ar.getIs4G() != -1 ||
                ar.getPower() != -1 ||
                ar.getWlanAc() != -2 ||
                ar.getIsWifi() != -1 ||
                !TextUtils.isEmpty(ar.getInstall());
        updateFilterIcon(isActive);
    }

    private void selectAr(ScreeningAR ar)
    {
        selectedAr = ar;
        updateArFilterState(ar);
        if (!CollectionUtils2.isEmpty(arScreeningList))
        {
            List<String> productList = arStore.queryModels(ar);
            if (sortDescending)
            {
                filterByCategory(sortedCategory2Items, productList);
            }
            else
            {
                filterByCategory(category2Items, productList);
            }
        }
    }

    /**
     * 根据AP无线设备筛选条件更新筛选图标
     */
    private void updateApFilterState(ScreeningAp ap)
    {
        // mimo, o100 and internet use -1 as their unset value and the other numeric fields use -2;
        // frequency, wifi and standard count when non-empty.
        boolean isActive = !TextUtils.isEmpty(ap.getFrequency()) ||
                !TextUtils.isEmpty(ap.getWifi()) ||
                ap.getMaxTransmission() != -2 ||
                ap.getRecommend() != -2 ||
                !TextUtils.isEmpty(ap.getStandard()) ||
                ap.getMimo() != -1 ||
                ap.getMaxSend() != -2 ||
                ap.getE10() != -2 ||
                ap.getO10() != -2 ||
                ap.getO100() != -1 ||
                ap.getInternet() != -1;
        updateFilterIcon(isActive);
    }

    private void selectAp(ScreeningAp ap)
    {
        selectedAp = ap;
        updateApFilterState(ap);
        if (!CollectionUtils2.isEmpty(apScreeningList))
        {
            List<String> productList = apStore.queryModels(ap);
            if (sortDescending)
            {
                filterByCategory(sortedCategory3Items, productList);
            }
            else
            {
                filterByCategory(category3Items, productList);
            }
        }
    }

    private void selectAc(ScreeningAc ac)
    {
        selectedAc = ac;
        updateAcFilterState(ac);
        if (!CollectionUtils2.isEmpty(acScreeningList))
        {
            // Same query and filter steps as selectSwitch, using the AC store and the AC category
            // lists.
            List<String> productList = acStore.queryModels(ac);
            if (sortDescending)
            {
                filterByCategory(sortedCategory4Items, productList);
            }
            else
            {
                filterByCategory(category4Items, productList);
            }
        }
    }

    /**
     * 根据AC控制器筛选条件更新筛选图标
     */
    private void updateAcFilterState(ScreeningAc ac)
    {
        // Only two AC fields take part; each counts as set when it is not -2.
        boolean isActive = ac.getMaxApNum() != -2 ||
                ac.getMaxUser() != -2;
        updateFilterIcon(isActive);
    }

    private void updateSecureFilterState(ScreeningSecure secure)
    {
        // Every numeric field here uses -2 as its unset value; installWay counts when non-empty.
        boolean isActive = secure.getThroughput() != -2 ||
                secure.getE10() != -2 ||
                secure.getO10() != -2 ||
                secure.getO100() != -2 ||
                !TextUtils.isEmpty(secure.getInstallWay()) ||
                secure.getRecommendNum() != -2 ||
                secure.getMaxConcurrency() != -2 ||
                secure.getMakeConnection() != -2 ||
                secure.getSslVpn() != -2 ||
                secure.getIpsecVpn() != -2;
        updateFilterIcon(isActive);
    }

    /**
     * Runs last in loadScreeningData and relies on context already being set; it uses the same
     * seed-once-into-an-empty-table steps for the AC and security stores.
     */
    private void loadAcAndSecureData(Gson formatter)
    {
        // AC无线控制器
        acStore = new AcStore(context);
        String acStr = AssetTextReader.readText(context, "ac_screening.json");
        if (!TextUtils.isEmpty(acStr))
        {
            try
            {
                acScreeningList = formatter.fromJson(acStr, new TypeToken<ArrayList<ScreeningAc>>()
                {
                }.getType());
                if (acStore.queryAll().size() == 0)
                {
                    for (ScreeningAc ac : acScreeningList)
                    {
                        acStore.insert(ac);
                    }
                }
            }
            catch (JsonSyntaxException e)
            {
                // On a parse failure acScreeningList keeps its earlier value, and selectAc skips
                // filtering while that list is empty.
                AppLogger.getInstance().log("error", "error!");
            }
        }
        // 安全设备
        secureStore = new SecureStore(context);
        String secureStr = AssetTextReader.readText(context, "secure_screening.json");
        if (!TextUtils.isEmpty(secureStr))
        {
            try
            {
                secureScreeningList = formatter.fromJson(secureStr, new TypeToken<ArrayList<ScreeningSecure>>()
                {
                }.getType());
                if (secureStore.queryAll().size() == 0)
                {
                    for (ScreeningSecure secureScreening : secureScreeningList)
                    {
                        secureStore.insert(secureScreening);
                    }
                }
            }
            catch (JsonSyntaxException e)
            {
                AppLogger.getInstance().log("error", "error!");
            }
        }
    }

    private void selectSecure(ScreeningSecure secure)
    {
        selectedSecure = secure;
        updateSecureFilterState(secure);
        if (!CollectionUtils2.isEmpty(secureScreeningList))
        {
            // Filtering runs only when the security screening list parsed with content; otherwise
            // only the icon state changes.
            List<String> productList = secureStore.queryModels(secure);
            if (sortDescending)
            {
                filterByCategory(sortedCategory5Items, productList);
            }
            else
            {
                filterByCategory(category5Items, productList);
            }
        }
    }

    private void updateFilterIcon(boolean isActive)
    {
        // Black text and the selected icon mean at least one filter field is set; grey text and
        // the plain icon mean none is.
        if (isActive)
        {
            filterLabel.setTextColor(context.getResources().getColor(R.color.black));
            filterIcon.setImageResource(R.drawable.class_selected);
        }
        else
        {
            filterLabel.setTextColor(context.getResources().getColor(R.color.hintGrey));
            filterIcon.setImageResource(R.drawable.class_icon);
        }
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs first. This method covers the all tab and the switch, AR
        // and AP tabs, and passes every other id to handleTabClick.
        super.onClick(view);
        int id = view.getId();
        if(id == R.id.tab_all)
        {
            // The all tab hides the filter controls and applies no selection; the stored
            // selections stay in their fields and are applied again when their tab is reopened.
            currentTab = 0;
            filterLabel.setVisibility(View.GONE);
            filterIcon.setVisibility(View.GONE);
            updateTabStyles();
            // 筛选点击事件，显示所有设备
            refreshList();
        }
        else if(id == R.id.tab_switch)
        {
            currentTab = TAB_SWITCH;
            filterLabel.setVisibility(View.VISIBLE);
            filterIcon.setVisibility(View.VISIBLE);
            updateTabStyles();
            // 筛选点击事件
            if(selectedSw != null)
            {
                // A stored switch selection is applied again through the store query, so the tab
                // reopens with the same filtered list.
                selectSwitch(selectedSw);
                updateSwitchFilterState(selectedSw);
            }
            else
            {
                refreshList();
                updateFilterIcon(false);
            }
        }
        else if(id == R.id.tab_ar)
        {
            currentTab = TAB_AR;
            filterLabel.setVisibility(View.VISIBLE);
            filterIcon.setVisibility(View.VISIBLE);
            updateTabStyles();
            // 筛选点击事件
            if(selectedAr != null)
            {
                selectAr(selectedAr);
                updateArFilterState(selectedAr);
            }
            else
            {
                refreshList();
                updateFilterIcon(false);
            }
        }
        else if(id == R.id.tab_ap)
        {
            currentTab = TAB_AP;
            filterLabel.setVisibility(View.VISIBLE);
            filterIcon.setVisibility(View.VISIBLE);
            updateTabStyles();
            // 筛选点击事件
            if(selectedAp != null)
            {
                selectAp(selectedAp);
                updateApFilterState(selectedAp);
            }
            else
            {
                refreshList();
                updateFilterIcon(false);
            }
        }
        else
        {
            handleTabClick(id);
        }
    }
}

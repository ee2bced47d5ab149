/*
 * Shows a toolbox screen: a draggable grid of the user's chosen tools, plus five category grids
 * that appear only while editing. The chosen tools live in selectedTools, which is loaded from and
 * saved under the "Tool_Users" key through ToolMenuFactory; each category list loads from its own
 * key, and its entries carry a select flag that mirrors selectedTools. Tapping the edit image
 * turns on edit mode, and the adapters then report choices through the MenuListener callbacks,
 * which route to addSelectedTool or removeSelectedTool so that selectedTools and every category's
 * flags stay in step. Finish saves only when exactly four tools are chosen; cancel and finish both
 * end in exitEditMode, which reloads everything from storage. Outside edit mode, a tap on any grid
 * item passes that item's id to ToolMenuFactory.notifyTool.
 */
package com.huawei.acceptance.modulewifitool.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.toolbox.drag.DragGridView;
import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;
import com.huawei.acceptance.libcommon.toolbox.widget.MyGridView;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.HomeCallback;
import unnamed.MenuAdapter;
import unnamed.MenuGridAdapter;
import unnamed.MenuListener;
import unnamed.RapidClickGuard;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import unnamed.ToolMenuFactory;

/**
 * Implements MenuListener because every adapter it builds is handed this fragment as its listener,
 * and tool choices come back through onMenuSelected and onMenuChanged.
 */
public class ToolFragment extends Fragment implements MenuListener {
    /**
     * A zero-length array used only as a monitor: onActivityCreated and onResume synchronize on
     * it, and notifyAll after setup wakes any thread waiting on it.
     */
    private final byte[] lock = new byte[0];

    private TitleBar titleBar;

    private View rootView;

    private DragGridView dragGridView;

    private MyGridView manufacturerGrid;

    private MyGridView businessTestGrid;

    private MyGridView scenesTestGrid;

    private MyGridView wifiCoverGrid;

    private MyGridView projectDeliveryGrid;

    private MenuAdapter selectedToolAdapter;

    private MenuGridAdapter manufacturerAdapter;

    private MenuGridAdapter businessTestAdapter;

    private MenuGridAdapter scenesTestAdapter;

    private MenuGridAdapter wifiCoverAdapter;

    private MenuGridAdapter projectDeliveryAdapter;

    private ImageView editImage;

    private TextView tipText;

    private TextView dragTipText;

    /**
     * Loaded and flagged like the other category lists, but no grid or adapter is built over it,
     * so changes to its flags are never redrawn.
     */
    private List<MenuEntity> openConfigList = new ArrayList<>(10);

    private List<MenuEntity> manufacturerList = new ArrayList<>(10);

    private List<MenuEntity> businessTestList = new ArrayList<>(10);

    private List<MenuEntity> scenesTestList = new ArrayList<>(10);

    private List<MenuEntity> wifiCoverList = new ArrayList<>(10);

    private List<MenuEntity> projectDeliveryList = new ArrayList<>(10);

    /**
     * The chosen tools, in display order; addSelectedTool caps it at four, and refreshSelectedView
     * notifies selectedToolAdapter after each change.
     */
    private List<MenuEntity> selectedTools = new ArrayList<>(10);

    /**
     * True from the edit image tap until exitEditMode; while true, item taps launch nothing and a
     * long press starts a drag.
     */
    private boolean editMode = false;

    private LinearLayout toolkitLayout;

    /**
     * Both title-bar actions call backToHome on it, so setHomeCallback must run before either is
     * tapped.
     */
    private HomeCallback homeCallback;

    /**
     * Captured in onActivityCreated and used as the Context for every ToolMenuFactory call and
     * adapter; it is null before that point.
     */
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself; findViews reads it later through rootView.
        rootView = inflater.inflate(R.layout.fragment_tool, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 获取Activity
        activity = getActivity();
        // Setup holds the monitor so it cannot interleave with prepareGrids in onResume or with
        // any other code holding lock.
        synchronized (lock) {
            findViews();
            // 初始化各个九宫格
            initGrids();
            // notifyAll must be called while holding lock, or Java throws
            // IllegalMonitorStateException; it releases waiters only after views and grids exist.
            lock.notifyAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (lock) {
            prepareGrids();
        }

    }

    /**
     * Binds views, loads the saved selection and wires listeners. The order matters:
     * refreshSelectedView and setListeners use dragGridView, tipText and selectedToolAdapter,
     * which are assigned earlier in this method.
     */
    private void findViews() {
        // Without an inflated root nothing is bound, and every view field stays null.
        if (null == rootView) {
            return;
        }
        // 获取Layout
        toolkitLayout = rootView.findViewById(R.id.toolkit_layout);
        // 获取TitleBar
        titleBar = rootView.findViewById(R.id.ll_title);
        titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_my_toolbox,
                activity));
        titleBar.hideBack();
        titleBar.hideRightText();
        // The title bar starts hidden and is shown only by the edit image's click handler.
        titleBar.setVisibility(View.GONE);
        // 获取"无点击提示"
        tipText = rootView.findViewById(R.id.txt_tip);
        // 获取DragGridView
        dragGridView = rootView.findViewById(R.id.gridview);
        // 获取编辑按钮
        editImage = rootView.findViewById(R.id.imgEdit);
        // 获取拖拽提示
        dragTipText = rootView.findViewById(R.id.tv_drag_tip);
        // 获取各个模块的GridView
        wifiCoverGrid = rootView.findViewById(R.id.cl_wifi_cover);
        businessTestGrid = rootView.findViewById(R.id.cl_business_test);
        scenesTestGrid = rootView.findViewById(R.id.cl_scenes_test);
        manufacturerGrid = rootView
                .findViewById(R.id.cl_manufacturer_customization);
        projectDeliveryGrid = rootView
                .findViewById(R.id.cl_project_delivery);
        // 获取已选工具list
        List<MenuEntity> userMenu = ToolMenuFactory.loadMenus("Tool_Users", activity);
        // Only a non-empty saved list replaces the current contents; an empty result keeps
        // whatever selectedTools already holds.
        if (!userMenu.isEmpty()) {
            selectedTools.clear();
            selectedTools.addAll(userMenu);
        }
        // This fragment is passed as the listener so the top grid's adapter can report choices
        // back; refreshSelectedView later notifies this adapter.
        selectedToolAdapter = new MenuAdapter(activity, selectedTools, this);
        dragGridView.setAdapter(selectedToolAdapter);
        // 刷新已选工具的显示
        refreshSelectedView();
        // 设置右侧"完成"和左侧"取消按钮"操作
        setTitleBarActions();
        // 设置长按拖拽和编辑按钮等事件
        setListeners();
    }

    /**
     * Each init method loads its list before building the adapter. The category adapters therefore
     * start with the flags exactly as stored, and cross-checking against selectedTools happens
     * only in reloadAllLists.
     */
    private void initGrids() {
        prepareGrids();
        initWifiCoverGrid();
        initBusinessTestGrid();
        initScenesTestGrid();
        initManufacturerCustomGrid();
        initProjectDeliveryGrid();
    }

    private void prepareGrids() {
    }

    private void setListeners() {
        // Order on entering edit mode: set the flag, show the title bar with its finish text,
        // reload the category lists flagged against selectedTools, then reveal the toolkit and
        // switch the adapters.
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMode = true;
                titleBar.setVisibility(View.VISIBLE);
                titleBar.showRightText();
                reloadAllLists();
                showEditControls();
            }
        });
        dragGridView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView,
                                                   View view, int position, long located) {
                        // Repeated long presses within RapidClickGuard's window are dropped;
                        // outside edit mode a long press does nothing.
                        if (RapidClickGuard.isRapidClick()) {
                            return false;
                        }
                        if (editMode) {
                            // showEditControls runs again so the adapters and drag tip are in edit
                            // state before startDrag picks up the item at this position.
                            showEditControls();
                            dragGridView.startDrag(position);
                        }
                        return false;
                    }
                });
        dragGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int position, long located) {
                        if (RapidClickGuard.isRapidClick()) {
                            return;
                        }
                        // In edit mode a tap launches nothing; only outside it is the tapped
                        // tool's id sent to notifyTool.
                        if (!editMode) {
                            ToolMenuFactory.notifyTool(activity,
                                    selectedToolAdapter.getItem(position).getId());
                        }
                    }
                });
    }

    /**
     * The null checks cover a call made before initGrids has built the category adapters.
     * selectedToolAdapter is not checked because findViews always creates it first.
     */
    private void showEditControls() {
        toolkitLayout.setVisibility(View.VISIBLE);
        selectedToolAdapter.enterEditMode();
        if (null != wifiCoverAdapter) {
            wifiCoverAdapter.enterEditMode();
        }
        if (null != businessTestAdapter) {
            businessTestAdapter.enterEditMode();
        }
        if (null != scenesTestAdapter) {
            scenesTestAdapter.enterEditMode();
        }
        if (null != manufacturerAdapter) {
            manufacturerAdapter.enterEditMode();
        }
        if (null != projectDeliveryAdapter) {
            projectDeliveryAdapter.enterEditMode();
        }
        dragTipText.setVisibility(View.VISIBLE);
    }

    /**
     * Refills the existing list object instead of assigning a new one, so the field stays the same
     * list that was handed to the adapter; flags are left as stored.
     */
    private void loadBusinessTests() {
        businessTestList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_BUSINESS_TEST", activity);
        businessTestList.addAll(allOtherConfigs);
    }

    /**
     * Same load, then flags every loaded entry whose id equals any selected tool's id; for
     * example, 6 entries and 4 chosen tools make 24 comparisons. Flags are only set true here, so
     * unmatched entries keep their stored value.
     */
    private void loadBusinessTestsWithSelection() {
        businessTestList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_BUSINESS_TEST", activity);
        int ch = allOtherConfigs.size();
        int size = selectedTools.size();
        for (int a = 0; a < ch; a++) {
            for (int i = 0; i < size; i++) {
                if (allOtherConfigs.get(a).getId().equals(selectedTools.get(i).getId())) {
                    allOtherConfigs.get(a).setSelect(true);
                }
            }
        }
        businessTestList.addAll(allOtherConfigs);
    }

    /**
     * Refills manufacturerList in place from the "Tool_MANU_CUSTOM" key, with flags as stored.
     */
    private void loadManufacturerCustom() {
        manufacturerList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_MANU_CUSTOM", activity);
        manufacturerList.addAll(allOtherConfigs);
    }

    /**
     * Refills manufacturerList and flags the entries whose id matches a tool in selectedTools.
     */
    private void loadManufacturerCustomWithSelection() {
        manufacturerList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_MANU_CUSTOM", activity);
        int ch = allOtherConfigs.size();
        int size = selectedTools.size();
        for (int a = 0; a < ch; a++) {
            for (int i = 0; i < size; i++) {
                if (allOtherConfigs.get(a).getId().equals(selectedTools.get(i).getId())) {
                    allOtherConfigs.get(a).setSelect(true);
                }
            }
        }
        manufacturerList.addAll(allOtherConfigs);
    }

    /**
     * Refills scenesTestList in place from its key, with flags as stored.
     */
    private void loadScenesTest() {
        scenesTestList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_SECNES_TEST", activity);
        scenesTestList.addAll(allOtherConfigs);
    }

    /**
     * Refills scenesTestList and flags the entries whose id matches a tool in selectedTools.
     */
    private void loadScenesTestWithSelection() {
        scenesTestList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_SECNES_TEST", activity);
        int ch = allOtherConfigs.size();
        int size = selectedTools.size();
        for (int a = 0; a < ch; a++) {
            for (int i = 0; i < size; i++) {
                if (allOtherConfigs.get(a).getId().equals(selectedTools.get(i).getId())) {
                    allOtherConfigs.get(a).setSelect(true);
                }
            }
        }
        scenesTestList.addAll(allOtherConfigs);
    }

    /**
     * Refills wifiCoverList in place from the "Tool_WIFI_COVER" key, with flags as stored.
     */
    private void loadWifiCover() {
        wifiCoverList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_WIFI_COVER", activity);
        wifiCoverList.addAll(allOtherConfigs);
    }

    /**
     * Refills wifiCoverList and flags the entries whose id matches a tool in selectedTools.
     */
    private void loadWifiCoverWithSelection() {
        wifiCoverList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_WIFI_COVER", activity);
        int ch = allOtherConfigs.size();
        int size = selectedTools.size();
        for (int a = 0; a < ch; a++) {
            for (int i = 0; i < size; i++) {
                if (allOtherConfigs.get(a).getId().equals(selectedTools.get(i).getId())) {
                    allOtherConfigs.get(a).setSelect(true);
                }
            }
        }
        wifiCoverList.addAll(allOtherConfigs);
    }

    /**
     * The key contains a space and is passed to loadMenus exactly as written; the list is refilled
     * with flags as stored.
     */
    private void loadProjectDelivery() {
        projectDeliveryList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_Project Delivery", activity);
        projectDeliveryList.addAll(allOtherConfigs);
    }

    /**
     * Refills projectDeliveryList and flags the entries whose id matches a tool in selectedTools.
     */
    private void loadProjectDeliveryWithSelection() {
        projectDeliveryList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_Project Delivery", activity);
        int ch = allOtherConfigs.size();
        int size = selectedTools.size();
        for (int a = 0; a < ch; a++) {
            for (int i = 0; i < size; i++) {
                if (allOtherConfigs.get(a).getId().equals(selectedTools.get(i).getId())) {
                    allOtherConfigs.get(a).setSelect(true);
                }
            }
        }
        projectDeliveryList.addAll(allOtherConfigs);
    }

    /**
     * Refills openConfigList, which backs no grid, so no adapter needs notifying.
     */
    private void loadOpenConfig() {
        openConfigList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_OPEN_CONFIG", activity);
        openConfigList.addAll(allOtherConfigs);
    }

    /**
     * Refills openConfigList and flags the entries whose id matches a tool in selectedTools.
     */
    private void loadOpenConfigWithSelection() {
        openConfigList.clear(); // Clear existing list
        List<MenuEntity> allOtherConfigs = ToolMenuFactory.loadMenus("Tool_OPEN_CONFIG", activity);
        int ch = allOtherConfigs.size();
        int size = selectedTools.size();
        for (int a = 0; a < ch; a++) {
            for (int i = 0; i < size; i++) {
                if (allOtherConfigs.get(a).getId().equals(selectedTools.get(i).getId())) {
                    allOtherConfigs.get(a).setSelect(true);
                }
            }
        }
        openConfigList.addAll(allOtherConfigs);
    }

    /**
     * Builds a four-column grid over wifiCoverList. The click handler looks up the item by
     * position in that same list, so list order and adapter order must match.
     */
    private void initWifiCoverGrid() {
        loadWifiCover();
        wifiCoverGrid.setNumColumns(4);
        wifiCoverGrid.setGravity(Gravity.CENTER);
        wifiCoverAdapter = new MenuGridAdapter(activity, wifiCoverList, false, this);
        wifiCoverGrid.setAdapter(wifiCoverAdapter);
        wifiCoverGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps launch a tool only outside edit mode; in edit mode this handler does
                // nothing.
                if (!editMode) {
                    ToolMenuFactory.notifyTool(activity, wifiCoverList.get(position).getId());
                }
            }
        });
    }

    /**
     * Same setup as the Wi-Fi cover grid, over businessTestList.
     */
    private void initBusinessTestGrid() {
        loadBusinessTests();
        businessTestGrid.setNumColumns(4);
        businessTestGrid.setGravity(Gravity.CENTER);
        businessTestAdapter = new MenuGridAdapter(activity, businessTestList, false, this);
        businessTestGrid.setAdapter(businessTestAdapter);
        businessTestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!editMode) {
                    ToolMenuFactory.notifyTool(activity, businessTestList.get(position).getId());
                }
            }
        });
    }

    /**
     * Same setup as the Wi-Fi cover grid, over scenesTestList.
     */
    private void initScenesTestGrid() {
        loadScenesTest();
        scenesTestGrid.setNumColumns(4);
        scenesTestGrid.setGravity(Gravity.CENTER);
        scenesTestAdapter = new MenuGridAdapter(activity, scenesTestList, false, this);
        scenesTestGrid.setAdapter(scenesTestAdapter);
        scenesTestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!editMode) {
                    ToolMenuFactory.notifyTool(activity, scenesTestList.get(position).getId());
                }
            }
        });
    }

    /**
     * Same setup as the Wi-Fi cover grid, over manufacturerList.
     */
    private void initManufacturerCustomGrid() {
        loadManufacturerCustom();
        manufacturerGrid.setNumColumns(4);
        manufacturerGrid.setGravity(Gravity.CENTER);
        manufacturerAdapter = new MenuGridAdapter(activity, manufacturerList, false, this);
        manufacturerGrid.setAdapter(manufacturerAdapter);
        manufacturerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!editMode) {
                    ToolMenuFactory.notifyTool(activity, manufacturerList.get(position).getId());
                }
            }
        });
    }

    /**
     * Same setup as the Wi-Fi cover grid, over projectDeliveryList.
     */
    private void initProjectDeliveryGrid() {
        loadProjectDelivery();
        projectDeliveryGrid.setNumColumns(4);
        projectDeliveryGrid.setGravity(Gravity.CENTER);
        projectDeliveryAdapter = new MenuGridAdapter(activity, projectDeliveryList, false, this);
        projectDeliveryGrid.setAdapter(projectDeliveryAdapter);
        projectDeliveryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!editMode) {
                    ToolMenuFactory.notifyTool(activity, projectDeliveryList.get(position).getId());
                }
            }
        });
    }

    /**
     * Returns the UI to normal mode and drops the in-memory selection by reloading it from
     * "Tool_Users": after finish that is the list just saved, and after cancel it restores the
     * last saved one. The notify calls at the end have no null checks, so initGrids must already
     * have run.
     */
    private void exitEditMode() {
        toolkitLayout.setVisibility(View.GONE);
        titleBar.hideRightText();
        editMode = false;
        selectedToolAdapter.exitEditMode();
        if (null != wifiCoverAdapter) {
            wifiCoverAdapter.exitEditMode();
        }
        if (null != businessTestAdapter) {
            businessTestAdapter.exitEditMode();
        }
        if (null != scenesTestAdapter) {
            scenesTestAdapter.exitEditMode();
        }
        if (null != manufacturerAdapter) {
            manufacturerAdapter.exitEditMode();
        }
        if (null != projectDeliveryAdapter) {
            projectDeliveryAdapter.exitEditMode();
        }
        dragTipText.setVisibility(View.INVISIBLE);
        // Clearing and refilling keeps the same list object that refreshSelectedView's adapter
        // works with.
        selectedTools.clear();
        List<MenuEntity> loadMenus = ToolMenuFactory.loadMenus("Tool_Users", activity);
        selectedTools.addAll(loadMenus);
        refreshSelectedView();
        // The category lists are reloaded without cross-checking against selectedTools, so the
        // flags return to their stored state.
        loadOpenConfig();
        loadWifiCover();
        loadBusinessTests();
        loadManufacturerCustom();
        loadScenesTest();
        loadProjectDelivery();
        wifiCoverAdapter.notifyDataSetChanged();
        businessTestAdapter.notifyDataSetChanged();
        scenesTestAdapter.notifyDataSetChanged();
        manufacturerAdapter.notifyDataSetChanged();
        projectDeliveryAdapter.notifyDataSetChanged();
    }

    /**
     * Cancel exits without saving; both actions run exitEditMode, then backToHome, then hide the
     * title bar.
     */
    private void setTitleBarActions() {
        titleBar.setLeftText(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitEditMode();
                        homeCallback.backToHome();
                        titleBar.setVisibility(View.GONE);
                    }
                });
        titleBar.updateRightText(getString(R.string.btn_finish),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (RapidClickGuard.isRapidClick()) {
                            return;
                        }
                        // Saving needs exactly four tools. With three, the toast is shown and edit
                        // mode stays on, so the user can keep choosing.
                        if (selectedTools != null && selectedTools.size() == 4) {
                            ToolMenuFactory.saveMenus(selectedTools, "Tool_Users", activity);
                            exitEditMode();
                            homeCallback.backToHome();
                            titleBar.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.acceptance_tool_default4), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Four is the cap: with four tools already chosen, a fifth is refused with a toast and no flag
     * changes. Otherwise the tool is appended, so it shows last in the drag grid.
     */
    private void addSelectedTool(MenuEntity tool) {
        if (selectedTools.size() >= 4) {
            ToastUtil2.getInstance().showToast(activity,
                    ResourceUtil.getString(R.string.acceptance_tool_max4, activity));
            return;
        }
        selectedTools.add(tool);
        // Flags are set in every category by id, so a tool listed in two categories shows as
        // selected in both.
        markOpenConfigSelected(tool);
        markWifiCoverSelected(tool);
        markBusinessTestSelected(tool);
        markManufacturerCustomSelected(tool);
        markScenesTestSelected(tool);
        markProjectDeliverySelected(tool);
        refreshSelectedView();
    }

    /**
     * Matches by id rather than by reference and removes every entry with that id.
     */
    private void removeSelectedTool(MenuEntity tool) {
        String toolId = tool.getId();
        Iterator<MenuEntity> iterator = selectedTools.iterator();
        // Iterator.remove is used because removing through the list during a for-each loop would
        // throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            MenuEntity menuEntity = iterator.next();
            if (menuEntity.getId().equals(toolId)) {
                iterator.remove();
            }
        }
        // Every category is deselected even when the id was not in selectedTools.
        deselectOpenConfig(tool);
        deselectWifiCover(tool);
        deselectBusinessTest(tool);
        deselectScenesTest(tool);
        deselectManufacturerCustom(tool);
        deselectProjectDelivery(tool);
        refreshSelectedView();
    }

    /**
     * Notifies wifiCoverAdapter without a null check, so it relies on initGrids having created the
     * adapter.
     */
    private void markWifiCoverSelected(MenuEntity tool) {
        int ch = wifiCoverList.size();
        for (int a = 0; a < ch; a++) {
            if (wifiCoverList.get(a).getId().equals(tool.getId())) {
                wifiCoverList.get(a).setSelect(true);
            }
        }
        wifiCoverAdapter.notifyDataSetChanged();
    }

    /**
     * Only the flag changes; there is no adapter to notify for this list.
     */
    private void markOpenConfigSelected(MenuEntity tool) {
        int ch = openConfigList.size();
        for (int a = 0; a < ch; a++) {
            if (openConfigList.get(a).getId().equals(tool.getId())) {
                openConfigList.get(a).setSelect(true);
            }
        }
    }

    /**
     * Clears the flag on matching open-config entries; no adapter is notified.
     */
    private void deselectOpenConfig(MenuEntity tool) {
        int ch = openConfigList.size();
        for (int a = 0; a < ch; a++) {
            if (openConfigList.get(a).getId().equals(tool.getId())) {
                openConfigList.get(a).setSelect(false);
            }
        }
    }

    /**
     * Flags matching business-test entries and redraws their grid; relies on businessTestAdapter
     * existing.
     */
    private void markBusinessTestSelected(MenuEntity tool) {
        int ch = businessTestList.size();
        for (int a = 0; a < ch; a++) {
            if (businessTestList.get(a).getId().equals(tool.getId())) {
                businessTestList.get(a).setSelect(true);
            }
        }
        businessTestAdapter.notifyDataSetChanged();
    }

    /**
     * Flags matching scenes-test entries and redraws their grid; relies on scenesTestAdapter
     * existing.
     */
    private void markScenesTestSelected(MenuEntity tool) {
        int ch = scenesTestList.size();
        for (int a = 0; a < ch; a++) {
            if (scenesTestList.get(a).getId().equals(tool.getId())) {
                scenesTestList.get(a).setSelect(true);
            }
        }
        scenesTestAdapter.notifyDataSetChanged();
    }

    /**
     * Flags matching manufacturer entries and redraws their grid; relies on manufacturerAdapter
     * existing.
     */
    private void markManufacturerCustomSelected(MenuEntity tool) {
        int ch = manufacturerList.size();
        for (int a = 0; a < ch; a++) {
            if (manufacturerList.get(a).getId().equals(tool.getId())) {
                manufacturerList.get(a).setSelect(true);
            }
        }
        manufacturerAdapter.notifyDataSetChanged();
    }

    /**
     * Flags matching project-delivery entries and redraws their grid; relies on
     * projectDeliveryAdapter existing.
     */
    private void markProjectDeliverySelected(MenuEntity tool) {
        int ch = projectDeliveryList.size();
        for (int a = 0; a < ch; a++) {
            if (projectDeliveryList.get(a).getId().equals(tool.getId())) {
                projectDeliveryList.get(a).setSelect(true);
            }
        }
        projectDeliveryAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the flag by id; the null-checked notify lets this run even before the grid is built.
     */
    private void deselectWifiCover(MenuEntity tool) {
        int ch = wifiCoverList.size();
        for (int a = 0; a < ch; a++) {
            if (wifiCoverList.get(a).getId().equals(tool.getId())) {
                wifiCoverList.get(a).setSelect(false);
            }
        }
        if (null != wifiCoverAdapter) {
            wifiCoverAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears matching business-test flags and redraws only if the adapter exists.
     */
    private void deselectBusinessTest(MenuEntity tool) {
        int ch = businessTestList.size();
        for (int a = 0; a < ch; a++) {
            if (businessTestList.get(a).getId().equals(tool.getId())) {
                businessTestList.get(a).setSelect(false);
            }
        }
        if (null != businessTestAdapter) {
            businessTestAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Clears matching scenes-test flags and redraws only if the adapter exists.
     */
    private void deselectScenesTest(MenuEntity tool) {
        int ch = scenesTestList.size();
        for (int a = 0; a < ch; a++) {
            if (scenesTestList.get(a).getId().equals(tool.getId())) {
                scenesTestList.get(a).setSelect(false);
            }
        }
        if (null != scenesTestAdapter) {
            scenesTestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears matching project-delivery flags and redraws only if the adapter exists.
     */
    private void deselectProjectDelivery(MenuEntity tool) {
        int ch = projectDeliveryList.size();
        for (int a = 0; a < ch; a++) {
            if (projectDeliveryList.get(a).getId().equals(tool.getId())) {
                projectDeliveryList.get(a).setSelect(false);
            }
        }
        if (null != projectDeliveryAdapter) {
            projectDeliveryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears matching manufacturer flags and redraws only if the adapter exists.
     */
    private void deselectManufacturerCustom(MenuEntity tool) {
        int ch = manufacturerList.size();
        for (int a = 0; a < ch; a++) {
            if (manufacturerList.get(a).getId().equals(tool.getId())) {
                manufacturerList.get(a).setSelect(false);
            }
        }
        if (null != manufacturerAdapter) {
            manufacturerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Zero chosen tools hides the drag grid and shows tipText; one or more shows the grid and
     * hides the tip.
     */
    private void refreshSelectedView() {
        selectedToolAdapter.notifyDataSetChanged();
        if (selectedTools.isEmpty()) {
            dragGridView.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
            dragGridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMenuSelected(MenuEntity tool) {
        // Goes through addSelectedTool, so the four-tool cap applies to every adapter's report.
        addSelectedTool(tool);
    }

    @Override
    public void onMenuChanged(MenuEntity tool) {
        // Any change reported here is handled as a removal by id.
        removeSelectedTool(tool);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Rebuilds all six category lists with flags taken from the current selectedTools; it notifies
     * no adapter itself.
     */
    private void reloadAllLists() {
        loadOpenConfigWithSelection();
        loadWifiCoverWithSelection();
        loadBusinessTestsWithSelection();
        loadManufacturerCustomWithSelection();
        loadScenesTestWithSelection();
        loadProjectDeliveryWithSelection();
    }

    /**
     * Must be called before either title-bar action can be tapped, because both call backToHome.
     */
    public void setHomeCallback(HomeCallback homeCallback) {
        this.homeCallback = homeCallback;
    }
}

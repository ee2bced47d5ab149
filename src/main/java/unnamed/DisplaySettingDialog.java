/*
 * Shows a dialog of icon-and-label toggle tiles in five groups (AP, obstacle, channel, signal,
 * rotation) plus two seek bars with step buttons, and reports the choices when it closes. The
 * constructor fills each group's MenuEntity list according to mode. onCreate ties a fixed set of
 * layout ids to those lists. show() restores the seek bar positions, rebuilds the channel group,
 * redraws every tile and picks which sections appear from mode and showMode. Tile clicks change
 * the shared MenuEntity objects in place and redraw that tile. On dismiss the listener receives
 * all entries and both seek bar values.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.MenuEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Display settings dialog with image buttons.
 */
public class DisplaySettingDialog extends Dialog {
    /**
     * Entry ids. Each id picks both the tile label in getMenuLabel and the tile icon through
     * SurveyPresenter.getTypeIcon.
     */
    private static final String ID_ROTATION = "ID_ROTATION";
    private static final String ID_CH = "ID_CH";
    private static final String ID_AP_SHOW = "ID_AP_SHOW";
    private static final String ID_OBSTACLE_SHOW = "ID_OBSTACLE_SHOW";
    private static final String ID_PHY = "ID_PHY";
    private static final String ID_RSSI = "ID_RSSI";
    private static final String ID_SNR = "ID_SNR";
    private static final String ID_AP_NAME = "ID_AP_NAME";
    private static final String ID_OBSTACLE = "ID_OBSTACLE";
    private static final String ID_AP = "ID_AP";
    private static final String ID_SINR = "ID_SINR";
    private static final String ID_APP = "ID_APP";
    private Context context;
    /**
     * Model lists, one per tile group. Entry i of a list is drawn on view i of the matching views
     * list, so both lists must stay in the same order.
     */
    private List<MenuEntity> apEntries = new ArrayList<>();
    private List<MenuEntity> obstacleEntries = new ArrayList<>();
    private List<MenuEntity> channelEntries = new ArrayList<>();
    private List<MenuEntity> signalEntries = new ArrayList<>();
    private List<MenuEntity> rotationEntries = new ArrayList<>();
    /**
     * Accepts 0, 1 or 2. It picks the entries in the constructor and the visible sections in
     * show(); any other value leaves every list empty.
     */
    private int mode;
    private View simulationLayout;
    private View chSettingLayout;
    private View obstacleSettingLayout;
    private View apSettingLayout;
    /**
     * Group last passed to changeGroup. It starts at 0, so changeGroup(0, ...) on a new dialog
     * returns null.
     */
    private int groupIndex = 0;

    private List<View> apViews = new ArrayList<>();
    private SeekBar apSeekBar;
    private ImageView apCutImage;
    private ImageView apAddImage;

    private List<View> obstacleViews = new ArrayList<>();
    private SeekBar obstacleSeekBar;
    private ImageView obstacleCutImage;
    private ImageView obstacleAddImage;

    private List<View> channelViews = new ArrayList<>();
    private List<View> signalViews = new ArrayList<>();
    private List<View> rotationViews = new ArrayList<>();

    /**
     * Pushed into the seek bars by show(). The dismiss listener overwrites both values, so the
     * next show() restores the last positions.
     */
    private int apProgress = 10;

    private int obstacleProgress = 1;

    /**
     * When true, the channel group holds the AP_SHOW/OBSTACLE_SHOW entries instead of ID_CH, and
     * the AP and obstacle setting sections are hidden.
     */
    private boolean showMode = false;

    private DisplayChangeListener listener;

    /**
     * Each mode seeds its own groups. Mode 1, for example, gives one entry each to AP, obstacle,
     * channel and rotation, and leaves the signal list empty. Mode 2 is the only mode with signal
     * entries.
     */
    public DisplaySettingDialog(Context context, int mode) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.mode = mode;
        if (mode == 1) {
            apEntries.add(new MenuEntity(ID_AP_NAME, true));
            obstacleEntries.add(new MenuEntity(ID_OBSTACLE, true));
            channelEntries.add(new MenuEntity(ID_CH, true));
            rotationEntries.add(new MenuEntity(ID_ROTATION, false));
        } else if (mode == 2) {
            apEntries.add(new MenuEntity(ID_AP, true));
            signalEntries.add(new MenuEntity(ID_RSSI, false));
            signalEntries.add(new MenuEntity(ID_SNR, false));
            signalEntries.add(new MenuEntity(ID_PHY, false));
            signalEntries.add(new MenuEntity(ID_APP, false));
            rotationEntries.add(new MenuEntity(ID_ROTATION, false));
        } else if (mode == 0) {
            apEntries.add(new MenuEntity(ID_AP, true));
            obstacleEntries.add(new MenuEntity(ID_OBSTACLE, true));
            rotationEntries.add(new MenuEntity(ID_ROTATION, false));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_planner_show);

        simulationLayout = findViewById(R.id.simulation);
        chSettingLayout = findViewById(R.id.ch_setting);
        obstacleSettingLayout = findViewById(R.id.obstacle_setting);
        apSettingLayout = findViewById(R.id.ap_setting);

        apSeekBar = findViewById(R.id.seek_ap);
        apCutImage = findViewById(R.id.image_cut_ap);
        apAddImage = findViewById(R.id.image_add_ap);

        obstacleSeekBar = findViewById(R.id.seek_obstacle);
        obstacleCutImage = findViewById(R.id.image_cut_obstacle);
        obstacleAddImage = findViewById(R.id.image_add_obstacle);

        // Each id array must be at least as long as its entry list, or setupMenuItems skips the
        // whole group. Rotation has four ids but at most one entry, so only its first view is
        // drawn.
        int[] apViewIds = new int[]{
            R.id.layout1
        };
        setupMenuItems(apViews, apViewIds, apEntries);

        int[] obstacleViewIds = new int[]{
            R.id.layout5
        };
        setupMenuItems(obstacleViews, obstacleViewIds, obstacleEntries);

        int[] channelViewIds = new int[]{
            R.id.layout9
        };
        setupMenuItems(channelViews, channelViewIds, channelEntries);

        int[] signalViewIds = new int[]{
            R.id.layout13, R.id.layout14, R.id.layout15, R.id.layout16
        };
        setupMenuItems(signalViews, signalViewIds, signalEntries);

        int[] rotationViewIds = new int[]{
            R.id.layout17, R.id.layout18, R.id.layout19, R.id.layout20
        };
        setupMenuItems(rotationViews, rotationViewIds, rotationEntries);

        // Centres the window and sizes it to its content. This step is skipped if either the
        // window manager or the window is null.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = getWindow();
        if (windowManager != null && dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        // Must run after the findViewById calls above, because it sets listeners on the step
        // images.
        bindListeners();
    }

    /**
     * Only the next show() uses this value, since show() is what writes it into the seek bar.
     */
    public void setApProgress(int progress) {
        this.apProgress = progress;
    }

    /**
     * Read by refreshChannelMenu, updateSignalVisibility and show(), so set it before calling
     * show().
     */
    public void setShowMode(boolean mode) {
        this.showMode = mode;
    }

    public void setObstacleProgress(int progress) {
        this.obstacleProgress = progress;
    }

    public void setListener(DisplayChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Bind click listeners.
     */
    private void bindListeners() {
        bindApCutClick();
        bindApAddClick();
        bindObstacleCutClick();
        bindObstacleAddClick();
        // Runs only when a listener is set; with no listener, the seek bar positions are not saved
        // for the next show().
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    apProgress = apSeekBar.getProgress();
                    obstacleProgress = obstacleSeekBar.getProgress();
                    // The list is new, but it holds the dialog's own MenuEntity objects, so the
                    // listener sees the same objects that later clicks change.
                    listener.onDisplayChanged(collectEntries(),
                        apSeekBar.getProgress(), obstacleSeekBar.getProgress());
                }
            }
        });
    }

    /**
     * Bind menu view with info.
     */
    private void bindMenuView(MenuEntity info, View menuView) {
        // The view must contain img and txt children. The icon depends on both the id and the
        // selection flag; an unknown id gets an empty label.
        ImageView icon = (ImageView) menuView.findViewById(R.id.img);
        TextView title = (TextView) menuView.findViewById(R.id.txt);
        String id = info.getId();

        icon.setBackgroundResource(SurveyPresenter.getTypeIcon(id, info.isSelect()));
        title.setText(getMenuLabel(id));
    }

    /**
     * Bind a list of menus.
     */
    private void bindMenuList(List<View> menuViews, List<MenuEntity> infos) {
        // Loops over entries, not views, so menuViews needs at least infos.size() items. Only
        // views that get an entry are made clickable here.
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            MenuEntity info = infos.get(i);
            View menuView = menuViews.get(i);
            menuView.setClickable(true);
            bindMenuView(info, menuView);
        }
    }

    /**
     * Bind item clicks.
     */
    private void bindApAddClick() {
        apAddImage.setOnClickListener(v -> onApAddClick(v));
    }

    private void bindObstacleAddClick() {
        obstacleAddImage.setOnClickListener(v -> onObstacleAddClick(v));
    }

    private void bindApCutClick() {
        apCutImage.setOnClickListener(v -> onApCutClick(v));
    }

    private void bindObstacleCutClick() {
        obstacleCutImage.setOnClickListener(v -> onObstacleCutClick(v));
    }

    /**
     * Makes the signal group act like a radio group that can also be left empty. Say RSSI is
     * selected and SNR is clicked: RSSI is cleared and redrawn, then SNR is set. Clicking SNR
     * again falls to the plain flip and clears it. Entries of other groups always just flip. The
     * redraw uses signalViews.get(i), so signal views and entries must line up by index.
     */
    private void toggleSelection(List<MenuEntity> infos, int index) {
        if (signalEntries.contains(infos.get(index)) && !infos.get(index).isSelect()) {
            int size = signalEntries.size();
            for (int i = 0; i < size; i++) {
                if (!signalEntries.get(i).equals(infos.get(index))
                        && signalEntries.get(i).isSelect()) {
                    signalEntries.get(i).setSelect(false);
                    bindMenuView(signalEntries.get(i), signalViews.get(i));
                }
            }
            infos.get(index).setSelect(true);
        } else {
            infos.get(index).setSelect(!infos.get(index).isSelect());
        }
    }

    /**
     * Joins the groups in a fixed order: AP, obstacle, channel, signal, rotation. The list holds
     * the original objects, not copies.
     */
    private List<MenuEntity> collectEntries() {
        List<MenuEntity> infos = new ArrayList<>();
        if (apEntries != null) {
            infos.addAll(apEntries);
        }

        if (obstacleEntries != null) {
            infos.addAll(obstacleEntries);
        }

        if (channelEntries != null) {
            infos.addAll(channelEntries);
        }

        if (signalEntries != null) {
            infos.addAll(signalEntries);
        }

        if (rotationEntries != null) {
            infos.addAll(rotationEntries);
        }

        return infos;
    }

    /**
     * The SHOW variants share their labels with ID_AP and ID_OBSTACLE. Any unmatched id returns an
     * empty string.
     */
    private String getMenuLabel(String id) {
        if (ID_AP.equals(id) || ID_AP_SHOW.equals(id)) {
            return ResourceUtils.getString(R.string.select_display_dialog_ap, context);
        } else if (ID_CH.equals(id)) {
            return ResourceUtils.getString(R.string.select_display_dialog_ch, context);
        } else if (ID_OBSTACLE.equals(id) || ID_OBSTACLE_SHOW.equals(id)) {
            return ResourceUtils.getString(R.string.select_display_dialog_obstacle, context);
        } else if (ID_RSSI.equals(id)) {
            return ResourceUtils.getString(R.string.select_display_dialog_rssi, context);
        } else if (ID_PHY.equals(id)) {
            return ResourceUtils.getString(R.string.select_display_dialog_phys, context);
        } else if (ID_SNR.equals(id)) {
            return ResourceUtils.getString(R.string.select_display_dialog_snr, context);
        } else if (ID_ROTATION.equals(id)) {
            return ResourceUtils.getString(R.string.select_display_dialog_rotate, context);
        } else if (ID_APP.equals(id)) {
            return ResourceUtils.getString(R.string.select_display_dialog_app, context);
        } else if (ID_AP_NAME.equals(id)) {
            return ResourceUtils.getString(R.string.select_display_dialog_ap_name, context);
        } else if (ID_SINR.equals(id)) {
            return ResourceUtils.getString(R.string.select_display_dialog_sinr, context);
        }
        return "";
    }

    /**
     * In mode 0 every tile simply flips. The other modes go through toggleSelection so that signal
     * tiles stay single-choice.
     */
    private void handleMenuClick(List<MenuEntity> infos, View menuView, int index) {
        if (mode != 0) {
            toggleSelection(infos, index);
            bindMenuView(infos.get(index), menuView);
        } else {
            infos.get(index).setSelect(!infos.get(index).isSelect());
            bindMenuView(infos.get(index), menuView);
        }
    }

    /**
     * Does nothing if there are more entries than ids. Each view is first made unclickable, so
     * only views bound in bindMenuList count as active. The lambda holds a reference to the list
     * itself, so refilling the same list (as refreshChannelMenu does) keeps the listeners pointing
     * at the current entries.
     */
    private void setupMenuItems(List<View> menuViews, int[] viewIds, List<MenuEntity> infos) {
        if (menuViews != null && infos != null && infos.size() <= viewIds.length) {
            int viewCount = viewIds.length;
            for (int i = 0; i < viewCount; i++) {
                View viewItem = findViewById(viewIds[i]);
                viewItem.setClickable(false);
                // The lambda needs an effectively final copy of the loop counter.
                int index = i;
                viewItem.setOnClickListener(view -> onMenuItemClick(infos, viewItem, index, view));
                menuViews.add(viewItem);
            }

            bindMenuList(menuViews, infos);
        }
    }

    /**
     * Steps by 1 below 10 and by 2 from 10 up, with anything above 27 set to 29. So 9→10, 10→12,
     * 26→28 and 27→29, and 28 also goes to 29. SeekBar.setProgress clamps the result to the bar's
     * maximum.
     */
    private void onApAddClick(View view) {
        int value = apSeekBar.getProgress();
        if (value < 10) {
            value++;
        } else if (value > 27) {
            value = 29;
        } else {
            value += 2;
        }
        apSeekBar.setProgress(value);
    }

    private void onMenuItemClick(List<MenuEntity> infos, View menuView, int index, View v) {
        handleMenuClick(infos, menuView, index);
    }

    /**
     * Adds 1, stopping at 9; a value of 9 or more becomes 9.
     */
    private void onObstacleAddClick(View view) {
        int value = obstacleSeekBar.getProgress();
        if (value < 9) {
            value++;
        } else {
            value = 9;
        }
        obstacleSeekBar.setProgress(value);
    }

    /**
     * Mirrors the add steps, so 12→10, 10→9 and 11→9. A value of 0 or 1 drops to 0.
     */
    private void onApCutClick(View view) {
        int value = apSeekBar.getProgress();
        if (value < 2) {
            value = 0;
        } else if (value <= 10) {
            value--;
        } else {
            value -= 2;
        }
        apSeekBar.setProgress(value);
    }

    /**
     * Subtracts 1 and never goes below 0.
     */
    private void onObstacleCutClick(View view) {
        int value = obstacleSeekBar.getProgress();
        value = value <= 1 ? 0 : value - 1;
        obstacleSeekBar.setProgress(value);
    }

    /**
     * Called once per dismiss with the combined entries and both seek bar values.
     */
    public interface DisplayChangeListener {
        void onDisplayChanged(List<MenuEntity> infoList, int apProgress, int obstacleProgress);
    }

    /**
     * Refresh the channel menu visibility and items based on selected AP and obstacle states.
     */
    public void refreshChannelMenu() {
        int[] channelViewIds = new int[]{
            R.id.layout9, R.id.layout10, R.id.layout11
        };
        // Hides the old views first, because a view left out of the rebuilt group would otherwise
        // stay on screen.
        for (View v : channelViews) {
            v.setVisibility(View.INVISIBLE);
        }
        boolean apVisibility;
        boolean obstacleVisibility;
        if (showMode) {
            apVisibility = SurveyPresenter.isMenuSelected(channelEntries, ID_AP_SHOW);
            obstacleVisibility = SurveyPresenter.isMenuSelected(channelEntries, ID_OBSTACLE_SHOW);
        } else {
            apVisibility = SurveyPresenter.isMenuSelected(apEntries, ID_AP);
            obstacleVisibility = SurveyPresenter.isMenuSelected(apEntries, ID_OBSTACLE);
        }
        boolean channelSelected = SurveyPresenter.isMenuSelected(channelEntries, ID_CH);
        channelViews.clear();
        channelEntries.clear();
        if (showMode) {
            channelEntries.add(new MenuEntity(ID_AP_SHOW, apVisibility));
            if (mode != 2) {
                channelEntries.add(new MenuEntity(ID_OBSTACLE_SHOW, obstacleVisibility));
            }
        } else {
            if (mode == 1) {
                channelEntries.add(new MenuEntity(ID_CH, channelSelected));
            }
        }
        setupMenuItems(channelViews, Arrays.copyOfRange(channelViewIds, 0, channelEntries.size()), channelEntries);
        for (View view : channelViews) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The rotation group holds at most one entry from the constructor, and this sets it. The tile
     * is redrawn only once onCreate has filled rotationViews.
     */
    public void setApSelected(boolean selected) {
        if (rotationEntries == null || rotationEntries.size() < 1) {
            return;
        }
        rotationEntries.get(0).setSelect(selected);
        if (rotationViews == null || rotationViews.isEmpty()) {
            return;
        }
        bindMenuView(rotationEntries.get(0), rotationViews.get(0));
    }

    public void updateSignalVisibility() {
        // Only mode 2 has signal tiles, so other modes return at once.
        if (CollectionUtils2.isEmpty(signalViews) || mode != 2) {
            return;
        }

        // The first signal entry is always visible; the others are hidden in show mode.
        for (int i = 0; i < signalViews.size(); i++) {
            if (i == 0) {
                signalViews.get(i).setVisibility(View.VISIBLE);
            } else {
                signalViews.get(i).setVisibility(showMode ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * Always stores both progress values, which the next show() applies. It returns null when the
     * group has not changed; otherwise it records the new group and returns the combined entries.
     */
    public List<MenuEntity> changeGroup(int groupIndex, int apProgress, int obstacleProgress) {
        this.apProgress = apProgress;
        this.obstacleProgress = obstacleProgress;
        if (this.groupIndex == groupIndex) {
            return null;
        }
        this.groupIndex = groupIndex;
        return collectEntries();
    }

    /**
     * Clears the model even before onCreate. The tiles are redrawn only once their views exist,
     * and show() redraws them all anyway.
     */
    public void clearSignalSelection() {
        if (signalEntries == null) {
            return;
        }

        int size = signalEntries.size();
        for (int i = 0; i < size; i++) {
            signalEntries.get(i).setSelect(false);

            if (signalViews == null || signalViews.isEmpty()) {
                continue;
            }
            bindMenuView(signalEntries.get(i), signalViews.get(i));
        }
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    @Override
    public void show() {
        // Must come first: the first show() triggers onCreate, which creates the seek bars and
        // views used below.
        super.show();
        apSeekBar.setProgress(apProgress);
        obstacleSeekBar.setProgress(obstacleProgress);
        refreshChannelMenu();
        bindMenuList(apViews, apEntries);
        bindMenuList(obstacleViews, obstacleEntries);
        bindMenuList(channelViews, channelEntries);
        bindMenuList(signalViews, signalEntries);
        bindMenuList(rotationViews, rotationEntries);
        updateSignalVisibility();
        // Simulation (signal) section only in mode 2. Obstacle section hidden in mode 2 or show
        // mode. AP section hidden in show mode. Channel section shown in mode 1 or show mode.
        simulationLayout.setVisibility(mode == 2
            ? View.VISIBLE : View.GONE);
        obstacleSettingLayout.setVisibility(mode == 2
            || showMode ? View.GONE : View.VISIBLE);
        apSettingLayout.setVisibility(showMode ? View.GONE : View.VISIBLE);
        chSettingLayout.setVisibility(mode == 1
            || showMode ? View.VISIBLE : View.GONE);
    }
}

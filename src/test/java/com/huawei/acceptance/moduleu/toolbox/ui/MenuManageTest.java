/*
 * Drives the tool menu manager over lists saved through ToolMenuFactory: Tool_Users holds the
 * user's tools and Tool_BUSINESS_TEST holds a home group. Each test then reads Tool_Users back to
 * check what Finish kept. Taps go through tap, which clears the fast-click guard's static time so
 * every tap counts. A drag is simulated by calling the grid's long-click listener, then sending an
 * ACTION_UP over the target cell. groupTools reaches the first group's inner grid adapter, where
 * tools are offered and added. The tests cover reordering, adding, surviving a pause, the
 * four-tool rule, and the back key in edit mode.
 */
package com.huawei.acceptance.moduleu.toolbox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.OlderSettings;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.toolbox.drag.DragGridView;
import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ToolMenuFactory;

/**
 * The older tool menu manager on the user's tools as the home's tool box stores them: a tool
 * dragged onto another's place moves there, Finish keeps the order only for four tools, and the
 * home's other tools are offered and added.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuManageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final OlderSettings settings = new OlderSettings();

    /**
     * Saves one MenuEntity per id, in the given order, as the user's tools. The screen reads them
     * when it is built, so this must run before buildActivity.
     */
    private void storeUserTools(String... ids) {
        List<MenuEntity> tools = new ArrayList<>();
        for (String id : ids) {
            tools.add(ToolMenuFactory.createMenu(context, id));
        }
        ToolMenuFactory.saveMenus(tools, "Tool_Users", context);
    }

    /**
     * Reduces tools to their ids, so the stored order can be compared with a plain list.
     */
    private static List<String> ids(List<MenuEntity> tools) {
        List<String> ids = new ArrayList<>();
        for (MenuEntity tool : tools) {
            ids.add(tool.getId());
        }
        return ids;
    }

    /** The screen on four stored tools, its grid laid out, in edit mode. */
    private MenuManageActivity editFourTools() {
        // This order puts ping at position 0, which the drag test moves.
        storeUserTools("TOOLID_PING", "TOOLID_SPEED", "TOOLID_TRACERT", "TOOLID_FIND_AP");
        MenuManageActivity screen = Robolectric.buildActivity(MenuManageActivity.class).setup().get();
        DragGridView grid = screen.findViewById(R.id.gridview);
        // Laying the grid out gives its children bounds, which releaseOver reads to find cell
        // centres.
        grid.layout(0, 0, 1080, 400);
        assertEquals(4, grid.getAdapter().getCount());
        tap(screen.findViewById(R.id.imgEdit));
        return screen;
    }

    /** A user's tap, after the pause the screen's fast-click guard asks for. */
    private static void tap(View view) {
        // Zeroing the guard's last click time makes the next click look long after any earlier
        // one, so it is not dropped as too fast.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", 0L);
        view.performClick();
    }

    /** Lifts the finger over the grid item at the given position. */
    private static void releaseOver(DragGridView grid, int position) {
        // Takes the centre of the child at that position. For example, a child spanning 540 to 810
        // across and 0 to 200 down gives (675, 100).
        View target = grid.getChildAt(position);
        float x = target.getLeft() + target.getWidth() / 2f;
        float y = target.getTop() + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only the UP event is sent; the long click just before it began the drag.
        grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void draggedToolMovesAndTheOrderIsSaved() {
        MenuManageActivity screen = editFourTools();
        DragGridView grid = screen.findViewById(R.id.gridview);
        // Cleared again just before the long click, because the edit tap has just set the guard's
        // time.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", 0L);
        // Calls the long-click listener directly on cell 0, the ping tool, to start dragging it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        // Dropping on position 2 moves ping there and shifts speed and tracert up one. PING,
        // SPEED, TRACERT, FIND_AP becomes SPEED, TRACERT, PING, FIND_AP.
        releaseOver(grid, 2);
        // With four tools present, Finish saves the new order.
        tap(screen.findViewById(R.id.txt_confirm));

        assertEquals(Arrays.asList("TOOLID_SPEED", "TOOLID_TRACERT", "TOOLID_PING", "TOOLID_FIND_AP"),
                ids(ToolMenuFactory.loadMenus("Tool_Users", context)));
    }

    /** The tools one group of the lists below the grid shows, as its grid lists them. */
    private static ListAdapter groupTools(MenuManageActivity screen) {
        // Builds child 0 of group 0, a GridView; its adapter lists that group's tools.
        ExpandableListView groups = screen.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        return ((GridView) adapter.getChildView(0, 0, true, null, groups)).getAdapter();
    }

    @Test
    public void theHomesOtherToolsAreOfferedAndOneIsAdded() {
        // the home's tool box keeps its tools by group
        List<MenuEntity> tests = new ArrayList<>();
        // The group holds all four tools while the user holds three, so FIND_AP is the one the
        // user lacks.
        for (String id : new String[] {"TOOLID_PING", "TOOLID_SPEED", "TOOLID_TRACERT", "TOOLID_FIND_AP"}) {
            tests.add(ToolMenuFactory.createMenu(context, id));
        }
        ToolMenuFactory.saveMenus(tests, "Tool_BUSINESS_TEST", context);
        storeUserTools("TOOLID_PING", "TOOLID_SPEED", "TOOLID_TRACERT");
        MenuManageActivity screen = Robolectric.buildActivity(MenuManageActivity.class).setup().get();
        ListAdapter more = groupTools(screen);
        // Outside edit mode, the group lists only the tool the user lacks.
        assertEquals(1, more.getCount());
        assertEquals("TOOLID_FIND_AP", ((MenuEntity) more.getItem(0)).getId());

        tap(screen.findViewById(R.id.imgEdit));
        ListAdapter all = groupTools(screen);
        // In edit mode the same group lists all four of its tools.
        assertEquals(4, all.getCount());
        // The mark on a group's tool adds it: FIND_AP at position 3 joins the end of the user's
        // tools.
        all.getView(3, null, screen.findViewById(R.id.expandableListView)).findViewById(R.id.delete_img).performClick();
        tap(screen.findViewById(R.id.txt_confirm));
        assertEquals(Arrays.asList("TOOLID_PING", "TOOLID_SPEED", "TOOLID_TRACERT", "TOOLID_FIND_AP"),
                ids(ToolMenuFactory.loadMenus("Tool_Users", context)));
    }

    @Test
    public void aToolAddedInEditModeOutlastsAPause() {
        // The group holds only FIND_AP, so position 0 below is that tool.
        ToolMenuFactory.saveMenus(Arrays.asList(ToolMenuFactory.createMenu(context, "TOOLID_FIND_AP")),
                "Tool_BUSINESS_TEST", context);
        storeUserTools("TOOLID_PING", "TOOLID_SPEED", "TOOLID_TRACERT");
        ActivityController<MenuManageActivity> controller = Robolectric.buildActivity(MenuManageActivity.class).setup();
        MenuManageActivity screen = controller.get();
        tap(screen.findViewById(R.id.imgEdit));
        ListAdapter all = groupTools(screen);
        all.getView(0, null, screen.findViewById(R.id.expandableListView)).findViewById(R.id.delete_img).performClick();

        // the user leaves the screen a moment and comes back
        controller.pause().resume();
        // Finish after the resume still saves the added tool, showing the edit state outlasts the
        // pause.
        tap(screen.findViewById(R.id.txt_confirm));
        assertEquals(Arrays.asList("TOOLID_PING", "TOOLID_SPEED", "TOOLID_TRACERT", "TOOLID_FIND_AP"),
                ids(ToolMenuFactory.loadMenus("Tool_Users", context)));
    }

    @Test
    public void finishKeepsNothingUnlessFourToolsAreChosen() {
        MenuManageActivity screen = editFourTools();
        DragGridView grid = screen.findViewById(R.id.gridview);
        // the ping tool's delete mark takes it off the user's tools
        grid.getChildAt(0).findViewById(R.id.delete_img).performClick();
        // The mark removes the tool from the grid at once, leaving three.
        assertEquals(3, grid.getAdapter().getCount());
        tap(screen.findViewById(R.id.txt_confirm));

        // three tools are refused: edit mode stays, the stored four remain
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_edit).getVisibility());
        assertEquals(4, ToolMenuFactory.loadMenus("Tool_Users", context).size());
        assertFalse(screen.isFinishing());
        // Cancel leaves edit mode and puts the stored four back in the grid.
        tap(screen.findViewById(R.id.txt_cancel));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_edit).getVisibility());
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void backInEditModeAsksBeforeTheScreenCloses() {
        MenuManageActivity screen = editFourTools();
        // Sends a whole press, down then up, as a real back key would.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // In edit mode, back shows a dialog and leaves the screen open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }
}

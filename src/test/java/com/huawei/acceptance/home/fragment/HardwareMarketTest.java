/*
 * Exercises the store screen. It counts listed models per tab, applies two choices in the filter
 * popup, picks one product and raises its count, and reads the badge beside the checklist button.
 * It then builds the checklist screen from the started intent and checks its rows and total.
 * models makes the ListView create its rows and collects their model labels, and choose searches a
 * view tree for a RadioButton by its text. The main looper is idled after setup and after the
 * count change, so that posted work has run before anything is checked.
 */
package com.huawei.acceptance.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.activity.ProductChecklistActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The product store's hardware market: its bundled products by category and recommendation, a
 * category's filter, products chosen and counted on the badge, and the checklist they make.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareMarketTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Children without a screening_item_model view are skipped, so only rows carrying that view
     * are counted or returned, in list order.
     */
    private static List<String> models(ListView list) {
        // populateItems makes Robolectric create the ListView's child views; the loop below reads
        // only children that exist.
        shadowOf(list).populateItems();
        List<String> models = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView model = list.getChildAt(i).findViewById(R.id.screening_item_model);
            if (model != null) {
                models.add(model.getText().toString());
            }
        }
        return models;
    }

    /**
     * Depth-first search that clicks the first RadioButton whose text matches. A return inside a
     * nested call ends only that call, so the caller's loop goes on scanning its remaining
     * children.
     */
    private static void choose(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares the String with the CharSequence from getText without
            // converting it first.
            if (child instanceof RadioButton && text.contentEquals(((RadioButton) child).getText())) {
                child.performClick();
                return;
            }
            if (child instanceof ViewGroup) {
                choose((ViewGroup) child, text);
            }
        }
    }

    @Test
    public void chosenProductsOfAFilteredCategoryMakeTheChecklist() {
        ProductFragment store = Robolectric.buildActivity(ProductFragment.class).setup().get();
        // Idles the main looper so that work posted during setup has run before the first count of
        // 13.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = store.findViewById(R.id.listView);
        assertEquals(13, models(list).size());

        // The desc tab shows 6 models; after going back to asc, the switch tab shows four switch
        // models in this exact order.
        store.findViewById(R.id.sort_tab_desc).performClick();
        assertEquals(6, models(list).size());
        store.findViewById(R.id.sort_tab_asc).performClick();
        store.findViewById(R.id.tab_switch).performClick();
        assertEquals(List.of("SW-A24", "SW-A48P", "SW-C24X", "SW-K48Q"), models(list));

        // the switches with 9 to 24 10G optical ports that are managed on the web
        store.findViewById(R.id.filter_label).performClick();
        // The popup opened by the filter label is the latest one shown, so it is fetched from the
        // application shadow.
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        ViewGroup rows = filter.getContentView().findViewById(R.id.screening_rows);
        // Rows are picked by index: child 5 must hold the "9-24" option and child 13 the "Web"
        // option, so reordering the popup's rows breaks these indexes.
        choose((ViewGroup) rows.getChildAt(5), "9-24");
        choose((ViewGroup) rows.getChildAt(13), "Web");
        filter.getContentView().findViewById(R.id.screening_confirm).performClick();
        // Both choices apply together, leaving a single model.
        assertEquals(List.of("SW-C24X"), models(list));

        View row = list.getChildAt(0);
        // Check, then plus, on the same product; the child is fetched again for the second click,
        // and after the looper idles the badge reads 2.
        row.findViewById(R.id.screening_item_check).performClick();
        list.getChildAt(0).findViewById(R.id.screening_item_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = null;
        // The loop keeps the last TextView among filterButton's siblings, and that view is taken
        // as the badge.
        for (int i = 0; i < ((ViewGroup) store.findViewById(R.id.filterButton).getParent()).getChildCount(); i++) {
            View child = ((ViewGroup) store.findViewById(R.id.filterButton).getParent()).getChildAt(i);
            if (child instanceof TextView) {
                badge = (TextView) child;
            }
        }
        assertEquals("2", badge.getText().toString());

        store.findViewById(R.id.filterButton).performClick();
        Intent checklist = shadowOf(store).getNextStartedActivity();
        assertEquals(ProductChecklistActivity.class.getName(), checklist.getComponent().getClassName());
        ProductChecklistActivity chosen = Robolectric.buildActivity(ProductChecklistActivity.class, checklist).setup().get();
        assertEquals(1, ((ListView) chosen.findViewById(R.id.product_listview)).getAdapter().getCount());
        // One chosen product, total 31600; with the badge at 2 that is 15800 for each of the 2
        // units.
        assertEquals("31600", ((TextView) chosen.findViewById(R.id.total_price_value)).getText().toString());
    }
}

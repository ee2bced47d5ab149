/*
 * Drives the checklist screen under Robolectric, end to end. It loads the bundled hardware list,
 * sets counts on two items and passes the whole list as an intent extra. It then checks the row
 * count and total, the CSV file written by the export button, and that the history screen lists
 * that file by its name. The steps must run in this order, because the history screen can only
 * list a file that the export has already written.
 */
package com.huawei.acceptance.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.model.ProductItem;
import com.huawei.acceptance.home.util.HardwareDataUtils;
import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The product checklist of the hardware market's chosen products: its total, its CSV, and the
 * saved checklist in its history.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductChecklistTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theChecklistIsSavedAndListedInItsHistory() throws Exception {
        // the market's products, two of them chosen (the others stay off the checklist)
        List<ProductItem> hardware = HardwareDataUtils.loadHardwareList(app);
        // Only indexes 0 and 6 get a count, so the checklist adapter is expected to hold exactly
        // those 2 rows.
        hardware.get(0).setCount(2);
        hardware.get(6).setCount(3);
        Intent intent = new Intent(app, ProductChecklistActivity.class);
        // The cast picks the Serializable overload of putExtra, so the list's items must be
        // serializable to travel in the intent.
        intent.putExtra("hardware", (Serializable) hardware);
        ProductChecklistActivity checklist = Robolectric.buildActivity(ProductChecklistActivity.class, intent).setup().get();
        assertEquals(2, ((ListView) checklist.findViewById(R.id.product_listview)).getAdapter().getCount());
        // Worked total: the CSV row below shows 2600 × 2 = 5200 for the first product, so the
        // other product adds 9700 − 5200 = 4500 for its 3 units.
        assertEquals("9700", ((TextView) checklist.findViewById(R.id.total_price_value)).getText().toString());

        checklist.findViewById(R.id.export_csv_button).performClick();
        // The one-file assertion holds only if the checklist directory held no file before the
        // click.
        File[] saved = new File(AppFileUtils.getChecklistDir()).listFiles();
        assertEquals(1, saved.length);
        List<String> rows = Files.readAllLines(saved[0].toPath(), StandardCharsets.UTF_8);
        // Row 0 is a header, rows 1 and 2 are the two products, and row 3 is the total, with price
        // and count left as empty quoted fields.
        assertEquals("\"24-port GE access switch\",\"2600\",\"2\",\"5200\"", rows.get(1));
        assertEquals("\"Total\",\"\",\"\",\"9700\"", rows.get(3));

        checklist.findViewById(R.id.iv_second).performClick();
        // The started intent is only recorded, not run, so the history screen is built by hand
        // from that same intent.
        Intent history = shadowOf(checklist).getNextStartedActivity();
        assertEquals(ProductChecklistHistoryActivity.class.getName(), history.getComponent().getClassName());
        ProductChecklistHistoryActivity list = Robolectric.buildActivity(ProductChecklistHistoryActivity.class, history)
            .setup().get();
        ListView files = list.findViewById(R.id.csv_list);
        assertEquals(1, files.getAdapter().getCount());
        // getView with a null convertView inflates row 0 directly, without a layout pass, so its
        // name field can be read.
        assertEquals(saved[0].getName(), ((TextView) files.getAdapter().getView(0, null, files)
            .findViewById(R.id.checklist_history_name)).getText().toString());
    }
}

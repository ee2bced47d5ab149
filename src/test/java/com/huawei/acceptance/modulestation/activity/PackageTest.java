/*
 * Walks the package screens without a controller: pick a catalogue entry, adjust its devices, save
 * it under a name, then view it and its history. `fresh` resets the singletons both before and
 * after each test, so packages saved in one test are not listed in the next. `savedPackage`
 * repeats the save walk for the tests that start from a saved package. `leaveWhileWriting` holds
 * `SingleApplication`'s lock while a tap starts a file write and the page is destroyed, so the
 * write can only finish after the page is gone.
 */
package com.huawei.acceptance.modulestation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PackageTest {
    @Before
    @After
    public void fresh() throws Exception {
        // Runs as both `@Before` and `@After`, so every test starts and ends with empty stores.
        Singletons.reset();
    }

    /**
     * Points the intent at the screen and runs it through setup, so a started intent can be opened
     * as the next page.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen))
            .setup().get();
    }

    /**
     * Returns the intent the screen started most recently, or null if it started none.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Lays the rows out first, so `getChildAt` has a view to click.
     */
    private static void tapRow(ListView list, int position) {
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Taps the button and leaves the page before the file that the tap has a thread write is
     * ready: the thread waits for the application's lock, held here, and then posts its result.
     */
    private static void leaveWhileWriting(ActivityController<?> page, View button) throws InterruptedException {
        // While this thread holds the lock, the thread started by the tap cannot continue, so the
        // page's pause, stop and destroy all happen before its result.
        synchronized (SingleApplication.class) {
            button.performClick();
            page.pause().stop().destroy();
            // Runs the main-thread work queued by the click and the teardown before the lock is
            // released.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits, after the lock is released, until the writing thread's result has been posted.
        CampusController.awaitPost();
    }

    /**
     * Saves a package as the catalogue gives it; the intent that opens its screen.
     */
    private static Intent savedPackage() {
        // The first catalogue row is taken and confirmed with no changes; the package is named
        // "Third floor", and the intent for its saved screen is returned.
        PackageMoreActivity stores = open(PackageMoreActivity.class, new Intent());
        tapRow(stores.findViewById(R.id.listview), 0);
        PackageStoreInfoActivity store = open(PackageStoreInfoActivity.class, next(stores));
        store.findViewById(R.id.btn_confirm).performClick();
        EditPackageInfoActivity edit = open(EditPackageInfoActivity.class, next(store));
        edit.findViewById(R.id.btn_confirm).performClick();
        PackageSaveActivity save = open(PackageSaveActivity.class, next(edit));
        ((TextView) save.findViewById(R.id.et_name)).setText("Third floor");
        save.findViewById(R.id.btn_confirm).performClick();
        return next(save);
    }

    @Test
    public void packageIsSavedWithItsCountsAndListedInItsHistory() {
        PackageMoreActivity stores = open(PackageMoreActivity.class, new Intent());
        tapRow(stores.findViewById(R.id.listview), 0);
        PackageStoreInfoActivity store = open(PackageStoreInfoActivity.class, next(stores));
        assertEquals("Small office", ((TextView) store.findViewById(R.id.tv_title_message)).getText().toString());
        store.findViewById(R.id.btn_confirm).performClick();

        EditPackageInfoActivity edit = open(EditPackageInfoActivity.class, next(store));
        ListView devices = edit.findViewById(R.id.listview);
        shadowOf(devices).populateItems();
        // one more indoor AP than the catalogue's two, for three years
        devices.getChildAt(0).findViewById(R.id.iv_plus).performClick();
        shadowOf(devices).populateItems();
        // The rows are laid out again after the plus tap, because the row views are rebuilt with
        // the new count before the three-year option is tapped.
        devices.getChildAt(0).findViewById(R.id.tv_three_years).performClick();
        // (1200 + 250) x 3 indoor APs + (900 + 60) x 1 switch
        assertTrue(((TextView) edit.findViewById(R.id.tv_total)).getText().toString().contains("5310"));
        edit.findViewById(R.id.btn_confirm).performClick();

        PackageSaveActivity save = open(PackageSaveActivity.class, next(edit));
        ((TextView) save.findViewById(R.id.et_name)).setText("Third floor");
        save.findViewById(R.id.btn_confirm).performClick();

        // The saved screen must show the given name and the same total as the editor.
        PackageInfoActivity saved = open(PackageInfoActivity.class, next(save));
        assertEquals("Third floor", ((TextView) saved.findViewById(R.id.tv_title_message)).getText().toString());
        assertTrue(((TextView) saved.findViewById(R.id.tv_total)).getText().toString().contains("5310"));

        HistoryPackageActivity history = open(HistoryPackageActivity.class, new Intent());
        ListView rows = history.findViewById(R.id.lv_ssid);
        shadowOf(rows).populateItems();
        // The history lists exactly the one package saved in this test.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Third floor", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_package_name)).getText().toString());
    }

    @Test
    public void aDealerPageLeftWhileItsPictureIsDrawnMailsNothing() throws Exception {
        PackageInfoActivity saved = open(PackageInfoActivity.class, savedPackage());
        saved.findViewById(R.id.btn_contact).performClick();
        SelectProvinceActivity provinces = open(SelectProvinceActivity.class, next(saved));
        ListView rows = provinces.findViewById(R.id.list_province);
        // a row for the unknown location, then Guangdong, Zhejiang (its one dealer) and Tibet
        assertTrue(CampusController.await(() -> rows.getAdapter().getCount() == 4));
        // Row 2 is the province with one dealer, which opens that dealer's page.
        tapRow(rows, 2);
        ActivityController<DealerInfoActivity> dealer = Robolectric.buildActivity(DealerInfoActivity.class,
            next(provinces)).setup();
        dealer.get().findViewById(R.id.btn_contact).performClick();
        // The contact button opens a dialog, and its name and phone fields are filled before
        // confirming.
        Dialog contact = ShadowDialog.getLatestDialog();
        ((TextView) contact.findViewById(R.id.et_name)).setText("Li Lei");
        ((TextView) contact.findViewById(R.id.et_phone)).setText("020-1234567");
        leaveWhileWriting(dealer, contact.findViewById(R.id.btn_confirm));
        // Because the page was destroyed before the write finished, it must start no mail intent.
        assertNull(shadowOf(dealer.get()).getNextStartedActivity());
    }

    @Test
    public void aPackageLeftWhileItsShareFileIsWrittenSharesNothing() throws Exception {
        ActivityController<PackageInfoActivity> saved = Robolectric.buildActivity(PackageInfoActivity.class,
            savedPackage()).setup();
        // `iv_first` starts writing the share file; leaving during the write must start no share
        // intent.
        leaveWhileWriting(saved, saved.get().findViewById(R.id.iv_first));
        assertNull(shadowOf(saved.get()).getNextStartedActivity());
    }
}

/*
 * Builds an import scene on the shadow external storage. One project title is stored and exported
 * by ZipUtils into the MultiProject folder, and a file named broken.zip holding plain text is
 * written to the storage root. The import screen lists both files asynchronously, so await idles
 * the looper until the list shows two rows. The test then checks the empty-choice toast, selects
 * everything, imports, and reads the result dialog and the stored titles.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.huawei.acceptance.moduleu.OlderSettings.await;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.moduleu.OlderSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import unnamed.MarkerTitleManager;
import unnamed.ToastUtil2;
import unnamed.ZipUtils;

/**
 * The older project import: the zip files on the storage are listed, nothing chosen is refused, and
 * of a project exported by the app and a broken zip the project comes back as a new one while the
 * broken file is named as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportZipTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final OlderSettings settings = new OlderSettings();

    @Test
    public void exportedProjectIsImportedAndABrokenZipNamed() throws Exception {
        // Stores the title the export zips, which becomes the first of the two titles checked at
        // the end.
        MarkerTitleManager titles = new MarkerTitleManager(context);
        MarkerTitle lobby = new MarkerTitle();
        lobby.setPicName("Lobby");
        lobby.setTestTime("2026-12-16 08:00:00");
        lobby.setPicSrc("");
        lobby.setPicSrc2("");
        lobby.setGroupId("");
        titles.addTitle(lobby);
        File storage = Environment.getExternalStorageDirectory();
        // zipProjects returns true on success; the assertion stops the test early if the export
        // fails.
        assertTrue(ZipUtils.zipProjects(context, Collections.singletonList(lobby),
                new File(storage, "MultiProject").getAbsolutePath(), "lobby"));
        try (FileOutputStream out = new FileOutputStream(new File(storage, "broken.zip"))) {
            // Text bytes under a .zip name give the import a file it lists but cannot unpack.
            out.write("not a zip".getBytes("UTF-8"));
        }

        ActivityController<ImportZipActivity> controller = Robolectric.buildActivity(ImportZipActivity.class).setup();
        try {
            ImportZipActivity screen = controller.get();
            ListView list = screen.findViewById(R.id.list_view);
            // The two rows are the exported zip and broken.zip.
            await(() -> list.getAdapter().getCount() == 2);

            // the toasts' helper drops a toast within half a second of the one before, as a user's tap would wait
            ToastUtil2.getInstance();
            // Creating the helper first and then waiting 600 ms, past its 500 ms window, lets the
            // next toast through.
            Thread.sleep(600);
            // Import with nothing chosen shows this toast instead of importing.
            screen.findViewById(R.id.import_btn).performClick();
            assertEquals(screen.getString(R.string.acceptance_export_project_length_toast),
                    ShadowToast.getTextOfLatestToast());

            // Tapping choose selects every row, and its label then offers to select none.
            screen.findViewById(R.id.choose).performClick();
            assertEquals(screen.getString(R.string.acceptance_export_title_selected_none),
                    ((TextView) screen.findViewById(R.id.choose)).getText().toString());
            screen.findViewById(R.id.import_btn).performClick();
            // The import runs asynchronously. The wait is for a showing dialog that has the tip
            // view, which is the result dialog rather than any earlier one.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(com.huawei.libcommon.R.id.txtTip) != null);
            Dialog result = ShadowDialog.getLatestDialog();
            String text = ((TextView) result.findViewById(com.huawei.libcommon.R.id.txtTip)).getText().toString();
            // The text starts with the import summary formatted with 1 and 2, and ends with the
            // failed file's name on its own line.
            assertTrue(text, text.startsWith(screen.getString(R.string.acceptance_import_project, "1", "2")));
            assertTrue(text, text.endsWith("\nbroken.zip"));

            List<MarkerTitle> all = titles.queryAllTitles();
            // There are now two titles: the original, and the imported copy stored after it as a
            // new one with the same name.
            assertEquals(2, all.size());
            assertEquals("Lobby", all.get(1).getPicName());
        } finally {
            // Tears the screen down even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}

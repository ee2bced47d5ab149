/*
 * Robolectric tests of the share helper singleton. The first test checks how buildShareIntent
 * turns a file path into a send intent: EXTRA_STREAM carries a content URI under the app's
 * FileProvider authority, and the type comes from the file's extension. The second test gives the
 * shadow package manager two apps that answer ACTION_SEND_MULTIPLE, one package name being a
 * prefix of the other. It then checks that shareToApps starts a chooser offering each app exactly
 * once, the first in EXTRA_INTENT and the other in EXTRA_INITIAL_INTENTS.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    /** The file goes out as a content URI of the app's FileProvider, typed by its extension. */
    @Test
    public void sharedFileGetsAContentUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "report.xls");
        // Makes an empty file under the app's files directory so the shared path points at a real
        // file.
        file.createNewFile();
        Intent intent = ShareHelper2.getInstance().buildShareIntent(context, file.getPath(), "s", "b");
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.huawei.acceptance.fileProvider", uri.getAuthority());
        // The .xls extension maps to the spreadsheet MIME type.
        assertEquals("application/vnd.ms-excel", intent.getType());
    }

    /** Each app that takes the share is offered once, also one whose name is part of another's. */
    @Test
    public void appWhoseNameIsPartOfAnothersIsOffered() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The package whose name contains the other's is registered first. The chooser is expected
        // to put it in EXTRA_INTENT and the shorter name in EXTRA_INITIAL_INTENTS.
        for (String app : new String[]{"com.google.android.gm.lite", "com.google.android.gm"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".ComposeActivity";
            // Both entries are tied to a bare ACTION_SEND_MULTIPLE intent, so a query for that
            // action finds both apps.
            shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND_MULTIPLE), info);
        }
        // An empty file list still leads to a chooser being started.
        ShareHelper2.getInstance().shareToApps(screen, Collections.<String>emptyList(), "Roam report", "See the report");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.google.android.gm.lite", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // One initial intent means the shorter name was neither dropped nor offered twice.
        assertEquals(1, others.length);
        assertEquals("com.google.android.gm", ((Intent) others[0]).getPackage());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    /** The file goes out as a content URI of the app's FileProvider, typed by its extension. */
    @Test
    public void sharedFileGetsAContentUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "report.xls");
        file.createNewFile();
        Intent intent = ShareHelper2.getInstance().buildShareIntent(context, file.getPath(), "s", "b");
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.huawei.acceptance.fileProvider", uri.getAuthority());
        assertEquals("application/vnd.ms-excel", intent.getType());
    }
}

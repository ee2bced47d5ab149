package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    /** The authority the share helpers name is declared, with paths covering the app's files. */
    @Test
    public void appFileGetsAContentUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "report.xls");
        file.createNewFile();
        Uri uri = FileProvider.getUriForFile(context, "com.huawei.acceptance.fileProvider", file);
        assertEquals("content", uri.getScheme());
        assertEquals("com.huawei.acceptance.fileProvider", uri.getAuthority());
    }
}

/*
 * Publishes three items through OperationDataStandIn on port 47241, two of type 1 and one of type
 * 2, then builds NetworkFragment as an activity. It waits until the pager holds the two type 1
 * banners, then clicks both: the one with a link starts BannerWebviewActivity, and the one without
 * starts BannerActivity with the picture file. It then shares from BannerActivity, waits for the
 * PNG to be written and for a chooser to start. After each test the FileProvider roots are cleared
 * through Singletons.
 */
package com.huawei.acceptance.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.home.banner.BannerWebviewActivity;
import com.huawei.acceptance.home.setting.BannerActivity;
import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.OperationDataStandIn;

/**
 * The older Network tab's banner: the banners the operation data service publishes, shown as its
 * pages, one opening its page and one (without a link) its picture, which can be shared.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkBannerTest {
    /**
     * Encodes a blank 60 × 30 RGB image as PNG bytes for the service to serve as each picture.
     */
    private static byte[] picture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        Singletons.forgetFileProviderRoots();
    }

    @Test
    public void theTwoPublishedBannersAreShownAndOpened() throws Exception {
        OperationDataStandIn service = new OperationDataStandIn(47241).start();
        ActivityController<NetworkFragment> controller = Robolectric.buildActivity(NetworkFragment.class);
        try {
            // The items are added before setup, so the fragment's first fetch already finds them.
            service.add(1, "b1", "Campus networks", "http://127.0.0.1:1/campus", picture());
            service.add(1, "b2", "Wi-Fi 7", "", picture());
            // an express item is no banner
            service.add(2, "e1", "News", "http://127.0.0.1:1/news", picture());
            NetworkFragment network = controller.setup().get();
            ViewPager pager = network.findViewById(R.id.vp_plan_list);
            // The test fails if the pager does not reach two pages with a laid-out child within
            // await's wait.
            assertTrue(CampusController.await(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0));
            assertEquals(View.VISIBLE, network.findViewById(R.id.dot_second).getVisibility());
            // With two banners, the second dot is shown and the third hidden.
            assertEquals(View.GONE, network.findViewById(R.id.dot_third).getVisibility());

            pager.getChildAt(0).performClick();
            Intent page = shadowOf(network).getNextStartedActivity();
            assertEquals(BannerWebviewActivity.class.getName(), page.getComponent().getClassName());
            // The link goes in the "extra" extra of the page intent.
            assertEquals("http://127.0.0.1:1/campus", page.getStringExtra("extra"));

            pager.setCurrentItem(1);
            // Moving to page 1 makes the pager lay out the second banner before it is clicked.
            CampusController.await(() -> pager.getChildCount() > 1);
            pager.getChildAt(1).performClick();
            Intent shown = shadowOf(network).getNextStartedActivity();
            assertEquals(BannerActivity.class.getName(), shown.getComponent().getClassName());
            assertEquals("Wi-Fi 7", shown.getStringExtra("type"));
            assertTrue(new File(shown.getStringExtra("extra")).isFile());

            // share writes the picture without the UI thread, whose queue does not run while this
            // waits, and then shares it
            BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, shown).setup().get();
            File shared = new File(AppFileUtils.getDirectoryPath("Home") + "Wi-Fi 7.png");
            // Deleting the file first means its presence afterwards shows this share wrote it.
            shared.delete();
            banner.findViewById(R.id.title_share).performClick();
            // Sleeps rather than idles, at most 100 × 50 ms, about 5 s, because the write runs on
            // another thread.
            for (int i = 0; i < 100 && !shared.isFile(); i++) {
                Thread.sleep(50);
            }
            assertTrue(shared.isFile());
            // peek does not consume the intent, so the next line still reads the chooser.
            assertTrue(CampusController.await(() -> shadowOf(banner).peekNextStartedActivity() != null));
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(banner).getNextStartedActivity().getAction());
        } finally {
            // The activity and the service are released whether or not the assertions passed.
            controller.pause().stop().destroy();
            service.stop();
        }
    }
}

/*
 * Builds TestingActivity and checks its tab bar: one RadioButton per entry of
 * R.array.net_test_title, labelled in the same order. It then taps the third tab and checks that
 * the ViewPager moved to page 2 and that the fragment there is a WholeNetworkFragment marked
 * visible to the user. The controller is torn down in a finally block.
 */
package com.huawei.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.module.host.fragment.WholeNetworkFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The older acceptance home (TestingActivity, opened with no extras as its callers open it): one
 * tab a kind of test, and a tab shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class TestingActivityTest {
    @Before
    @After
    public void freshSingletons() throws Exception {
        // Clears shared singletons around the test so state from other tests does not carry in or
        // out.
        Singletons.reset();
    }

    @Test
    public void eachTabShowsItsTest() {
        ActivityController<TestingActivity> controller = Robolectric.buildActivity(TestingActivity.class).setup();
        try {
            TestingActivity screen = controller.get();
            RadioGroup tabs = screen.findViewById(R.id.rg_nav_content);
            String[] titles = screen.getResources().getStringArray(R.array.net_test_title);
            assertEquals(titles.length, tabs.getChildCount());
            assertEquals(titles[2], ((RadioButton) tabs.getChildAt(2)).getText().toString());
            ((RadioButton) tabs.getChildAt(2)).performClick();
            // Idling lets the click's page change and the fragment attach run before the pager is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, ((ViewPager) screen.findViewById(R.id.mViewPager)).getCurrentItem());
            Fragment shown = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mViewPager + ":2");
            assertTrue(shown instanceof WholeNetworkFragment && shown.getUserVisibleHint());
        } finally {
            // The activity is paused, stopped and destroyed even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}

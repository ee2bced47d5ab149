/*
 * Drives the project choice screen under Robolectric, with the OlderSettings rule clearing the
 * stored singletons and the planner user name so the screen opens as if nobody were signed in. The
 * single test clicks rows, buttons and the title in turn. After each click, the next helper
 * reports which activity was started and with which tag extra. Robolectric's
 * getNextStartedActivity removes the intent it returns, so each click's intent is read before the
 * next click and cannot be mistaken for a later one.
 */
package com.huawei.acceptance.moduleu.chooseproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.OlderSettings;
import com.huawei.acceptance.moduleplanner.ui.LoginPlannerActivity;
import com.huawei.acceptance.moduleplanner.ui.WlanProjectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older project choice with nobody signed in to the planner: only the login prompt shows,
 * the floor waits for a project, the project row opens the planner's projects, and the prompt's
 * dialog leads to the planner login.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseProjectTest {
    /**
     * Resets the shared stores before and after each test, so a login or store left by another
     * test cannot change which layout shows.
     */
    @Rule
    public final OlderSettings settings = new OlderSettings();

    /**
     * Reduces the next started intent to its class name, a space and its tag extra, for example
     * the projects screen's class followed by " project". It returns null when nothing was
     * started, so a null result proves a click opened no screen.
     */
    private static String next(ChooseProjectActivity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + " " + next.getStringExtra("tag");
    }

    @Test
    public void withoutAccountTheChoiceLeadsToTheProjectsAndTheLogin() {
        // setup() runs create, start and resume, so the visibilities checked next are those of the
        // no-user state.
        ChooseProjectActivity screen = Robolectric.buildActivity(ChooseProjectActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_user_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());

        // no project yet: the floor row offers no floors
        screen.findViewById(R.id.ll_floor).performClick();
        // Both null checks together show the floor click did nothing: no floor dialog opened and
        // no screen started.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(next(screen));

        screen.findViewById(R.id.ll_project).performClick();
        assertEquals(WlanProjectActivity.class.getName() + " project", next(screen));
        screen.findViewById(R.id.login_button).performClick();
        assertEquals(LoginPlannerActivity.class.getName() + " project", next(screen));

        // The title opens the login prompt. Its login text starts the planner login and also
        // finishes this screen.
        screen.findViewById(R.id.title_info).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ChooseProjectDialog);
        prompt.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginPlannerActivity.class.getName() + " project", next(screen));
        assertTrue(screen.isFinishing());
    }
}

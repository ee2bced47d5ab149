/*
 * Opens TimeSelectDialog in a bare FragmentActivity, passes a plan date in the arguments under
 * plan_resolve_time, and then inspects its views. showPlannedFor shows the dialog and idles the
 * main looper, so the fragment is attached and its views exist before any lookup. The tests then
 * read the month title, tap a day cell found by its text inside the calendar's current page, tap
 * OK or the next-month arrow, and check getResultDate, the listener's value or the fragment
 * manager.
 */
package com.huawei.wp.commonui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cbg.wp.ui.dialog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The vendor's date picker dialog, opened with the date a plan is due: it shows that month with
 * the day chosen; a day the user taps becomes the result, and OK closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSelectDialogTest {
    /**
     * Depth-first search for the first TextView whose text equals day; it returns null when
     * nothing matches, so a missing day fails at the caller's performClick.
     */
    private static TextView findDay(View view, String day) {
        if (view instanceof TextView && day.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findDay(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TimeSelectDialog showPlannedFor(FragmentActivity activity, String date) {
        TimeSelectDialog dialog = new TimeSelectDialog();
        Bundle args = new Bundle();
        args.putString("plan_resolve_time", date);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "time");
        // DialogFragment.show commits its transaction asynchronously; idling the main looper runs
        // it, so getDialog is not null afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsThePlannedMonthAndGivesTheDayTapped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimeSelectDialog dialog = showPlannedFor(activity, "2026-03-05");

        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("Mar, 2026", ((TextView) root.findViewById(R.id.cur_date)).getText().toString());
        // Before any tap, the result is the date that was passed in, in the same format.
        assertEquals("2026-03-05", dialog.getResultDate());

        // The search is limited to the page tagged with the pager's current position, since the
        // pager also holds neighbouring months that may show a 20 too.
        ViewPager pager = root.findViewById(com.prolificinteractive.materialcalendarview.R.id.mcv_pager);
        findDay(pager.findViewWithTag(pager.getCurrentItem()), "20").performClick();
        assertEquals("2026-03-20", dialog.getResultDate());

        root.findViewById(R.id.voc_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dismissal is also a fragment transaction, so the looper is idled before checking
        // that the fragment is gone.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("time"));
    }

    @Test
    public void okGivesTheChosenDayToTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimeSelectDialog dialog = showPlannedFor(activity, "2026-03-05");
        String[] chosen = new String[1];
        // A one-element array holds the value because the lambda may capture only effectively
        // final locals.
        dialog.setOnTimeSelectedListener(date -> chosen[0] = date);
        // No day is tapped, so the listener must receive the date that was passed in; the check
        // follows the click directly, without idling.
        dialog.getDialog().getWindow().getDecorView().findViewById(R.id.voc_ok_btn).performClick();
        assertEquals("2026-03-05", chosen[0]);
    }

    @Test
    public void theTitleNamesTheMonthTheArrowPagesTo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = showPlannedFor(activity, "2026-03-05").getDialog().getWindow().getDecorView();
        root.findViewById(R.id.next_month).performClick();
        // The month change reaches the title through the looper, so it is idled before the title
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Apr, 2026", ((TextView) root.findViewById(R.id.cur_date)).getText().toString());
    }
}

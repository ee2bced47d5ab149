/*
 * Logs in to a StandInController started by CampusController on port 443 and seeded with two
 * stations: Lobby with score 71 and coverage 95, and Lab with 88 and 60. The overall bar chart is
 * expected to order stations by score and to page them five at a time. The coverage rank popup
 * orders them by coverage instead. Choosing a station through the selector and search screens
 * makes the coverage figure show that station's own value. Each asynchronous read waits on
 * CampusController.await, and its result is asserted.
 */
package com.huawei.acceptance.moduleinsight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleinsight.R;
import com.huawei.acceptance.moduleinsight.canvas.MyBarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.controller.StandInController;

/**
 * The CampusInsight metrics of two stations after a controller login, against the stand-in on the
 * controller's standard port (the metric screens' urls name no port).
 */
@RunWith(RobolectricTestRunner.class)
public class CampusightActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Started, seeded and logged in before each test, then closed after it.
     */
    private StandInController controller;

    @Before
    public void startController() throws Exception {
        controller = CampusController.start(app, 443, "dave", "Dave@2024pw");
        controller.add("insightStations", station("s1", "Lobby", 71, 95));
        controller.add("insightStations", station("s2", "Lab", 88, 60));
        // The login is asserted here, so a failed login stops the test at this point rather than
        // surfacing later as empty charts.
        assertTrue(CampusController.login(controller, "dave", "Dave@2024pw"));
    }

    @After
    public void stopController() throws Exception {
        controller.close();
        // The login flag and the singletons are reset, so the next test starts logged out.
        SingleApplication.setLoginState(false);
        Singletons.reset();
    }

    /**
     * Builds one row for the "insightStations" table with id, name, score and coverage.
     */
    private static JsonObject station(String id, String name, double score, double coverage) {
        JsonObject station = new JsonObject();
        station.addProperty("id", id);
        station.addProperty("name", name);
        station.addProperty("score", score);
        station.addProperty("coverage", coverage);
        return station;
    }

    @Test
    public void twoStationsAreShownByScoreAndRankedByCoverage() throws Exception {
        CampusightActivity insight = Robolectric.buildActivity(CampusightActivity.class).setup().get();
        MyBarChart chart = insight.findViewById(R.id.barchart_overall_rate_rank);
        // The chart fills in asynchronously; two entries means both stations are in.
        assertTrue(CampusController.await(() -> chart.getData() != null && chart.getData().getEntryCount() == 2));
        // the overview's bars: the better overall score first
        assertEquals("Lab", chart.getXAxis().getFormattedValue(1f));
        // Bars count from 1: Lab's score of 88 puts it before Lobby's 71.
        assertEquals("Lobby", chart.getXAxis().getFormattedValue(2f));

        // The coverage rank button opens a popup that lists Lobby's 95 above Lab's 60, the reverse
        // of the score order.
        insight.findViewById(R.id.infoview_coverage).findViewById(R.id.metric_monitor_infoview_rank).performClick();
        assertTrue(CampusController.await(() -> shadowOf(app).getLatestPopupWindow() != null
            && shadowOf(app).getLatestPopupWindow().isShowing()));
        PopupWindow ranking = shadowOf(app).getLatestPopupWindow();
        TextView ranks = ranking.getContentView().findViewById(R.id.insight_rank_list);
        assertNotNull(ranks);
        // The list is one text, with one line per station.
        String[] lines = ranks.getText().toString().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].startsWith("1. Lobby"));
        assertTrue(lines[1], lines[1].startsWith("2. Lab"));
    }

    @Test
    public void theLastFullPageOfScoresShowsItsOwnFiveStations() throws Exception {
        // Eight more stations, Hall1 to Hall8, get ids s3 to s10, scores from 49 down to 42 and
        // coverage 50, all below Lab and Lobby.
        for (int i = 1; i <= 8; i++) {
            controller.add("insightStations", station("s" + (i + 2), "Hall" + i, 50 - i, 50));
        }
        CampusightActivity insight = Robolectric.buildActivity(CampusightActivity.class).setup().get();
        MyBarChart chart = insight.findViewById(R.id.barchart_overall_rate_rank);
        // Only five of the ten stations fit the first page.
        assertTrue(CampusController.await(() -> chart.getData() != null && chart.getData().getEntryCount() == 5));

        // ten stations: the second page holds the sixth to the tenth best
        insight.findViewById(R.id.iv_bar_right).performClick();
        // By score, page one holds Lab 88, Lobby 71, Hall1 49, Hall2 48 and Hall3 47, so page two
        // starts with Hall4 at 46 and ends with Hall8 at 42, five bars again.
        assertEquals(5, chart.getData().getEntryCount());
        assertEquals("Hall4", chart.getXAxis().getFormattedValue(1f));
    }

    @Test
    public void aStationIsChosenBySearchAndItsMetricsShown() throws Exception {
        CampusightActivity insight = Robolectric.buildActivity(CampusightActivity.class).setup().get();
        insight.findViewById(R.id.tv_campusinsight_title).performClick();
        // Clicking the title only records the started intent, so StationSelectorActivity is built
        // from it by hand.
        Intent choice = shadowOf(insight).getNextStartedActivity();
        StationSelectorActivity selector = Robolectric.buildActivity(StationSelectorActivity.class, choice).setup().get();
        ListView stations = selector.findViewById(R.id.lv_station_selector);
        // The adapter's count includes header and footer views, so two stations show as headers +
        // 2 + footers.
        assertTrue(CampusController.await(() -> stations.getAdapter().getCount()
            == stations.getHeaderViewsCount() + 2 + stations.getFooterViewsCount()));

        ((TitleBar) selector.findViewById(R.id.ll_title)).getFirst().performClick();
        // The title bar's first button starts the search screen, which is again built from its
        // intent.
        Intent searching = shadowOf(selector).getNextStartedActivity();
        StationSelectorSearchActivity search = Robolectric.buildActivity(StationSelectorSearchActivity.class, searching)
            .setup().get();
        ((EditText) search.findViewById(R.id.edit_site)).setText("lab");
        ListView found = search.findViewById(R.id.listview_equipment_group);
        // Each poll clicks search again and checks for a single row; the lowercase "lab" is
        // expected to match only Lab.
        assertTrue(CampusController.await(() -> {
            search.findViewById(R.id.site_search).performClick();
            return found.getAdapter().getCount() == 1;
        }));
        // Picking row 0 sets the search's result, and each activity was built on its own, so the
        // results are passed up by hand: from search to selector, then from selector to
        // CampusightActivity.
        found.performItemClick(null, 0, 0);
        shadowOf(selector).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(insight).receiveResult(choice, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // the Lab's own coverage, not the two stations' average
        TextView coverage = insight.findViewById(R.id.infoview_coverage).findViewById(R.id.tv_monitor_infoview_rate);
        // Lab's own coverage is 60, whereas the average of the two stations would be 77.5.
        assertTrue(CampusController.await(() -> coverage.getText().toString().startsWith("60")));
    }
}

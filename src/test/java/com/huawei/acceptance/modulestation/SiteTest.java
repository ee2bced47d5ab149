/*
 * Drives the site, device, terminal and demo-site screens under Robolectric against a local
 * controller that each test seeds with `controller.add` and, where a reply must differ, overrides
 * with `controller.on`. `logIn` resets the app's singletons, starts the controller and logs in
 * before every test, and `stop` undoes all three afterwards, so stores left by one test do not
 * carry into the next. Each test walks from screen to screen by passing the intent one screen
 * started to `open`, which builds and sets up the next one. `openCoreSwitch` and `port` seed the
 * one switch and the ports that the device tests share. List rows are read only after
 * `populateItems`, because a ListView has no child views until its shadow lays them out.
 */
package com.huawei.acceptance.modulestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleoperation.localap.bean.CreateSiteDialogDtoBean;
import com.huawei.acceptance.modulestation.activity.CreateSiteActivity;
import com.huawei.acceptance.modulestation.activity.DeviceMaintenance;
import com.huawei.acceptance.modulestation.activity.SiteDetailActivity;
import com.huawei.acceptance.modulestation.activity.SiteListActivity;
import com.huawei.acceptance.modulestation.activity.SiteSearchActivity;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.demo.ChartStyler;
import com.huawei.acceptance.modulestation.demo.DemoStationModifyActivity;
import com.huawei.acceptance.modulestation.tenant.view.activity.DeviceDetailActivity;
import com.huawei.acceptance.modulestation.tenant.view.activity.DeviceLocation;
import com.huawei.acceptance.modulestation.tenant.view.activity.DevicePortDetailActivity;
import com.huawei.acceptance.modulestation.tenant.view.activity.SiteHome;
import com.huawei.acceptance.modulestation.tenant.view.activity.TerminalDetail;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.controller.StandInController;
import unnamed.HttpClientProvider;

/**
 * The controller's sites and their devices, against the stand-in controller.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {
    /**
     * The Robolectric application, used to start the controller, read string resources and grant
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set anew in `logIn` and closed in `stop`; tests add rows to its tables ("sites", "devices",
     * "ports", "terminals") and read them back with `find` and `table`.
     */
    private StandInController controller;

    @Before
    public void logIn() throws Exception {
        // the app's stores of earlier tests (a demo's site mode, alarm filters) are not this device's
        Singletons.reset();
        // Login must succeed here, otherwise the assertion fails the setup before any screen is
        // opened against a logged-out app.
        controller = CampusController.start(app, 0, "alice", "Secret@123");
        assertTrue(CampusController.login(controller, "alice", "Secret@123"));
    }

    @After
    public void stop() throws Exception {
        // Teardown runs in this order: the controller is closed, the app's login flag is cleared,
        // and then the singletons are reset.
        controller.close();
        SingleApplication.setLoginState(false);
        Singletons.reset();
    }

    /**
     * Builds a site with a one-element type array and returns the id the controller gives it; for
     * example, `site("Warehouse", "LSW")` stores a name "Warehouse" with type ["LSW"], and
     * `openCoreSwitch` then uses the returned id as the device's `deviceGroupId`.
     */
    private String site(String name, String type) {
        JsonObject site = new JsonObject();
        site.addProperty("name", name);
        JsonArray types = new JsonArray();
        types.add(type);
        site.add("type", types);
        site.addProperty("tenantId", "tenant-alice");
        return controller.add("sites", site).get("id").getAsString();
    }

    /**
     * `setClass` points the intent at the screen, so a fresh `Intent` and one taken from
     * `getNextStartedActivity` both work; `setup` runs the activity through create, start and
     * resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
            .setup().get();
    }

    /**
     * `position` is a child index, so in a list with a header at row 0 the data rows start at 1;
     * `populateItems` must run first or `getChildAt` finds no view.
     */
    private static String rowText(ListView list, int position, int view) {
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(position).findViewById(view)).getText().toString();
    }

    @Test
    public void twoSitesAreListedAndOneFoundBySearch() throws Exception {
        site("Head office", "AP");
        site("Warehouse", "LSW");
        // Sites load asynchronously, so the list is polled until it holds three rows: the header
        // plus the two sites.
        SiteListActivity sites = open(SiteListActivity.class, new Intent());
        ListView list = sites.findViewById(R.id.device_ListView);
        // row 0 is the column header
        assertTrue(CampusController.await(() -> list.getAdapter().getCount() == 3));
        // The test expects the sites in the order they were added, right after the header.
        assertEquals("Head office", rowText(list, 1, R.id.tv_site_name));
        assertEquals("Warehouse", rowText(list, 2, R.id.tv_site_name));

        // The search button starts `SiteSearchActivity`, and that started intent is opened as the
        // search screen.
        sites.findViewById(R.id.layout_search).performClick();
        SiteSearchActivity search = open(SiteSearchActivity.class, shadowOf(sites).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.tv_site)).setText("ware");
        search.findViewById(R.id.site_search).performClick();
        ListView found = search.findViewById(R.id.device_ListView);
        // Only "Warehouse" contains the typed text "ware" (in lower case), so the expected count
        // is 2: the header plus one match.
        assertTrue(CampusController.await(() -> found.getAdapter().getCount() == 2));
        assertEquals("Warehouse", rowText(found, 1, R.id.tv_site_name));
    }

    @Test
    public void aTappedSiteRowOpensThatSiteAndTheHeaderNothing() throws Exception {
        site("Head office", "AP");
        site("Warehouse", "LSW");
        SiteListActivity sites = open(SiteListActivity.class, new Intent());
        ListView list = sites.findViewById(R.id.device_ListView);
        assertTrue(CampusController.await(() -> list.getAdapter().getCount() == 3));
        // Children are laid out before the clicks, because `performItemClick` is given
        // `getChildAt` views.
        shadowOf(list).populateItems();
        // row 0 is the column header
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A tap on the header at position 0 must start no screen at all.
        assertNull(shadowOf(sites).getNextStartedActivity());
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Position 2 is the second site, and the intent it starts carries that site's name as
        // "groupName".
        assertEquals("Warehouse", shadowOf(sites).getNextStartedActivity().getStringExtra("groupName"));
    }

    @Test
    public void aSiteIsCreatedAndAnEmptyNameRefused() throws Exception {
        CreateSiteActivity create = open(CreateSiteActivity.class, new Intent().putExtra("view_type", 1));
        // the box the code sends as type "AC" reads "WAC"
        assertEquals("WAC", ((TextView) create.findViewById(R.id.AC)).getText().toString());
        // Picks the AP type; the stored site is later checked to have type "AP".
        create.findViewById(R.id.AP).performClick();
        // the app shows no toast within half a second of the one before (the login's)
        Thread.sleep(600);
        // Submitting with an empty name must show the refusal toast and send nothing, so the
        // "sites" table stays empty.
        create.findViewById(R.id.btnSubmit).performClick();
        assertEquals(app.getString(R.string.empty_site_name_message), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.table("sites").isEmpty());

        ((EditText) create.findViewById(R.id.input_site_name)).setText("Branch office");
        create.findViewById(R.id.btnSubmit).performClick();
        // With a name set, the screen finishes only after the controller answers, so the test
        // polls for `isFinishing`.
        assertTrue(CampusController.await(create::isFinishing));
        Intent detail = shadowOf(create).getNextStartedActivity();
        assertEquals(SiteDetailActivity.class.getName(), detail.getComponent().getClassName());
        CreateSiteDialogDtoBean created = (CreateSiteDialogDtoBean) detail.getSerializableExtra("createSite");
        JsonObject stored = controller.find("sites", "name", "Branch office");
        assertNotNull(stored);
        // The id the detail screen receives must be the one the controller assigned to the new
        // site.
        assertEquals(stored.get("id").getAsString(), created.getId());
        assertEquals("AP", stored.getAsJsonArray("type").get(0).getAsString());
        // the new site's detail charts its devices by status (which bars, by the controller's version)
        BarChart status = open(SiteDetailActivity.class, detail).findViewById(R.id.device_site_status);
        // The chart's data is filled asynchronously from the controller, so the test only waits
        // for it to be non-null.
        assertTrue(CampusController.await(() -> status.getData() != null));
    }

    @Test
    public void theOverviewLeftBeforeItsTrendsComeWithNoPointsClosesQuietly() throws Exception {
        // the overview's trends name no port; the controller has no points for them
        CampusController.alsoOn(controller, 443);
        // Counts the calls that reach either trend route; both routes answer with an empty array.
        AtomicInteger asked = new AtomicInteger();
        for (String trend : new String[] {"common/NetworkRate/trend", "wireless/terminalNumbersTrend"}) {
            controller.on("POST", "/controller/campus/v2/performance/" + trend, call -> {
                asked.incrementAndGet();
                return StandInController.ok(new JsonArray());
            });
        }
        // Setup through destroy all run while this thread holds `HttpClientProvider`'s monitor, so
        // any code that synchronizes on that class proceeds only after the screen is destroyed.
        synchronized (HttpClientProvider.class) {
            Robolectric.buildActivity(SiteDetailActivity.class).setup().pause().stop().destroy();
        }
        // Both trend requests must still reach the controller after the screen is gone, one call
        // each.
        assertTrue(CampusController.await(() -> asked.get() == 2));
        // The pause gives the empty replies time to come back before `awaitPost`; the test passes
        // when handling them on a destroyed screen throws nothing.
        Thread.sleep(1000);
        CampusController.awaitPost();
    }

    /** Adds a switch to a new site "Warehouse" and opens its detail from the site's device list. */
    private DeviceDetailActivity openCoreSwitch() throws InterruptedException {
        // The device's `deviceGroupId` is the new site's id, which is what places the switch in
        // that site's device list.
        String siteId = site("Warehouse", "LSW");
        JsonObject lsw = new JsonObject();
        lsw.addProperty("deviceId", "dev-1");
        lsw.addProperty("deviceName", "Core switch");
        lsw.addProperty("esn", "2102351234");
        lsw.addProperty("deviceCategory", "LSW");
        lsw.addProperty("type", "S5735");
        lsw.addProperty("status", 0);
        lsw.addProperty("deviceGroupId", siteId);
        controller.add("devices", lsw);
        // The intent names the site by id and name; the extra keyed "AP" is given "LSW", the same
        // category as the site and the device.
        SiteHome home = open(SiteHome.class, new Intent().putExtra("deviceGroupId", siteId)
            .putExtra("groupName", "Warehouse").putExtra("AP", "LSW"));
        ListView devices = home.findViewById(R.id.device_ListView);
        // The adapter is set only when the controller's device list arrives, so both its presence
        // and its row count are polled.
        assertTrue(CampusController.await(() -> devices.getAdapter() != null && devices.getAdapter().getCount() > 0));
        shadowOf(devices).populateItems();
        // This list has no header, so the switch is child 0.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        return open(DeviceDetailActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Gives the switch dev-1 an ethernet access port that is up. */
    private void port(String name) {
        // Each port carries `deviceId` "dev-1", the switch that `openCoreSwitch` adds; tests call
        // this first so the ports are already in the table when the detail screen asks for them.
        JsonObject port = new JsonObject();
        port.addProperty("deviceId", "dev-1");
        port.addProperty("kind", "ethernet");
        port.addProperty("name", name);
        port.addProperty("status", true);
        port.addProperty("linkType", "access");
        controller.add("ports", port);
    }

    @Test
    public void aSitesDevicesAreListedAndASwitchShowsItsPorts() throws Exception {
        port("GE0/0/1");
        port("GE0/0/2");

        DeviceDetailActivity detail = openCoreSwitch();
        ListView ports = detail.findViewById(R.id.list_frequency);
        // The port list has no header, so its two rows sit at children 0 and 1, in the order the
        // ports were added.
        assertTrue(CampusController.await(() -> ports.getAdapter().getCount() == 2));
        assertEquals("GE0/0/1", rowText(ports, 0, R.id.tv_port_name));

        // its location: the indoor map with the device's popup
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location permissions are granted before this action, so the location screen can
        // build its maps and show the device popup.
        detail.onActionSelected(1);
        DeviceLocation location = open(DeviceLocation.class, shadowOf(detail).getNextStartedActivity());
        assertNotNull(location.findViewById(R.id.location_popup));

        // its maintenance details
        detail.findViewById(R.id.iv_first).performClick();
        DeviceMaintenance maintenance = open(DeviceMaintenance.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("2102351234",
            ((TextView) maintenance.findViewById(R.id.device_maintenance_esn)).getText().toString());
    }

    @Test
    public void aPortChangeTheControllerRefusesIsToldAsItsError() throws Exception {
        port("GE0/0/1");
        // the controller refuses the change and sends the port back as it stands
        controller.on("PUT", "/controller/campus/v3/devices/dev-1/ethernetports", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("errcode", "1");
            answer.addProperty("errmsg", "The VLAN does not exist.");
            answer.add("data", controller.find("ports", "name", "GE0/0/1"));
            return answer.toString();
        });
        DeviceDetailActivity detail = openCoreSwitch();
        ListView ports = detail.findViewById(R.id.list_frequency);
        assertTrue(CampusController.await(() -> ports.getAdapter().getCount() == 1));
        shadowOf(ports).populateItems();
        // Tapping the single port row opens its detail screen, and confirming there sends the PUT
        // that the override refuses.
        ports.performItemClick(ports.getChildAt(0), 0, 0);
        DevicePortDetailActivity port = open(DevicePortDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        port.findViewById(R.id.btn_confirm).performClick();
        assertTrue(CampusController.await(() -> "The VLAN does not exist.".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aSwitchOfTheDemoSiteModeShowsItsPorts() throws Exception {
        port("GE0/0/1");
        DeviceDetailActivity shown = openCoreSwitch();
        // Reuses the device bean from the shown screen's intent, so the screen can be reopened
        // directly with the site-type preference set.
        DeviceDetailBean lsw = (DeviceDetailBean) shown.getIntent().getSerializableExtra("preDeviceDetail");

        // the demo's site mode, as its choice screen keeps it
        PreferenceHelper.getInstance(app).putInt("site_type", 1);
        // Even with the demo site mode stored, the switch's ports are expected to come from the
        // controller's "ports" table.
        DeviceDetailActivity detail = open(DeviceDetailActivity.class, new Intent().putExtra("preDeviceDetail", lsw));
        ListView ports = detail.findViewById(R.id.list_frequency);
        assertTrue(CampusController.await(() -> ports.getAdapter().getCount() == 1));
        assertEquals("GE0/0/1", rowText(ports, 0, R.id.tv_port_name));
    }

    @Test
    public void aDevicesLocationIsMadeAnewWhenTheScreenTurns() throws Exception {
        DeviceDetailActivity detail = openCoreSwitch();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        detail.onActionSelected(1);
        ActivityController<DeviceLocation> location = Robolectric.buildActivity(DeviceLocation.class,
            shadowOf(detail).getNextStartedActivity()).setup();
        // `recreate` destroys and rebuilds the screen, as a rotation does; if the maps were added
        // again on top of the restored ones, the fragment count would go above two.
        location.recreate();
        // one outer map and one indoor map, each once
        assertEquals(2, location.get().getSupportFragmentManager().getFragments().size());
        assertNotNull(location.get().findViewById(R.id.location_popup));
    }

    @Test
    public void aDevicesMaintenanceOpensBeforeLocationIsAllowed() throws Exception {
        DeviceDetailActivity detail = openCoreSwitch();

        // the location permission is still being asked for, so the maps are not made yet
        detail.findViewById(R.id.iv_first).performClick();
        ActivityController<DeviceMaintenance> maintenance = Robolectric.buildActivity(DeviceMaintenance.class,
            shadowOf(detail).getNextStartedActivity()).setup();
        assertEquals("2102351234",
            ((TextView) maintenance.get().findViewById(R.id.device_maintenance_esn)).getText().toString());
        // The screen is torn down while the permission request is still pending; the test passes
        // if that throws nothing.
        maintenance.pause().stop().destroy();
    }

    @Test
    public void aTapOnTheLoadMoreRowOfTerminalsOpensNothing() throws Exception {
        // Every terminal gets this site's id, so all 21 belong to it.
        String siteId = site("Head office", "AP");
        // one more than a page of 20
        for (int i = 0; i < 21; i++) {
            JsonObject phone = new JsonObject();
            phone.addProperty("deviceGroupId", siteId);
            phone.addProperty("hostName", "phone-" + i);
            phone.addProperty("accessType", 1);
            controller.add("terminals", phone);
        }

        // The "jump_page" extra of 3 is what these tests pass to reach the terminal list.
        SiteHome home = open(SiteHome.class, new Intent().putExtra("deviceGroupId", siteId)
            .putExtra("groupName", "Head office").putExtra("jump_page", 3));
        ListView terminals = home.findViewById(R.id.terminal_list);
        // The footer appears only once a full page has loaded and more rows remain.
        assertTrue(CampusController.await(() -> terminals.getFooterViewsCount() > 0));
        // With 20 rows at positions 0 to 19, position 20 is the footer; it is tapped with a null
        // view, and no screen may be started.
        terminals.performItemClick(null, 20, 20);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aSitesTerminalOpensWithItsDetail() throws Exception {
        String siteId = site("Head office", "AP");
        JsonObject phone = new JsonObject();
        phone.addProperty("deviceGroupId", siteId);
        phone.addProperty("hostName", "alice-phone");
        phone.addProperty("terminalMac", "00:25:07:74:10:21");
        phone.addProperty("terminalIP", "192.0.2.15");
        phone.addProperty("accessType", 1);
        phone.addProperty("onlineStatus", 1);
        phone.addProperty("ap", "AP-hall");
        // The same number is given to every numeric field so that each one is present when the
        // detail screen formats it.
        for (String figure : new String[] {"accessTime", "onlineTime", "sendPackageSpeed", "upwardSpeed",
            "downwardSpeed", "cumulativeTraffic", "timeStamp"}) {
            phone.addProperty(figure, 1200);
        }
        controller.add("terminals", phone);

        SiteHome home = open(SiteHome.class, new Intent().putExtra("deviceGroupId", siteId)
            .putExtra("groupName", "Head office").putExtra("jump_page", 3));
        ListView terminals = home.findViewById(R.id.terminal_list);
        assertTrue(CampusController.await(() -> terminals.getAdapter() != null && terminals.getAdapter().getCount() == 1));
        shadowOf(terminals).populateItems();
        terminals.performItemClick(terminals.getChildAt(0), 0, 0);
        TerminalDetail detail = open(TerminalDetail.class, shadowOf(home).getNextStartedActivity());
        assertEquals("alice-phone", ((TextView) detail.findViewById(R.id.terminal_detail_devicename)).getText().toString());
        assertEquals("00:25:07:74:10:21", ((TextView) detail.findViewById(R.id.terminal_detail_mac)).getText().toString());
        // An `accessType` of 1 is expected to be shown as the wireless-access label.
        assertEquals(app.getString(R.string.terminal_detail_wireless_access),
            ((TextView) detail.findViewById(R.id.terminal_detail_access_type)).getText().toString());
    }

    @Test
    public void aRenamedDemoSiteIsStillRenamedWhenTheAppStartsAgain() throws Exception {
        // Prepares the demo and stores one site named "Lobby" before its editor is opened.
        ChartStyler.prepareDemo();
        SiteBean lobby = new SiteBean();
        lobby.setName("Lobby");
        lobby.setGroupType("AP");
        ChartStyler.addSite(lobby);
        // as the demo site list opens the editor
        DemoStationModifyActivity modify = open(DemoStationModifyActivity.class, new Intent().putExtra("site", lobby));
        ((EditText) modify.findViewById(R.id.edit_name)).setText("Hall");
        // `right_text` saves the new name, and the editor finishes.
        modify.findViewById(R.id.right_text).performClick();
        assertTrue(modify.isFinishing());

        // the next run of the app reads the demo sites from the preferences
        Singletons.clear(ChartStyler.class, "sites");
        // A single site is expected, renamed rather than duplicated, once the cache is cleared and
        // the sites are read back from the preferences.
        assertEquals(1, ChartStyler.loadSites().size());
        assertEquals("Hall", ChartStyler.loadSites().get(0).getName());
    }
}

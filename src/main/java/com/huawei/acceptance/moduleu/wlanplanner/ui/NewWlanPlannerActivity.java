/*
 * A Wi-Fi planning screen for one floor: it picks a starting floor from locally stored buildings,
 * then asks the planning service for that floor's image id, downloads the floor picture and its AP
 * list, and draws both in a ProjectView. Tapping the image-type button starts a server-side
 * emulation. A one-second timer then moves a progress bar and polls the server, and the RSSI, SINR
 * and speed heat maps are downloaded as PNG layers. The flow is driven by shared fields
 * (emulationState, progressValue, downloadCount, cancelled, stopPending, hasMap) that the network
 * callbacks, the timer and the click handler all read and write. Every request runs on its own
 * short-lived background thread.
 */
package com.huawei.acceptance.moduleu.wlanplanner.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.session.SessionManager;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.util.http.BytesCallback;
import com.huawei.acceptance.util.http.FormRequestClient;
import unnamed.JsonUtils;
import com.huawei.acceptance.util.http.HttpCallback;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.database.history.BuildingDao;
import com.huawei.acceptance.database.history.FloorDao;
import com.huawei.acceptance.module.exportpdfreport.dialog.FloorSelectDialog;
import unnamed.LoadingDialog;
import com.huawei.acceptance.moduleu.wlanplanner.popupwindow.ChooseImageTypePopupWindow;
import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;
import com.huawei.acceptance.moduleplanner.bean.BuildFloorBean;
import com.huawei.acceptance.moduleplanner.bean.BuildingInfo;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import com.huawei.acceptance.moduleu.wlanplanner.service.GetApinfoRes;
import com.huawei.acceptance.moduleplanner.bean.GetProgressRes;
import com.huawei.acceptance.moduleplanner.bean.GetmapRes;
import com.huawei.acceptance.moduleu.wlanplanner.service.IFloorSelectListener;
import com.huawei.acceptance.moduleplanner.view.ProjectView;
import com.huawei.acceptance.view.CheckView;
import com.huawei.hae.mcloud.bundle.base.Lark;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.FileLogger;
import unnamed.NetworkStrings;
import unnamed.ServiceUrls;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as its own click listener for every control and as the callback of the Handler built in
 * onCreate; that Handler is only used to post Runnables.
 */
public class NewWlanPlannerActivity extends BaseActivity
        implements Handler.Callback, View.OnClickListener {
    private TitleBar titleBar;

    private String projectId;

    private RelativeLayout mapContainer;

    private View changeFloorView;

    /**
     * One client shared by every request and download here; initDialogs sets it before
     * initFloorData sends the first request.
     */
    private FormRequestClient httpClient = null;

    /**
     * The planning service's address (the "api_requesturl" setting); the paths above are under it.
     */
    private String serviceUrl;

    private LoadingDialog loadingDialog = null;

    // Legend layout: horizontal images in landscape, vertical images in portrait.
    private static final int SCREEN_LANDSCAPE = 1;

    private static final int SCREEN_PORTRAIT = 2;

    private static final int IMAGE_TYPE_RSSI = 1;

    private static final int IMAGE_TYPE_SINR = 2;

    private static final int IMAGE_TYPE_SPEED = 3;

    private static final int IMAGE_TYPE_AP = 4;

    /**
     * Values of emulationState: IDLE lets a tap start an emulation, LOADING means a request is
     * running, SUCCESS opens the image-type menu, and FAILED or NO_AP make a tap show a toast.
     */
    private static final int STATE_IDLE = -1;

    private static final int STATE_LOADING = 0;

    private static final int STATE_SUCCESS = 1;

    private static final int STATE_FAILED = 2;

    private static final int STATE_NO_AP = 3;

    /**
     * Percent values for the progress bar: the bar starts at 15, climbs by itself in steps of 2
     * until it reaches 30, and 100 means finished.
     */
    private static final int PROGRESS_MIN = 15;

    private static final int PROGRESS_MID = 30;

    private static final int PROGRESS_MAX = 100;

    private static final int PROGRESS_STEP = 2;

    /**
     * Period of the progress timer in milliseconds.
     */
    private static final long PROGRESS_DELAY = 1000;

    /**
     * Form field names sent in the POST bodies to the planning service.
     */
    private static final String PARAM_USER_NAME = "userName";

    private static final String PARAM_USER_ID = "userId";

    private static final String PARAM_NODE_ID = "subImgId";

    private static final String PARAM_FREQUENCY = "emulationFre";

    private static final String PARAM_LOG_NODE_NAME = "logNodeName";

    private static final String PARAM_PROJECT_NAME = "projectName";

    private static final String PARAM_FUNCTION = "function";

    /**
     * Floor pictures are fetched from serviceUrl + "/floorimages/" + projectId + "/" + imageId +
     * "/" plus a file name, for example ".../floorimages/P1/N7/N7.jpg" for the base map.
     */
    private static final String FLOOR_IMAGES_URL = "/floorimages/";

    private static final String JPG = ".jpg";

    private static final String PNG = ".png";

    private static final String DIR_245 = "245";

    /**
     * The query string is completed in cancelEmulation with the user id, user name and a nodeType
     * parameter.
     */
    private static final String CUT_DOWN_URL = "/controller/campus/v2/"
            + "cloud/closeEmulationState?userId=";

    private static final String REQUEST_PATH_GETMAP = "/"
            + "controller/campus/v2/cloud/queryNodeById";

    private static final String REQUEST_PATH_EMULATION = "/"
            + "controller/campus/v2/cloud/getEmulationGraphi";

    private static final String PROGRESS_URL_DEV = "/"
            + "controller/campus/v2/cloud/queryFunctionState";

    private static final String SUBIMGID_URL_DEV = "/"
            + "controller/campus/v2/cloud/queryApInfoInitListBySubImgId";

    private String userName;

    private String userId;

    private ImageView imageTypeView;

    private CheckView apNameCheck;

    private CheckView channelCheck;

    private View channelView;

    private FrameLayout virtualLayer;

    private ImageView virtualImage;

    private RelativeLayout progressLayout;

    private ProgressBar progressBar;

    private TextView cancelView;

    private TextView progressText;

    /**
     * One entry per building, in the same sorted order as buildings; the index of the chosen
     * building is saved under "banpost".
     */
    private List<BuildFloorBean> buildFloorList = new ArrayList<>(16);

    /**
     * The APs of the current floor; it is cleared when the floor changes and replaced only when
     * the AP query returns data.
     */
    private List<ApInfoBean> apList = new ArrayList<>(16);

    /**
     * Set to false by onBackPressed so that late network callbacks no longer rebuild the map view.
     */
    private boolean active = true;

    /**
     * Counts finished heat map downloads, both successes and failures; the third one decides the
     * outcome.
     */
    private int downloadCount = 0;

    /**
     * Holds one of the STATE_ values and is read by the image-type button to decide what a tap
     * does.
     */
    private int emulationState = STATE_IDLE;

    /**
     * Which legend images and popup anchor to use; it is refreshed from the requested orientation
     * each time showImageTypeMenu runs.
     */
    private int orientationType = SCREEN_LANDSCAPE;

    /**
     * Map view of the current floor; it is set to null on a floor change so that refreshMapView
     * builds a new one.
     */
    private ProjectView deployView;

    /**
     * Downloaded floor picture; when it is null, the bundled wlanplanner_bac image is used
     * instead.
     */
    private byte[] backgroundBytes;

    /**
     * Heat map layers from the last emulation; downloadHeatmaps clears them before each new
     * download.
     */
    private byte[] rssiBytes;

    private byte[] sinrBytes;

    private byte[] phyBytes;

    private List<BuildingInfo> buildings = new ArrayList<>(16);

    private List<FloorInfo> floors = new ArrayList<>(16);

    private String floorId;

    private Context context;

    /**
     * Orders floors by ascending index, for example indexes 3, 1, 2 become 1, 2, 3.
     */
    private Comparator<FloorInfo> floorComparator = (lhs, rhs) -> lhs.getIndex() > rhs.getIndex() ? 1
            : ((lhs.getIndex() == rhs.getIndex()) ? 0 : -1);

    private String projectName;

    private Timer progressTimer;

    private Handler handler;

    private ChooseImageTypePopupWindow imageTypeMenu;

    /**
     * Image id of the current floor, stored once the AP query finishes; startEmulation receives it
     * when the user taps the image-type button.
     */
    private String emulationParam;

    /**
     * Current progress as decimal text, for example "17"; the timer tick parses it with
     * Integer.parseInt, so it must always hold an integer.
     */
    private String progressValue = "15";

    /**
     * Counts the polls taken at or above 30 percent; every five of them raise the shown value by
     * ten.
     */
    private int progressSteps = 0;

    /**
     * Counts the local ticks below 30 percent; the shown value is 15 + 2 × ticks.
     */
    private int progressTicks = 0;

    /**
     * Set when the user cancels, so that the next failure callback puts the state back to IDLE
     * instead of FAILED and clears the flag.
     */
    private boolean cancelled = false;

    /**
     * True once a floor picture is downloaded; downloadLayer also uses it to allow a single
     * emulation retry when layers are missing.
     */
    private boolean hasMap = false;

    /**
     * Set when all three layers arrived, so that showImageTypeMenu switches to the RSSI overlay
     * once and then clears it.
     */
    private boolean heatmapReady = false;

    /**
     * While true, timer ticks advance the bar on their own below 30 percent; showProgress sets it
     * and hideProgress and finishEmulation clear it.
     */
    private boolean progressRunning = false;

    /**
     * Set by a cancel so that a late finishEmulation does not open the image-type menu;
     * showProgress and a tap on the image-type button clear it.
     */
    private boolean stopPending = false;

    /**
     * False while the progress overlay is shown, which makes taps on the image-type button do
     * nothing.
     */
    private boolean controlsEnabled = true;


    private TextView tipsText;

    private View closeTipsView;

    private View rotateView;

    private boolean tipsVisible = true;

    private boolean channelChecked = true;

    private boolean apNameChecked = true;

    /**
     * 0 means no overlay, 1 to 3 are the heat map layers and 4 means APs only.
     */
    private int imageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initViews must run before readIntentExtras, which sets the title on
        // titleBar. initDialogs and readIntentExtras must run before initFloorData, because its
        // first request needs httpClient, serviceUrl, loadingDialog and the user fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlanplanner);
        this.context = this;
        initViews();
        initDialogs();
        readIntentExtras();
        this.handler = new Handler(this);
        initFloorData();
    }

    /**
     * Builds the building and floor lists from the local database and loads the first floor of the
     * last building that has one; with no buildings, nothing is requested.
     */
    private void initFloorData() {
        BuildingDao buildDao = new BuildingDao(this);
        FloorDao floorDao = new FloorDao(this);
        Log.e("WlanPlanner", "3213212312313");
        this.buildings = buildDao.queryAll();
        if (this.buildings.isEmpty()) {
            return;
        }
        int buildCount = this.buildings.size();
        // Buildings in ascending index; buildFloorList and the "banpost" index follow this order.
        Collections.sort(this.buildings, (lhs, rhs) -> lhs.getIndex() > rhs.getIndex() ? 1
                : ((lhs.getIndex() == rhs.getIndex()) ? 0 : -1));
        for (int i = 0; i < buildCount; i++) {
            BuildFloorBean floorBean = new BuildFloorBean();
            // floors is replaced on each pass, so after the loop it holds the last building's
            // sorted floors.
            this.floors = floorDao.getListByTitle(this.buildings.get(i));
            Collections.sort(this.floors, this.floorComparator);
            floorBean.setBuild(this.buildings.get(i));
            floorBean.setFloorList(this.floors);
            this.buildFloorList.add(floorBean);
        }
        // Open the first floor of the last building that has any floors.
        for (int i = buildCount - 1; i >= 0; i--) {
            // Buildings are searched from the end; the toast appears only when the search reaches
            // index 0 with still no usable floor, so a single building with no floors shows it.
            if (this.buildFloorList.get(i) == null || this.buildFloorList.get(i).getFloorList().isEmpty()
                    || this.buildFloorList.get(i).getFloorList().get(0) == null) {
                if (i == 0) {
                    ToastUtil2.getInstance().showToast(this.context,
                            getResources().getString(R.string.acceptance_null_floor));
                }
                continue;
            }
            this.floorId = this.buildFloorList.get(i).getFloorList().get(0).getFloorId();
            requestMapImage();
            // Saves the chosen position as floor 0 of building i; onBackPressed resets both values
            // to -1.
            PreferenceHelper.getInstance(this.context).putInt("floorpost", 0);
            PreferenceHelper.getInstance(this.context).putInt("banpost", i);
            return;
        }
    }

    /**
     * First request of a floor load: it fetches the node id, then the floor picture, then the AP
     * list (downloadFloorMap, then loadApInfo), and loadApInfo closes the loading dialog.
     */
    private void requestMapImage() {
        this.loadingDialog.show();
        // Resets the overlay to none, so a newly chosen floor never shows the previous floor's
        // heat map type.
        this.imageType = 0;
        final Map<String, String> params = new HashMap<>(10);
        params.put(PARAM_USER_NAME, this.userName);
        params.put(PARAM_NODE_ID, this.floorId);
        params.put(PARAM_USER_ID, this.userId);
        runInBackground(new Runnable() {
            @Override
            public void run() {
                httpClient.post(params, serviceUrl + REQUEST_PATH_GETMAP, new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        GetmapRes getmapRes = JsonUtils.parseObject(response, GetmapRes.class);
                        // Without an id, the map is drawn with whatever background and APs are
                        // already known, and the chain stops here.
                        if (getmapRes == null || getmapRes.getId() == null) {
                            loadingDialog.dismiss();
                            refreshMapView();
                            return;
                        }
                        String subImgId = getmapRes.getId();
                        // Example: id "N7" in project "P1" gives serviceUrl +
                        // "/floorimages/P1/N7/N7.jpg".
                        String url = serviceUrl + FLOOR_IMAGES_URL
                                + projectId + "/" + subImgId + "/" + subImgId + JPG;
                        downloadFloorMap(url, subImgId);
                    }

                    @Override
                    public void onFail(String response) {
                        // Any failure of this query is treated as an expired login: the session is
                        // cleared, and confirming the dialog marks the timeout and closes the
                        // screen.
                        ConfirmDialog confirmDialog = new ConfirmDialog(NewWlanPlannerActivity.this,
                                getResources().getString(R.string.acceptance_login_timeout),
                                getResources().getString(R.string.acceptance_confirm_button), () -> {
                                SessionManager.getInstance().setLoginTimeout(true);
                                finish();
                        });
                        logoutSession();
                        loadingDialog.dismiss();
                        confirmDialog.show();
                    }
                });
            }
        });
    }

    /**
     * Asks the server to compute heat maps for the current floor; on success the three layers are
     * downloaded, and on failure the progress overlay is hidden.
     */
    private void startEmulation(final String imageId) {
        this.emulationState = STATE_LOADING;
        // Without APs there is nothing to emulate, so the state becomes NO_AP and later taps only
        // show a toast.
        if (this.apList.isEmpty()) {
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.acceptance_current_noap));
            this.emulationState = STATE_NO_AP;
            this.loadingDialog.dismiss();
            hideProgress();
            return;
        }
        final Map<String, String> params = new HashMap<>(10);
        // Frequency and log node name are sent as empty values.
        params.put(PARAM_FREQUENCY, "");
        params.put(PARAM_NODE_ID, this.floorId);
        params.put(PARAM_USER_ID, this.userId);
        params.put(PARAM_USER_NAME, this.userName);
        params.put(PARAM_LOG_NODE_NAME, "");
        params.put(PARAM_PROJECT_NAME, this.projectName);
        runInBackground(new Runnable() {
            @Override
            public void run() {
                httpClient.post(params, serviceUrl + REQUEST_PATH_EMULATION, new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        downloadHeatmaps(imageId);
                    }

                    @Override
                    public void onFail(String response) {
                        ToastUtil2.getInstance().showToast(NewWlanPlannerActivity.this,
                                getResources().getString(R.string.acceptance_getem_fail));
                        // A failure caused by the user's cancel returns to IDLE so the next tap
                        // can start again; other failures leave FAILED, which blocks further tries
                        // on this floor until a floor change resets the state.
                        if (cancelled) {
                            emulationState = STATE_IDLE;
                            cancelled = false;
                        } else {
                            emulationState = STATE_FAILED;
                        }
                        loadingDialog.dismiss();
                        stopProgressTimer();
                        hideProgress();
                    }
                });
            }
        });
    }

    // Polls the emulation state every second and advances the progress bar.
    private void startProgressTimer() {
        // Builds the polling body once; it names the emulation function whose state the server
        // reports.
        final Map<String, String> params = new HashMap<>(10);
        params.put(PARAM_FUNCTION, "getEmulationGraphi");
        params.put(PARAM_USER_ID, this.userId);
        this.progressTimer = new Timer();
        // Starts at once and repeats every PROGRESS_DELAY ms until stopProgressTimer cancels it.
        this.progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // View updates are posted to the Handler's thread; the progress request below is
                // sent from the timer thread itself.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example of the local climb: tick 1 shows 17, tick 7 shows 29, tick 8
                        // shows 31, and from there only server polls move the value.
                        if (progressRunning && Integer.parseInt(progressValue) < PROGRESS_MID) {
                            progressTicks++;
                            progressValue = "" + (PROGRESS_MIN + PROGRESS_STEP * progressTicks);
                        }
                        progressText.setText(progressValue + "%");
                        progressBar.setProgress(Integer.parseInt(progressValue));
                    }
                });
                // When some path has set "100", the tick ends the emulation, resets the text for
                // the next run and stops polling.
                if ("100".equals(progressValue)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishEmulation();
                        }
                    });
                    progressValue = "15";
                    stopProgressTimer();
                } else {
                    // The response's state replaces progressValue only while the value is below 30
                    // or at 100.
                    httpClient.post(params, serviceUrl + PROGRESS_URL_DEV, new HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            GetProgressRes progressRes = JsonUtils.parseObject(response, GetProgressRes.class);
                            if (progressRes == null) {
                                return;
                            }
                            String progress = progressRes.getState();
                            int current = Integer.parseInt(progressValue);
                            // Above 30 the server value is ignored and the bar climbs in steps of
                            // ten.
                            if (current < PROGRESS_MID || current == PROGRESS_MAX) {
                                if (progress == null || NetworkStrings.isNullOrEmpty(progress)) {
                                    return;
                                }
                                progressValue = progress;
                            } else {
                                // PROGRESS_MID / 3 is 10 in integer division, so steps 0 to 4 give
                                // 30, steps 5 to 9 give 40, and so on.
                                int jump = PROGRESS_MID + (progressSteps / 5) * (PROGRESS_MID / 3);
                                progressSteps++;
                                progressValue = String.valueOf(jump);
                            }
                        }

                        @Override
                        public void onFail(String response) {
                        }
                    });
                }
            }
        }, 0, PROGRESS_DELAY);
    }

    /**
     * Stops polling at once, then tells the server to close the emulation; the progress overlay is
     * hidden whether that call succeeds or fails.
     */
    private void cancelEmulation() {
        this.stopPending = true;
        stopProgressTimer();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // Sent as a GET through download, with the user id, user name and nodeType=7 in
                // the query.
                String url = serviceUrl + CUT_DOWN_URL + userId + "&userName=" + userName + "&nodeType=7";
                httpClient.download(url, new BytesCallback() {
                    @Override
                    public void onSuccess(byte[] response) {
                        // Both outcomes mark the cancel and cancel the client's pending requests,
                        // so a running emulation request or layer download ends in its failure
                        // path with the state returned to IDLE.
                        cancelled = true;
                        FormRequestClient.getInstance(context, new InputStream[0]).cancel((Object) null);
                        hideProgress();
                        Log.e("WlanPlanner", "cancel success");
                    }

                    @Override
                    public void onFailure(byte[] response) {
                        cancelled = true;
                        FormRequestClient.getInstance(context, new InputStream[0]).cancel((Object) null);
                        hideProgress();
                        Log.e("WlanPlanner", "cancel fail");
                    }
                });
            }
        });
    }

    /**
     * Only cancels the timer; a cancelled Timer cannot be scheduled again, so startProgressTimer
     * always creates a new one.
     */
    private void stopProgressTimer() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the polling timer so it does not keep running after the screen is gone.
        super.onDestroy();
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }
    }

    /**
     * Downloads the floor picture; loadApInfo runs whether or not it succeeds, and on failure the
     * default background is kept.
     */
    private void downloadFloorMap(final String url, final String imageId) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                httpClient.download(url, new BytesCallback() {
                    @Override
                    public void onSuccess(byte[] mapBytes) {
                        backgroundBytes = mapBytes;
                        hasMap = true;
                        loadApInfo(imageId);
                    }

                    @Override
                    public void onFailure(byte[] response) {
                        loadApInfo(imageId);
                    }
                });
            }
        });
    }

    /**
     * Resets the counter and the old layers before starting three parallel downloads, so the third
     * callback sees only this run's results.
     */
    private void downloadHeatmaps(final String imageId) {
        this.downloadCount = 0;
        this.rssiBytes = null;
        this.sinrBytes = null;
        this.phyBytes = null;
        // Layer files sit next to the floor image, for example
        // ".../floorimages/P1/N7/rssi245.png", and likewise sinr245 and phys245.
        String rssiUrl = serviceUrl + FLOOR_IMAGES_URL
                + this.projectId + "/" + imageId + "/rssi" + DIR_245 + PNG;
        String sinrUrl = serviceUrl + FLOOR_IMAGES_URL
                + this.projectId + "/" + imageId + "/sinr" + DIR_245 + PNG;
        String phyUrl = serviceUrl + FLOOR_IMAGES_URL
                + this.projectId + "/" + imageId + "/phys" + DIR_245 + PNG;
        downloadLayer(rssiUrl, IMAGE_TYPE_RSSI, imageId);
        downloadLayer(sinrUrl, IMAGE_TYPE_SINR, imageId);
        downloadLayer(phyUrl, IMAGE_TYPE_SPEED, imageId);
    }

    /**
     * Downloads one heat map layer into the field picked by layer; whichever of the three
     * callbacks finishes last decides the result.
     */
    private void downloadLayer(final String url, final int layer, final String imageId) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                httpClient.download(url, new BytesCallback() {
                    @Override
                    public void onSuccess(byte[] response) {
                        if (layer == IMAGE_TYPE_RSSI) {
                            rssiBytes = response;
                            downloadCount++;
                        } else if (layer == IMAGE_TYPE_SINR) {
                            sinrBytes = response;
                            downloadCount++;
                        } else if (layer == IMAGE_TYPE_SPEED) {
                            phyBytes = response;
                            downloadCount++;
                        }
                        // The first two results only record their data; nothing is decided until
                        // all three have reported.
                        if (downloadCount != 3) {
                            return;
                        }
                        // A layer can be null if a download succeeded with no bytes. With a floor
                        // picture this is shown as an error; without one, hasMap is set and the
                        // emulation is run once more, so a second miss ends in the error.
                        if (rssiBytes == null || sinrBytes == null || phyBytes == null) {
                            if (hasMap) {
                                showEmulationError();
                            } else {
                                hasMap = true;
                                startEmulation(imageId);
                            }
                        } else {
                            // Forces the bar to 100 at once, stops polling and ends the emulation,
                            // which switches the view to the RSSI overlay.
                            emulationState = STATE_SUCCESS;
                            progressValue = "100";
                            progressBar.setProgress(PROGRESS_MAX);
                            progressText.setText(progressValue + "%");
                            stopProgressTimer();
                            heatmapReady = true;
                            finishEmulation();
                        }
                    }

                    @Override
                    public void onFailure(byte[] response) {
                        // A failure counts toward the three as well. If it is the last callback,
                        // the state is set and the overlay hidden. If a success comes last, the
                        // missing-bytes branch above handles it.
                        downloadCount++;
                        if (downloadCount != 3) {
                            return;
                        }
                        if (cancelled) {
                            emulationState = STATE_IDLE;
                            cancelled = false;
                        } else {
                            emulationState = STATE_FAILED;
                        }
                        stopProgressTimer();
                        hideProgress();
                    }
                });
            }
        });
    }

    /**
     * Reports a heat map result with missing layers: NO_AP when the floor has no APs, otherwise
     * FAILED.
     */
    private void showEmulationError() {
        if (this.apList.isEmpty()) {
            ToastUtil2.getInstance().showToast(this.context,
                    getResources().getString(R.string.acceptance_current_noap));
            this.emulationState = STATE_NO_AP;
        } else {
            ToastUtil2.getInstance().showToast(this.context,
                    getResources().getString(R.string.acceptance_getem_fail));
            this.emulationState = STATE_FAILED;
        }
    }

    /**
     * Finds the views and registers this activity for clicks. The AP-name click goes to
     * iv_ap_name, while its check mark is the separate apNameCheck view.
     */
    private void initViews() {
        this.titleBar = findViewById(R.id.title_bar);
        this.tipsText = findViewById(R.id.tv_tips);
        this.closeTipsView = findViewById(R.id.iv_close_tips);
        this.rotateView = findViewById(R.id.fl_rotating);
        this.closeTipsView.setOnClickListener(this);
        this.tipsText.setText(getResources().getString(R.string.acceptance_seemore_tips));
        this.mapContainer = findViewById(R.id.map_container);
        this.changeFloorView = findViewById(R.id.fl_change_floor);
        this.changeFloorView.setOnClickListener(this);
        this.rotateView.setOnClickListener(this);
        findViewById(R.id.iv_ap_name).setOnClickListener(this);
        this.channelView = findViewById(R.id.tv_ap_channel);
        this.channelView.setOnClickListener(this);
        this.imageTypeView = findViewById(R.id.iv_image_type);
        this.imageTypeView.setOnClickListener(this);
        // Starts with the unselected icon; loadApInfo switches it once the AP list arrives.
        this.imageTypeView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.wlan_planner_dismiss_unselect_icon));
        this.apNameCheck = findViewById(R.id.checkview_point);
        this.channelCheck = findViewById(R.id.checkview_ch);
        this.virtualLayer = findViewById(R.id.fl_virture);
        this.virtualImage = findViewById(R.id.iv_virture);
        this.progressLayout = findViewById(R.id.rl_progress);
        this.progressBar = findViewById(R.id.pb_progress);
        this.cancelView = findViewById(R.id.tv_cancel);
        this.progressText = findViewById(R.id.tv_progress);
        this.cancelView.setOnClickListener(this);
        // The progress overlay starts hidden, and the progress fields start at their idle values.
        hideProgress();
    }

    /**
     * Shows the progress overlay at 15 percent and locks the image-type button until hideProgress
     * runs.
     */
    private void showProgress() {
        this.controlsEnabled = false;
        this.progressRunning = true;
        this.stopPending = false;
        this.progressText.setText("15%");
        this.progressBar.setProgress(PROGRESS_MIN);
        this.progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns every progress field to its start values (15 percent, no steps or ticks) and unlocks
     * the controls.
     */
    private void hideProgress() {
        this.controlsEnabled = true;
        this.progressRunning = false;
        this.progressSteps = 0;
        this.progressTicks = 0;
        this.progressValue = "15";
        this.progressText.setText("15%");
        this.progressBar.setProgress(PROGRESS_MIN);
        this.progressLayout.setVisibility(View.GONE);
    }

    /**
     * Ends a successful emulation: it opens the image-type menu and hides the progress overlay one
     * second later so 100 percent stays visible briefly.
     */
    private void finishEmulation() {
        this.progressRunning = false;
        showImageTypeMenu();
        // The Handler binds to the looper of the thread that calls finishEmulation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 1000);
    }

    /**
     * Creates the HTTP client with the bundled "server.crt" asset, reads the service address and
     * prepares a loading dialog that the user can dismiss.
     */
    private void initDialogs() {
        InputStream certStream = null;
        try {
            // If the asset cannot be opened, the error is logged and certStream stays null when
            // passed to getInstance.
            certStream = getAssets().open("server.crt");
        } catch (IOException e) {
            FileLogger.getInstance().log("error", NewWlanPlannerActivity.class.getName() + " IOException");
        }
        this.httpClient = FormRequestClient.getInstance(this, certStream);
        this.serviceUrl = ServiceUrls.getApiRequestUrl(this);
        this.loadingDialog = new LoadingDialog(this, "", R.style.dialog);
        this.loadingDialog.setCancelable(true);
    }

    /**
     * Reads the project and user fields from the launching intent; the intent must carry extras,
     * or getExtras() returns null and the first call fails.
     */
    private void readIntentExtras() {
        this.projectId = getIntent().getExtras().getString("ProjectID");
        this.userId = getIntent().getExtras().getString("userId");
        this.userName = getIntent().getExtras().getString("username");
        this.projectName = getIntent().getExtras().getString("projectname");
        this.titleBar.setTitleWithBack(this.projectName, this);
        Log.e("11", "floorId--" + this.floorId);
    }

    /**
     * Loads the AP list of the current floor, then draws the map and stores the image id for a
     * later emulation.
     */
    private void loadApInfo(final String emulationParamValue) {
        final Map<String, String> params = new HashMap<>(10);
        params.put(PARAM_USER_NAME, this.userName);
        params.put(PARAM_NODE_ID, this.floorId);
        params.put(PARAM_USER_ID, this.userId);
        runInBackground(new Runnable() {
            @Override
            public void run() {
                httpClient.post(params, serviceUrl + SUBIMGID_URL_DEV, new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        GetApinfoRes apinfoRes = JsonUtils.parseObject(response, GetApinfoRes.class);
                        Log.e("WlanPlanner", "apInfo == " + apinfoRes);
                        // An empty or unreadable response keeps the previous apList, which a floor
                        // change has already cleared.
                        if (apinfoRes != null && apinfoRes.getData() != null) {
                            apList = apinfoRes.getData();
                        }
                        // Both check marks are reset to on and the button shows the AP type,
                        // matching imageType 4.
                        refreshMapView();
                        apNameChecked = true;
                        apNameCheck.setRefreshChecked(apNameChecked);
                        channelChecked = true;
                        channelCheck.setRefreshChecked(channelChecked);
                        imageType = IMAGE_TYPE_AP;
                        imageTypeView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.wlan_planner_dismiss_icon));
                        loadingDialog.dismiss();
                        emulationParam = emulationParamValue;
                    }

                    @Override
                    public void onFail(String response) {
                        loadingDialog.dismiss();
                        // The image id is stored even on failure, so an emulation can still be
                        // started; startEmulation then stops with NO_AP if no APs are known.
                        emulationParam = emulationParamValue;
                    }
                });
            }
        });
    }

    /**
     * Builds the map view the first time after a floor load and refreshes its overlay on every
     * call; nothing happens after the user has pressed back.
     */
    private void refreshMapView() {
        if (!this.active) {
            return;
        }
        // An existing view is kept, so changes to backgroundBytes or apList reach it only after a
        // floor change sets deployView to null.
        if (this.deployView == null) {
            this.deployView = new ProjectView(this);
            if (this.backgroundBytes == null) {
                this.deployView.setBaseBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.wlanplanner_bac));
            } else {
                this.deployView.setProjectBitmap(this.backgroundBytes);
            }
            refreshApMarkers();
            this.deployView.setApInfoList(this.apList);
            this.mapContainer.removeAllViews();
            this.mapContainer.addView(this.deployView);
        }
        // Runs on every call, so a change of imageType is applied even when the view already
        // exists.
        updateMapImage();
    }

    /**
     * The heat map layer of the chosen type over the floor: the layers given to setSimulationBitmaps
     * are drawn in modes 5 to 7. Type 0, the AP type, or missing bytes leave no overlay.
     */
    private void updateMapImage() {
        boolean overlay = this.imageType >= IMAGE_TYPE_RSSI && this.imageType <= IMAGE_TYPE_SPEED;
        this.deployView.setSimulationBitmaps(this.rssiBytes, this.sinrBytes, this.phyBytes, null);
        // Example: SINR (2) gives mode 6, while the AP type (4) or none (0) gives mode 0.
        this.deployView.setSimulationMode(overlay ? this.imageType + 4 : 0);
        this.deployView.setSimulationDrawable(overlay);
        this.deployView.postInvalidateSafely();
    }

    /**
     * The planner view shows an AP with its name and type, or not at all: the AP name check shows
     * them, the channel check adds the AP's channels.
     */
    private void refreshApMarkers() {
        if (this.deployView != null) {
            // Name and channel flags are combined: both checked gives 7, name only gives 3,
            // channel only gives 4 and neither gives 0.
            this.deployView.setApDisplayMode((this.apNameChecked ? 3 : 0) | (this.channelChecked ? 4 : 0), 10);
            this.deployView.postInvalidateSafely();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, late callbacks are stopped and the saved building and
        // floor positions are cleared.
        super.onBackPressed();
        this.active = false;
        PreferenceHelper.getInstance(this.context).putInt("floorpost", -1);
        PreferenceHelper.getInstance(this.context).putInt("banpost", -1);
    }

    @Override
    public void onClick(View view) {
        // Dispatches each tap by view id; taps on any other view do nothing.
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.fl_change_floor) {
            // Opens the floor picker, marking the current floorId as selected.
            FloorSelectDialog floorDialog = new FloorSelectDialog(this, this.buildFloorList, this.floorId, null);
            floorDialog.showDialog();
            floorDialog.setFloorSelectListener(new IFloorSelectListener() {
                @Override
                public void selectFloor(String buildName, String floorName, String floorIdValue, String floorType) {
                    // A new floor drops the current view and APs, reloads everything through
                    // requestMapImage and allows a new emulation.
                    floorId = floorIdValue;
                    deployView = null;
                    apList.clear();
                    requestMapImage();
                    emulationState = STATE_IDLE;
                }

                @Override
                public void setDismiss() {
                }
            });
        } else if (viewId == R.id.iv_close_tips) {
            // Toggles the tips text; tipsVisible tracks it because the view's visibility is not
            // read back.
            if (this.tipsVisible) {
                this.tipsText.setVisibility(View.GONE);
                this.tipsVisible = false;
            } else {
                this.tipsText.setVisibility(View.VISIBLE);
                this.tipsVisible = true;
            }
        } else if (viewId == R.id.fl_rotating) {
            // Switches the requested orientation and redraws the legend for the new one;
            // orientationType itself is refreshed in showImageTypeMenu.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showLegendImage(this.imageType, SCREEN_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showLegendImage(this.imageType, SCREEN_LANDSCAPE);
            }
        } else if (viewId == R.id.iv_ap_name) {
            // Each check toggles one display flag and redraws the AP markers.
            this.apNameChecked = !this.apNameChecked;
            this.apNameCheck.setRefreshChecked(this.apNameChecked);
            refreshApMarkers();
        } else if (viewId == R.id.tv_ap_channel) {
            this.channelChecked = !this.channelChecked;
            this.channelCheck.setRefreshChecked(this.channelChecked);
            refreshApMarkers();
        } else if (viewId == R.id.iv_image_type) {
            // A tap during the progress overlay does nothing; otherwise the emulation state
            // chooses between starting a run, a toast and the type menu.
            this.stopPending = false;
            if (this.controlsEnabled) {
                // Starts the bar, the polling timer and the server request together, using the
                // image id stored by loadApInfo.
                if (this.emulationState == STATE_IDLE) {
                    showProgress();
                    startProgressTimer();
                    startEmulation(this.emulationParam);
                } else if (this.emulationState == STATE_LOADING) {
                    ToastUtil2.getInstance().showToast(this,
                            getResources().getString(R.string.acceptance_please_wait_emu));
                } else if (this.emulationState == STATE_FAILED) {
                    ToastUtil2.getInstance().showToast(this,
                            getResources().getString(R.string.acceptance_getem_fail));
                } else if (this.emulationState == STATE_NO_AP) {
                    ToastUtil2.getInstance().showToast(this,
                            getResources().getString(R.string.acceptance_current_noap));
                } else {
                    // Only STATE_SUCCESS reaches this branch, so the menu opens only after a
                    // finished emulation.
                    showImageTypeMenu();
                }
            }
        } else if (viewId == R.id.tv_cancel) {
            // Cancelling works only while the progress overlay is visible, because that is where
            // the cancel view lives.
            cancelEmulation();
        }
    }

    /**
     * Resets the progress text for the next run, then opens the image-type popup unless a cancel
     * is pending; after a fresh emulation it first shows the RSSI overlay.
     */
    private void showImageTypeMenu() {
        this.progressValue = "15";
        if (this.stopPending) {
            return;
        }
        if (this.heatmapReady) {
            this.imageType = IMAGE_TYPE_RSSI;
            refreshMapView();
            showLegendImage(this.imageType, this.orientationType);
            this.heatmapReady = false;
        }
        // The popup is created once and reused; its callback updates imageType, the legend, the
        // button icon and the overlay.
        if (this.imageTypeMenu == null) {
            this.imageTypeMenu = new ChooseImageTypePopupWindow(this, new ChooseImageTypePopupWindow.ChooseImageCallBack() {
                @Override
                public void setChooseType(int selectedType) {
                    imageType = selectedType;
                    showLegendImage(imageType, orientationType);
                    if (imageType == IMAGE_TYPE_RSSI) {
                        imageTypeView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.wlan_planner_ap_icon));
                    } else if (imageType == IMAGE_TYPE_SINR) {
                        imageTypeView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.wlan_planner_snr_icon));
                    } else if (imageType == IMAGE_TYPE_SPEED) {
                        imageTypeView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.wlan_planner_speed_icon));
                    } else if (imageType == IMAGE_TYPE_AP) {
                        imageTypeView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.wlan_planner_dismiss_icon));
                    }
                    refreshMapView();
                }
            });
        }
        // In landscape the popup hangs from the channel view, in portrait from the type button
        // with the last flag set to true.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.orientationType = SCREEN_LANDSCAPE;
            this.imageTypeMenu.showPopupWindow(this.channelView, this.imageType, false);
        } else {
            this.orientationType = SCREEN_PORTRAIT;
            this.imageTypeMenu.showPopupWindow(this.imageTypeView, this.imageType, true);
        }
    }

    /**
     * Picks the legend for a layer in the given orientation; the AP type, 0 and any other value
     * hide the legend.
     */
    private void showLegendImage(int imageTypeValue, int orientationTypeValue) {
        if (imageTypeValue == IMAGE_TYPE_RSSI) {
            if (orientationTypeValue == SCREEN_LANDSCAPE) {
                showVirtualImage(R.mipmap.pic_dbm_hen);
            } else {
                showVirtualImage(R.mipmap.pic_dbm);
            }
        } else if (imageTypeValue == IMAGE_TYPE_SINR) {
            if (orientationTypeValue == SCREEN_LANDSCAPE) {
                showVirtualImage(R.mipmap.pic_db_hen);
            } else {
                showVirtualImage(R.mipmap.pic_db);
            }
        } else if (imageTypeValue == IMAGE_TYPE_SPEED) {
            if (orientationTypeValue == SCREEN_LANDSCAPE) {
                showVirtualImage(R.mipmap.pic_mbps_hen);
            } else {
                showVirtualImage(R.mipmap.pic_mbps);
            }
        } else {
            this.virtualLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the legend layer visible and sets its image.
     */
    private void showVirtualImage(int resId) {
        this.virtualLayer.setVisibility(View.VISIBLE);
        this.virtualImage.setImageResource(resId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The map view is kept across configuration changes, so only its overlay is reapplied.
        super.onConfigurationChanged(newConfig);
        if (this.deployView != null) {
            // The last chosen overlay is handed back after a configuration change.
            updateMapImage();
        }
    }

    @Override
    protected void onResume() {
        // Redraws the map, if one exists, when the screen returns to the foreground.
        super.onResume();
        if (this.deployView != null) {
            this.deployView.postInvalidateSafely();
        }
    }

    /**
     * Clears the stored account, name, login result and session id, then logs out through Lark.
     */
    private void logoutSession() {
        SessionManager.getInstance().setAccountInfo(null);
        SessionManager.getInstance().setAccountName((String) null);
        SessionManager.getInstance().setLoginResult(null);
        SessionManager.getInstance().setSessionId((String) null);
        Lark.logout();
    }

    /**
     * Each task gets its own single-thread executor; shutdown lets the submitted task finish and
     * then ends the thread.
     */
    private static void runInBackground(Runnable task) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(task);
        executor.shutdown();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so no message is handled here; the Handler is only used to post
        // Runnables.
        return false;
    }
}

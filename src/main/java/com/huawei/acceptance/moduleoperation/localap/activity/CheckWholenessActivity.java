/*
 * Shows one floor's map with its planned AP points and its actual APs, and counts how far
 * acceptance has progressed. onCreate builds the views, listeners and helpers, then checks the
 * Wi-Fi and network state. That check either logs in with a stored token or reaches init, which
 * picks a floor and calls onFloorChanged. Floor images are kept as byte arrays in floorImageCache
 * and in preferences, keyed by floorId; a downloaded zip is extracted into that cache. AP status
 * and plan-point callbacks rebuild apList and planApList, and refreshMap merges them into
 * drawApList for an IntegrityAcceptView. floorId, the two AP lists and the three counters are
 * shared by all of these callbacks.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.bean.WlanStatusBean;
import com.huawei.acceptance.libcommon.bean.WlanStatusByFloorIdBean;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusFloorBean;
import com.huawei.acceptance.libcommon.controllerdb.BanFloorEntity;
import com.huawei.acceptance.libcommon.controllerdb.DbBanFloorHandle;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.model.host.SearchPlanAPEntity;
import com.huawei.acceptance.libcommon.model.host.SearchRealAPEntity;
import com.huawei.acceptance.libcommon.tools.codec.ImageCodec;
import com.huawei.acceptance.libcommon.tools.session.SessionCache;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;
import com.huawei.acceptance.libcommon.tools.storage.ArchiveUtil;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.DialogUtil;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.Ap;
import com.huawei.acceptance.moduleoperation.localap.bean.ApStatusBean;
import com.huawei.acceptance.moduleoperation.localap.bean.ApStatusByFloorIdBean;
import com.huawei.acceptance.moduleoperation.localap.bean.BanFloorInfo;
import com.huawei.acceptance.moduleoperation.localap.bean.FloorImgUpdateTime;
import com.huawei.acceptance.moduleoperation.localap.bean.ProgectImageByFloorIdBean;
import com.huawei.acceptance.moduleoperation.localap.service.ApDataService;
import com.huawei.acceptance.moduleoperation.localap.service.BanFloorConverter;
import com.huawei.acceptance.moduleoperation.localap.service.WebMapSettings;
import com.huawei.acceptance.moduleoperation.localap.view.BanInfoProvider;
import com.huawei.acceptance.moduleoperation.localap.view.CheckViewListener;
import com.huawei.acceptance.moduleoperation.localap.view.WlanDataProvider;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.UnReadApListActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.view.IntegrityAcceptView;
import com.huawei.acceptance.moduleoperation.ui.dialog.ApSelectDialog;
import com.huawei.acceptance.moduleoperation.ui.dialog.BanFloorPopup;
import com.huawei.acceptance.moduleoperation.ui.dialog.FloorSelectDialog;
import com.huawei.acceptance.moduleoperation.utils.BanFloorUtil;
import com.huawei.acceptance.moduleoperation.utils.FloorDataLoader;
import com.huawei.acceptance.moduleoperation.utils.WlanDataLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the listener for both loaders, the AP and floor dialogs and the map view, so every
 * asynchronous result comes back through this instance's methods.
 */
public class CheckWholenessActivity extends LoginBaseActivity
        implements WlanDataProvider, FloorDataLoader.FloorDataListener, WlanDataLoader.WlanDataListener,
        ApSelectDialog.ApSelectListener, FloorSelectDialog.FloorSelectListener, CheckViewListener {

    private static final AppLogger LOG = AppLogger.getInstance();

    /**
     * Set to this in initViews and used as the Context inside listeners and for copied Ap objects.
     */
    private CheckWholenessActivity activityContext;

    private TitleBar titleBar;

    private ImageView searchIcon;

    private ImageView equipmentIcon;

    private LinearLayout mapContainer;

    private TextView titleBarTitle;

    private TextView titleBarMinor;

    private TextView titleBarSmall;

    private ImageView equipmentAcceptanceIcon;

    private RelativeLayout searchBtnLayout;

    private RelativeLayout titleBarLayout;

    private TextView backButton;

    /**
     * Shows realApCount; filled by updateCounters.
     */
    private TextView realNumberText = null;

    private TextView banNameText = null;

    private TextView floorNumberText = null;

    private TextView undeployApNumView;

    private RelativeLayout unReadApLayout;

    private RelativeLayout floorChooseLayout;

    private LoadingDialog progressDialog;

    /**
     * Shows the pending count, totalApCount minus completedCount.
     */
    private TextView dingNumberText = null;

    /**
     * Shows how many entries the map view reports in its overlap list.
     */
    private TextView overNumberText = null;

    private BanFloorPopup floorChoosePopup = null;

    /**
     * Replaced by the database query in initData; the empty list only covers the time before that.
     */
    private List<BanFloorEntity> banFloorEntities = new ArrayList<BanFloorEntity>(16);

    private DbBanFloorHandle banFloorDbHandle;

    /**
     * Actual AP markers, rebuilt from each status result; created in initData.
     */
    private List<Ap> apList;

    /**
     * Merged list handed to the map view; rebuilt on every draw and cleared when the floor
     * changes.
     */
    private List<Ap> drawApList = new ArrayList<Ap>(16);

    /**
     * Plan-point markers from onPlanPointsLoaded; on non-V300R002C00 systems it is emptied while
     * the draw list is built.
     */
    private List<Ap> planApList;

    /**
     * Current floor; it is the key for the image cache, the stored image, the cached update time
     * and every request bean.
     */
    private String floorId = null;

    private String banId = null;

    private int screenWidth;

    private IntegrityAcceptView acceptView;

    /**
     * Plan point taken from a pending search result; the map selects the AP there only when both
     * coordinates are non-zero.
     */
    private double planPointX = 0.0;

    private double planPointY = 0.0;

    private String deviceGroupId;

    private DbSearchHandle searchHandle = null;

    /**
     * Blocks the floor popup from opening again until resetFloorDialogFlag clears it.
     */
    private boolean floorDialogShown;

    /**
     * Empty, "4G", or an SSID that is compared with currentSsid in checkNetworkAndLoad.
     */
    private String networkType;

    private WifiManager wifiManager;

    /**
     * Only set in checkWifiAndInit, and only while on Wi-Fi, with the quotes removed.
     */
    private String currentSsid;

    /**
     * Built by handleSsid from the last four characters of an SSID.
     */
    private String deviceName;

    private boolean isWifiConnected;

    private WlanDataLoader wlanDataLoader;

    private FloorDataLoader floorDataLoader;

    /**
     * Set when an image is requested; cleared by checkFloorImageUpdate, or by onRetryRefresh,
     * which then redraws.
     */
    private boolean needsReload;

    /**
     * floorId to image bytes. A failed extraction stores null, which get treats the same as a
     * missing entry, so the next floor change requests the image again.
     */
    private Map<String, byte[]> floorImageCache;

    private String imagePath;

    /**
     * Set by handleSsid so that the next onConnected loads the web login page instead of running
     * init.
     */
    private boolean pendingWebMap;

    private BanInfoProvider banInfoProvider;

    /**
     * Number of real AP positions: the plan-point count on the V300R002C00 path, otherwise the
     * beans that have both plan coordinates non-zero.
     */
    private int realApCount;

    /**
     * APs with an ESN, the base for the pending count.
     */
    private int totalApCount;

    /**
     * Beans whose deploy status is 4; subtracted from totalApCount for display.
     */
    private int completedCount;

    private ApDataService apService;

    private FloorSelectDialog floorSelectDialog;

    private com.huawei.acceptance.moduleoperation.ui.dialog.EquipmentAcceptanceDialog acceptanceDialog;

    /**
     * Writes one floor's image to preferences as an encoded string. The floor id is captured when
     * the task is built, so a later floor change does not move the write to another key.
     */
    private final class ImageSaveTask implements Runnable {
        private byte[] imageBytes = null;

        private String floorIdKey = null;

        ImageSaveTask(byte[] imageBytes, String floorId) {
            this.imageBytes = imageBytes;
            this.floorIdKey = floorId;
        }

        @Override
        public void run() {
            String encodedImage = ImageCodec.toEncodedString(this.imageBytes);
            PreferenceHelper.getInstance(CheckWholenessActivity.this).putString(this.floorIdKey, encodedImage);
        }
    }

    /**
     * Loads the stored image for floorId as that field reads when the task runs, not when it was
     * created. It then either refreshes the floor image or asks the service for a full reload.
     */
    private final class ImageFetchTask implements Runnable {
        private ImageFetchTask() {
        }

        @Override
        public void run() {
            String encodedImage = PreferenceHelper.getInstance(CheckWholenessActivity.this)
                    .getString(floorId, "");
            byte[] imageBytes = ImageCodec.fromEncodedString(encodedImage);
            // Only non-empty decoded bytes go into the cache, so a missing preference leaves the
            // cache unchanged.
            if (imageBytes != null && imageBytes.length != 0) {
                floorImageCache.put(floorId, imageBytes);
            }

            // Checks the cache rather than the decoded bytes, so an image cached earlier in this
            // session also counts.
            if (floorImageCache.get(floorId) != null) {
                apService.refreshFloorImage();
            } else {
                apService.reloadData();
            }
        }
    }

    @Override
    public CheckWholenessActivity getControllerActivity() {
        return this;
    }

    @Override
    public void onApSelected(String ssid) {
        DialogUtil.dismissDialog(progressDialog, this);
        floorSelectDialog.selectDevice(ssid);
    }

    @Override
    public void onConnectFailed() {
    }

    /**
     * Opens LocalAPActivity with the auth token under "sessionvalue" and closes this screen.
     */
    @Override
    public void onAuthResult(String ssid, String token, String host) {
        Intent intent = new Intent(this, LocalAPActivity.class);
        intent.putExtra("sessionvalue", token);
        startActivity(intent);
        finish();
    }

    /**
     * A null list shows a toast and keeps the previous plan points. Otherwise planApList is
     * rebuilt as type-7 markers, one per point, and realApCount becomes the list size; for example
     * 3 points give realApCount 3. The map is redrawn in both cases.
     */
    @Override
    public void onPlanPointsLoaded(List<WlanStatusBean> planPointList) {
        LOG.log("info", "according to the floor ID to get to the network regulatory point");

        if (null == planPointList) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_floor_repeatdata_is_empty));
        } else {
            planApList.clear();
            if (planPointList != null && !planPointList.isEmpty()) {
                int size = planPointList.size();
                for (int i = 0; i < size; i++) {
                    Ap ap = new Ap(this);
                    ap.setDeployAp(true);
                    ap.setPointX(DensityUtils.toFloat(planPointList.get(i).getPlanpointX()));
                    ap.setPointY(DensityUtils.toFloat(planPointList.get(i).getPlanpointY()));
                    ap.setApType(7);
                    ap.setPlanPointId(planPointList.get(i).getPlanPointId());
                    ap.setElementId(planPointList.get(i).getPlanPointId());
                    ap.setHasProblem(false);
                    ap.setPlanpointStatus(planPointList.get(i).getPlanpointStatus());
                    ap.setPlanPointId(planPointList.get(i).getPlanPointId());
                    planApList.add(ap);
                }
            }
            realApCount = planPointList.size();
        }
        refreshMap(floorId);
    }

    /**
     * The normalized system version decides the path. A version containing "V300R002C00" goes to
     * onApStatusLoadedV300, which asks the service to update the views; any other version goes to
     * onApStatusLoaded, which redraws the map itself.
     */
    @Override
    public void onApStatusResult(List<ApStatusBean> apStatusList) {
        LOG.log("info", "according to the floor ID to get the actual AP points and status");
        if (NetworkUtil.normalizeVersion(AppConfig.getInstance().getSystemVersion()).contains("V300R002C00")) {
            onApStatusLoadedV300(apStatusList);
        } else {
            onApStatusLoaded(apStatusList);
        }
    }

    /**
     * Clears the stored token, so a later checkWifiAndInit skips the token login, then retries the
     * network check.
     */
    @Override
    public void onTokenInvalid() {
        PreferenceHelper.getInstance(this).putString("logindevicetoken", "");
        checkNetworkAndLoad();
    }

    /**
     * AP status is always requested with the fixed device type "AP" for the current floor.
     */
    @Override
    public ApStatusByFloorIdBean buildApStatusRequest() {
        ApStatusByFloorIdBean bean = new ApStatusByFloorIdBean();
        bean.setDeviceType("AP");
        bean.setFloorId(floorId);
        return bean;
    }

    /**
     * Unlike the AP status request, this one uses the device type configured in AppConfig.
     */
    @Override
    public WlanStatusByFloorIdBean buildWlanStatusRequest() {
        WlanStatusByFloorIdBean bean = new WlanStatusByFloorIdBean();
        bean.setDeviceType(AppConfig.getInstance().getDeviceType());
        bean.setFloorId(floorId);
        return bean;
    }

    /**
     * The image request also carries the device group id read from preferences in initData.
     */
    @Override
    public ProgectImageByFloorIdBean buildProjectImageRequest() {
        ProgectImageByFloorIdBean bean = new ProgectImageByFloorIdBean();
        bean.setFlooId(floorId);
        bean.setDeviceGroupId(deviceGroupId);
        return bean;
    }

    @Override
    public FloorImgUpdateTime buildFloorImgTimeRequest() {
        FloorImgUpdateTime time = new FloorImgUpdateTime();
        time.setFloorId(floorId);
        return time;
    }

    /**
     * Stores the zip as floorId + ".zip", extracts it, and caches the image bytes under floorId,
     * or null if extraction gave no stream. It ends by calling refreshFloorImage in every case.
     */
    @Override
    public void onImageDownloaded(byte[] imageData) {
        String zipName = floorId + ".zip";
        try {
            // A failed save is only logged; extraction is still attempted on whatever file is at
            // the zip path.
            AppFileUtils.saveFile(AppFileUtils.getRootDir() + "/Wlan", zipName, imageData);
        } catch (Exception e) {
            LOG.log("error", "storeFile error");
        }

        String extractDir = AppFileUtils.getRootDir() + "Wlan/img";
        File imgDir = new File(extractDir);
        if (imgDir.exists()) {
            imgDir.delete();
        }

        // Creates the parent of the extraction folder so the extraction has somewhere to write.
        if (!imgDir.getParentFile().exists()) {
            if (!imgDir.getParentFile().mkdirs()) {
                LOG.log("error", "mkdir fail");
            }
        }

        InputStream stream;
        try {
            String zipPath = AppFileUtils.getRootDir() + "Wlan/" + zipName;
            stream = ArchiveUtil.extractZip(zipPath, extractDir, this, floorId);
        } catch (IOException e) {
            // An IOException from extraction shows the file-size message and is then treated like
            // a missing stream.
            ArchiveUtil.showMessage(ResourceUtil.getString(com.huawei.libcommon.R.string.file_size_exceeded, this), this);
            stream = null;
        }

        if (stream == null) {
            floorImageCache.put(floorId, null);
        } else {
            byte[] bytes = ImageCodec.readBytes(stream);
            // Persisting runs on a one-off single-thread executor. shutdown still lets the queued
            // task finish, so the write completes while this method carries on.
            ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
            saveExecutor.execute(new ImageSaveTask(bytes, floorId));
            saveExecutor.shutdown();
            // The in-memory cache is filled right away, so the following refresh does not wait for
            // the preference write.
            floorImageCache.put(floorId, bytes);
            try {
                stream.close();
            } catch (IOException e) {
                LOG.log("info", "close error");
            }
        }

        apService.refreshFloorImage();
    }

    /**
     * A null list shows a toast and still clears apList, so the map ends up with no real APs.
     * Status 3 gives type 4, status 4 gives type 12, and any other status gives type 3; for
     * example statuses 0, 3, 4 give types 3, 4, 12. realApCount is left as onPlanPointsLoaded set
     * it.
     */
    private void onApStatusLoadedV300(List<ApStatusBean> apStatusList) {
        LOG.log("info", "according to the floor ID to get the actual AP points and status");

        if (null == apStatusList) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_floor_realdata_is_empty));
        }

        completedCount = 0;
        apList.clear();
        if (apStatusList != null && !apStatusList.isEmpty()) {
            int size = apStatusList.size();
            for (int i = 0; i < size; i++) {
                Ap ap = new Ap(this);
                ap.setDeployAp(true);
                ap.setPointX(DensityUtils.toFloat(apStatusList.get(i).getApRealX()));
                ap.setPointY(DensityUtils.toFloat(apStatusList.get(i).getApRealY()));
                ap.setApStatus(apStatusList.get(i).getApStatus());
                if (ap.getApStatus() == 3) {
                    ap.setApType(4);
                } else {
                    ap.setApType(3);
                }

                if (ap.getApStatus() == 4) {
                    ap.setApType(12);
                }

                if (apStatusList.get(i).getApDeployStatus() == 4) {
                    completedCount++;
                }
                ap.setPlanPointId(apStatusList.get(i).getPlanPointId());
                ap.setApEsn(apStatusList.get(i).getApEsn());
                ap.setApMac(apStatusList.get(i).getMac());
                ap.setApRemark(apStatusList.get(i).getApRemark());
                ap.setApName(apStatusList.get(i).getApName());
                ap.setReason(apStatusList.get(i).getReason());
                ap.setApStyle(apStatusList.get(i).getApStyle());
                ap.setHasProblem(false);
                apList.add(ap);
            }
        }
        // totalApCount and completedCount are recomputed from scratch on this path.
        totalApCount = apList.size();
        apService.updateApViews();
    }

    /**
     * Non-V300 variant. It resets the total, real and completed counters before addApStatuses
     * rebuilds them, then redraws the map.
     */
    private void onApStatusLoaded(List<ApStatusBean> apStatusList) {
        LOG.log("info", "according to the floor ID to get the actual AP points and status");
        if (null == apStatusList) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_floor_realdata_is_empty));
        }
        totalApCount = 0;
        realApCount = 0;
        completedCount = 0;
        apList.clear();
        // The counters are reset before this call because addApStatuses only ever increments them.
        if (apStatusList != null && !apStatusList.isEmpty()) {
            addApStatuses(apStatusList);
        }

        // Runs even for a null or empty list, so the map is redrawn with plan points only.
        refreshMap(floorId);
    }

    /**
     * Status 0, 1 or 2 gives 1 and status 3 gives 2; status 4 first gives 2 and is then overridden
     * to 11. Any other status gives 0.
     */
    private int getApType(ApStatusBean statusBean) {
        int type = 0;
        if (statusBean.getApStatus() == 0 || statusBean.getApStatus() == 1 || statusBean.getApStatus() == 2) {
            type = 1;
        } else if (statusBean.getApStatus() == 3 || statusBean.getApStatus() == 4) {
            type = 2;
        }

        if (statusBean.getApStatus() == 4) {
            type = 11;
        }
        return type;
    }

    /**
     * Same mapping as the V300 loop: 3 gives 4, 4 gives 12, and anything else gives 3.
     */
    private int resolveApType(Ap ap) {
        int type = 3;
        if (ap.getApStatus() == 3) {
            type = 4;
        }
        if (ap.getApStatus() == 4) {
            type = 12;
        }
        return type;
    }

    /**
     * Builds the real-position marker for an AP drawn away from its plan point. It copies no plan
     * point id or name, so the two markers differ in what they carry.
     */
    private void fillApFromBean(Ap ap, ApStatusBean statusBean) {
        ap.setDeployAp(true);
        ap.setPointX(DensityUtils.toFloat(statusBean.getApRealX()));
        ap.setPointY(DensityUtils.toFloat(statusBean.getApRealY()));
        ap.setApStatus(statusBean.getApStatus());
        ap.setFloorId(statusBean.getFloorId());
        ap.setReason(statusBean.getReason());
        ap.setApEsn(statusBean.getApEsn());
        ap.setApMac(statusBean.getMac());
        ap.setApRemark(statusBean.getApRemark());
        ap.setDeviceId(statusBean.getDeviceId());
        ap.setApType(resolveApType(ap));
    }

    /**
     * The floor id from the bean is overwritten by the current floorId, so every marker belongs to
     * the floor on screen. The real coordinates set here may be replaced by the caller.
     */
    private void fillApFromStatus(Ap ap, ApStatusBean statusBean) {
        ap.setDeployAp(true);
        ap.setApStatus(statusBean.getApStatus());
        ap.setFloorId(statusBean.getFloorId());
        ap.setFloorId(floorId);
        ap.setElementId(statusBean.getPlanPointId());
        ap.setReason(statusBean.getReason());
        ap.setApEsn(statusBean.getApEsn());
        ap.setApMac(statusBean.getMac());
        ap.setApName(statusBean.getApName());
        ap.setApRemark(statusBean.getApRemark());
        ap.setDeviceId(statusBean.getDeviceId());
        ap.setPointX(DensityUtils.toFloat(statusBean.getApRealX()));
        ap.setPointY(DensityUtils.toFloat(statusBean.getApRealY()));
        ap.setHasProblem(false);
        ap.setApType(resolveApType(ap));
    }

    /**
     * For each bean: deploy status 4 adds to completedCount, and non-zero plan X and Y add to
     * realApCount. An empty ESN gives a type-7 marker at the plan point that is not counted in
     * totalApCount. Any ESN adds one to totalApCount, and the marker is placed according to the
     * plan and real coordinates.
     */
    private void addApStatuses(List<ApStatusBean> apStatusList) {
        int count = apStatusList.size();
        for (int i = 0; i < count; i++) {
            Ap ap = new Ap(this);
            fillApFromStatus(ap, apStatusList.get(i));
            if (apStatusList.get(i).getApDeployStatus() == 4) {
                completedCount++;
            }
            // Both plan coordinates must be non-zero; a point on either axis line is not counted
            // as real.
            if (DensityUtils.compare(apStatusList.get(i).getPlanPositionX(), 0.0) != 0
                    && DensityUtils.compare(apStatusList.get(i).getPlanPositionY(), 0.0) != 0) {
                realApCount++;
            }

            // No ESN means nothing is installed yet, so only the plan position is shown.
            if (NetworkStrings.isNullOrEmpty(apStatusList.get(i).getApEsn())) {
                ap.setPointX(DensityUtils.toFloat(apStatusList.get(i).getPlanPositionX()));
                ap.setPointY(DensityUtils.toFloat(apStatusList.get(i).getPlanPositionY()));
                ap.setApType(7);
            } else {
                // Only plan X is tested here. With plan X zero, the AP is drawn at its real spot
                // with resolveApType.
                if (DensityUtils.compare(apStatusList.get(i).getPlanPositionX(), 0.0) != 0) {
                    // A deployed AP away from its plan point is drawn twice: at the plan point and at its real spot
                    if (DensityUtils.compare(apStatusList.get(i).getApRealX(),
                            apStatusList.get(i).getPlanPositionX()) != 0
                            || DensityUtils.compare(apStatusList.get(i).getApRealY(),
                            apStatusList.get(i).getPlanPositionY()) != 0) {
                        ap.setPointX(DensityUtils.toFloat(apStatusList.get(i).getPlanPositionX()));
                        ap.setPointY(DensityUtils.toFloat(apStatusList.get(i).getPlanPositionY()));
                        // Example: plan (10,20), real (10,25), status 3 gives a type-8 marker at
                        // (10,20). The second marker, added by the apList.add after the branches,
                        // is type 4 at (10,25).
                        ap.setApType(8);
                        ap.setApEsn(apStatusList.get(i).getApEsn());
                        apList.add(ap);
                        ap = new Ap(this);
                        fillApFromBean(ap, apStatusList.get(i));
                    } else {
                        ap.setPointX(DensityUtils.toFloat(apStatusList.get(i).getApRealX()));
                        ap.setPointY(DensityUtils.toFloat(apStatusList.get(i).getApRealY()));
                        // Real and plan spots match, so getApType's own scheme (1, 2 or 11) is
                        // used instead of resolveApType.
                        ap.setApType(getApType(apStatusList.get(i)));
                    }
                } else {
                    ap.setApType(resolveApType(ap));
                    ap.setPointX(DensityUtils.toFloat(apStatusList.get(i).getApRealX()));
                    ap.setPointY(DensityUtils.toFloat(apStatusList.get(i).getApRealY()));
                }
                totalApCount++;
            }
            apList.add(ap);
        }
    }

    /**
     * Shows the progress dialog if it is hidden, chooses the floor (which starts loading its
     * image), then updates the undeployed-AP badge.
     */
    private void init() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        loadFloorFromDb();
        refreshUnDeployBadge();
    }

    /**
     * An empty setting runs init directly, and "4G" turns Wi-Fi off first. An SSID other than the
     * current one starts a connection, and init then runs from onConnected. A matching SSID runs
     * init.
     */
    private void checkNetworkAndLoad() {
        networkType = AppConfig.getInstance().getNetworkType();
        if (NetworkStrings.isNullOrEmpty(networkType)) {
            init();
        } else {
            if ("4G".equals(networkType)) {
                DialogUtil.dismissDialog(progressDialog, this);
                wifiManager.setWifiEnabled(false);
                init();
            } else if (!networkType.equals(currentSsid)) {
                // The result comes back through onConnected; pendingWebMap is false here, so that
                // callback runs init.
                floorDataLoader.connect(networkType, false, 0, null, false);
            } else {
                DialogUtil.dismissDialog(progressDialog, this);
                init();
            }
        }
    }

    /**
     * Needs wifiManager and apService, so it must run after initData. A token login is tried only
     * on an SSID starting with "hw_manage" with a stored token; every other case goes to the
     * network check.
     */
    private void checkWifiAndInit() {
        this.isWifiConnected = WifiUtil.isWifi();

        if (this.isWifiConnected) {
            // getSSID reports names wrapped in double quotes, so they are removed before the
            // prefix check and the later comparison with networkType.
            this.currentSsid = WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID());
            String loginToken = PreferenceHelper.getInstance(this).getString("logindevicetoken", "");
            if (currentSsid.startsWith("hw_manage") && !NetworkStrings.isNullOrEmpty(loginToken)) {
                DialogUtil.showDialog(progressDialog, this);
                apService.loginWithToken(loginToken);
            } else {
                checkNetworkAndLoad();
            }
        } else {
            checkNetworkAndLoad();
        }
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {
        // Only a first value; prepareMap replaces it with the DisplayMetrics width before each
        // draw.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        banNameText = findViewById(R.id.ban_txt);
        floorNumberText = findViewById(R.id.floor_txt);
        activityContext = this;
        mapContainer = findViewById(R.id.linearmap);

        unReadApLayout = findViewById(R.id.un_read_ap_layout);
        realNumberText = findViewById(R.id.real_number);
        dingNumberText = findViewById(R.id.ding_number);
        overNumberText = findViewById(R.id.over_number);
        backButton = findViewById(R.id.title_bar_back);
        titleBarLayout = findViewById(R.id.title_bar_layout);
        titleBarMinor = findViewById(R.id.title_bar_minortitle);
        titleBarSmall = findViewById(R.id.title_bar_smalltitle);
        equipmentIcon = findViewById(R.id.title_bar_imgequigment);
        searchBtnLayout = findViewById(R.id.titlebar_search_btn);
        equipmentAcceptanceIcon = findViewById(R.id.icon_equipment_acceptance);
        searchIcon = findViewById(R.id.serch_icon);
        floorChooseLayout = findViewById(R.id.floor_choose_deploy);
        titleBarTitle = findViewById(R.id.titlebar_txt_title);
        undeployApNumView = findViewById(R.id.undeploy_ap_num);

        titleBarLayout.setVisibility(View.VISIBLE);
        titleBarMinor.setVisibility(View.GONE);
        equipmentIcon.setVisibility(View.GONE);
        searchBtnLayout.setVisibility(View.VISIBLE);
        equipmentAcceptanceIcon.setVisibility(View.VISIBLE);

        // The subtitle shows the device group name stored under "switch_equiment_group", or stays
        // empty.
        String equipmentGroup = PreferenceHelper.getInstance(activityContext).getString("switch_equiment_group", "");
        titleBarSmall.setText(equipmentGroup);
        titleBarTitle.setText(R.string.wlan_equipment_acceptance2);
    }

    /**
     * A new dialog is built on each call and cannot be closed by tapping outside it.
     */
    private void showDialog() {
        acceptanceDialog = new com.huawei.acceptance.moduleoperation.ui.dialog.EquipmentAcceptanceDialog(this,
                R.style.dialog);
        acceptanceDialog.show();
        acceptanceDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Each AP is matched with the first remaining plan point that has an equal id; two empty ids
     * also match. Same coordinates add a copy of type 1, 2 or 11. Different coordinates add the
     * plan point as type 8 and also the AP itself. Matched plan points are removed, so each is
     * used once, and the ones left over are appended.
     */
    private List<Ap> mergeApLists() {
        List<Ap> dataList = new ArrayList<Ap>(16);
        int apCount = apList.size();
        int planApCount = planApList.size();

        // On non-V300R002C00 systems the plan list is emptied, so every AP takes the unmatched
        // branch below.
        if (true
                != NetworkUtil.normalizeVersion(AppConfig.getInstance().getSystemVersion()).contains("V300R002C00")) {
            planApList.clear();
            planApCount = planApList.size();
        }

        for (int i = 0; i < apCount; i++) {
            Ap ap = apList.get(i);
            // 0: no plan point, 1: deployed on its plan point, 2: deployed away from its plan point
            int result = 0;
            for (int j = 0; j < planApCount; j++) {
                Ap planAp = planApList.get(j);
                if (!NetworkStrings.equalsOrBothEmpty(ap.getPlanPointId(), planAp.getPlanPointId())) {
                    continue;
                }

                if (DensityUtils.compare(ap.getPointX(), planAp.getPointX()) == 0
                        && DensityUtils.compare(ap.getPointY(), planAp.getPointY()) == 0) {

                    if (ap.getApStatus() == 0 || ap.getApStatus() == 1
                            || ap.getApStatus() == 2) {
                        Ap normalAp = copyDeployedAp(ap, true);
                        dataList.add(normalAp);
                    } else if (ap.getApStatus() == 3 || ap.getApStatus() == 4) {
                        Ap offlineAp = copyDeployedAp(ap, false);
                        dataList.add(offlineAp);
                    }
                    result = 1;
                } else {
                    planAp.setApType(8);
                    dataList.add(planAp);
                    result = 2;
                }

                // Removing the match and refreshing planApCount keeps the inner loop inside the
                // shrunk list and stops a second AP from claiming the same point.
                planApList.remove(j);
                planApCount = planApList.size();
                break;
            }

            // Unmatched or off-plan APs: status 0 to 2 become type 5 and status 3 becomes type 6.
            // Status 4 keeps its type. Example: AP P1 at (6,5) with status 1 and plan P1 at (5,5)
            // give plan type 8 plus AP type 5.
            if (result != 1) {
                if (ap.getApStatus() == 0 || ap.getApStatus() == 1
                        || ap.getApStatus() == 2) {
                    ap.setApType(5);
                } else if (ap.getApStatus() == 3) {
                    ap.setApType(6);
                }
                dataList.add(ap);
            }
        }

        dataList.addAll(planApList);
        return dataList;
    }

    /**
     * Copies the id, name, position and plan fields but not the floor, reason or device id. randId
     * is a random 0 to 99 plus a space plus the ESN. Type is 1 online or 2 offline, and status 4
     * always gives 11.
     */
    private Ap copyDeployedAp(Ap ap, boolean isOnline) {
        Ap copy = new Ap(activityContext);
        copy.setDeployAp(true);
        copy.setApEsn(ap.getApEsn());
        copy.setApMac(ap.getApMac());
        copy.setApName(ap.getApName());
        copy.setApRemark(ap.getApRemark());
        copy.setPointX(ap.getPointX());
        copy.setPointY(ap.getPointY());
        copy.setPlanPointId(ap.getPlanPointId());
        SecureRandom random = new SecureRandom();
        int randVal = random.nextInt(100);
        copy.setRandId(randVal + " " + ap.getApEsn());
        copy.setApStatus(ap.getApStatus());
        if (isOnline) {
            copy.setApType(1);
        } else {
            copy.setApType(2);
        }

        if (ap.getApStatus() == 4) {
            copy.setApType(11);
        }
        return copy;
    }

    /**
     * When either list is empty there is nothing to match, so plan points and APs are simply
     * concatenated. On non-V300R002C00 systems the plan list is then cleared so later draws don't
     * show it again.
     */
    private List<Ap> buildDrawList() {
        List<Ap> dataList = new ArrayList<Ap>(16);
        if (apList.isEmpty() || planApList.isEmpty()) {
            dataList.addAll(planApList);
            dataList.addAll(apList);
            if (true
                    != NetworkUtil.normalizeVersion(AppConfig.getInstance().getSystemVersion()).contains(
                    "V300R002C00")) {
                planApList.clear();
            }
        } else {
            dataList.addAll(mergeApLists());
        }
        return dataList;
    }

    /**
     * prepareMap must come before updateCounters, which reads the overlap list of the acceptView
     * that prepareMap creates.
     */
    private void refreshMap(String floorId) {
        mapContainer.removeAllViews();
        prepareMap(floorId);
        updateCounters();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void prepareMap(String floorId) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        drawFloorImage(floorId);
        DialogUtil.dismissDialog(progressDialog, this);
    }

    /**
     * Uses the cached image for the floor, or the bundled signal_bg resource when there is none.
     * The view is created with the current screen width. The ban and floor labels are copied into
     * the view and into AppConfig.
     */
    private void drawFloorImage(String floorId) {
        mapContainer.removeAllViews();
        drawApList = buildDrawList();
        byte[] imageBytes = floorImageCache.get(floorId);
        InputStream imageStream = ImageCodec.toStream(imageBytes);
        if (imageStream == null) {
            imageStream = getResources().openRawResource(R.drawable.signal_bg);
        }

        acceptView = new IntegrityAcceptView(activityContext,
                screenWidth, imageStream);

        acceptView.setInitDateList(drawApList);
        if (planPointX != 0 && planPointY != 0) {
            acceptView.selectApAt(planPointX, planPointY);
        }
        acceptView.setApInfo(banId,
                banNameText.getText().toString(),
                floorId,
                floorNumberText.getText().toString());
        AppConfig.getInstance().setBanName(banNameText.getText().toString());
        AppConfig.getInstance().setFloorName(floorNumberText.getText().toString());
        mapContainer.addView(acceptView);
    }

    /**
     * Clicking the floor area builds the popup data for the ban that owns the current floor, then
     * opens the popup once. If no ban is found, a toast is shown and the flag is still set, so
     * later clicks do nothing until resetFloorDialogFlag.
     */
    private void setListeners() {
        floorChooseLayout.setOnClickListener(view -> {
            String selectBanId = NetworkStrings.isNullOrEmpty(floorId) ? ""
                    : BanFloorUtil.findBanId(banFloorEntities, floorId);
            BanFloorInfo banFloorInfo = new BanFloorInfo();
            banFloorInfo.setmSelectBanID(selectBanId);
            banFloorInfo.setBanIds(banInfoProvider.getBanIds(banFloorEntities));
            banFloorInfo.setBanIdBanNameMap(banInfoProvider.getBanNameMap(banFloorEntities));
            banFloorInfo.setFloorMap(banInfoProvider.getFloorMap(banFloorEntities));
            banFloorInfo.setBanDeployList(banInfoProvider.getBanDeployList());

            floorChoosePopup = new BanFloorPopup(this, banFloorInfo, true, floorId);

            if (!floorDialogShown) {
                if (NetworkStrings.isNullOrEmpty(selectBanId)) {
                    ToastUtil2.getInstance().showToast(this,
                            ResourceUtil.getString(R.string.device_deploy_current_flood_no_data, this));
                    floorDialogShown = true;
                } else {
                    floorChoosePopup.show();
                    floorChoosePopup.setListener(activityContext);
                    floorDialogShown = true;
                }
            }
        });

        equipmentAcceptanceIcon.setOnClickListener(v -> {
            showDialog();
        });

        // Opens the AP search with the current ban and floor labels and style 3, and closes this
        // screen.
        searchIcon.setOnClickListener(v -> {
            Intent intent = new Intent(activityContext,
                    SearchMapApActivity.class);
            intent.putExtra("banname",
                    banNameText.getText().toString());
            intent.putExtra("banfloor",
                    floorNumberText.getText().toString());
            intent.putExtra("style", 3);
            startActivity(intent);
            finish();
        });

        setTitleBarListeners();
    }

    /**
     * Runs after setListeners; that is fine because the listeners only read these fields when
     * clicked. Each loader gets this activity as its listener before any connect call can happen.
     */
    private void initData() {
        progressDialog = new LoadingDialog(this, R.style.dialog);
        progressDialog.setCanceledOnTouchOutside(false);

        floorSelectDialog = new FloorSelectDialog(this,
                R.style.dialog);
        floorSelectDialog.setListener(this);
        apList = new ArrayList<Ap>(16);
        planApList = new ArrayList<Ap>(16);
        banFloorDbHandle = new DbBanFloorHandle();
        banFloorEntities = banFloorDbHandle.queryAllEntitys();
        searchHandle = new DbSearchHandle(this);

        banInfoProvider = new BanFloorConverter();
        deviceGroupId = PreferenceHelper.getInstance(this).getString("device_group_id", "");
        apService = new ApDataService(this);

        floorDialogShown = false;
        needsReload = false;
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        floorDataLoader = new FloorDataLoader(this);
        floorDataLoader.setListener(this);
        floorImageCache = new HashMap<String, byte[]>(16);

        pendingWebMap = false;
        wlanDataLoader = new WlanDataLoader(this);
        wlanDataLoader.setListener(this);
    }

    /**
     * Uses its own DbSearchHandle and hides the badge when no undeployed real AP is stored.
     */
    private void refreshUnDeployBadge() {
        DbSearchHandle moduleSearchHandle = new DbSearchHandle(this);
        List<SearchRealAPEntity> unDeployList = moduleSearchHandle.searchRealApUnDeployAp();
        if (unDeployList.isEmpty()) {
            unReadApLayout.setVisibility(View.GONE);
        } else {
            unReadApLayout.setVisibility(View.VISIBLE);
            undeployApNumView.setText(String.valueOf(unDeployList.size()));
        }
    }

    /**
     * A pending search result wins: its first entry gives the floor, ban and plan point to select,
     * and the search entries are then deleted. Otherwise a missing stored floor or ban falls back
     * to restoreFloor, and a complete stored selection is reopened. The "selectfloorID" extra only
     * picks the popup's initial ban.
     */
    private void loadFloorFromDb() {
        List<SearchPlanAPEntity> planApEntities = searchHandle.searchResultApTypeDate();
        floorId = PreferenceHelper.getInstance(this).getString("floorId", "");
        banId = PreferenceHelper.getInstance(this).getString("banID", "");
        String searchBuildFloorId = getIntent() != null ? getIntent().getStringExtra("selectfloorID") : null;
        BanFloorInfo banFloorInfo = new BanFloorInfo();
        String currentBanId = NetworkStrings.isNullOrEmpty(searchBuildFloorId) ? ""
                : BanFloorUtil.findBanId(banFloorEntities, searchBuildFloorId);
        banFloorInfo.setmSelectBanID(currentBanId);
        banFloorInfo.setBanIds(banInfoProvider.getBanIds(banFloorEntities));
        banFloorInfo.setBanIdBanNameMap(banInfoProvider.getBanNameMap(banFloorEntities));
        banFloorInfo.setFloorMap(banInfoProvider.getFloorMap(banFloorEntities));
        banFloorInfo.setBanDeployList(banInfoProvider.getBanDeployList());

        floorChoosePopup = new BanFloorPopup(this, banFloorInfo, true, searchBuildFloorId);
        if (!planApEntities.isEmpty()) {
            floorId = planApEntities.get(0).getFloorIdss();
            banId = BanFloorUtil.findBanId(banFloorEntities, floorId);
            planPointX = planApEntities.get(0).getPlanpointX();
            planPointY = planApEntities.get(0).getPlanpointY();

            onFloorChanged(banId, floorId);
            searchHandle.deleteSearchPlanAp(8);
        } else if (NetworkStrings.isNullOrEmpty(floorId) || NetworkStrings.isNullOrEmpty(banId)) {
            restoreFloor(banInfoProvider.getBanIds(banFloorEntities),
                    banInfoProvider.getFloorMap(banFloorEntities));
        } else {
            onFloorChanged(banId, floorId);
        }
    }

    /**
     * Sets click handlers on both the layout views and the TitleBar, so either back and either
     * search control behaves the same.
     */
    private void setTitleBarListeners() {
        unReadApLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, UnReadApListActivity.class);
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar = findViewById(R.id.vch_title_bar);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_equipment_acceptance2, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setFirstIcon(R.mipmap.map_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext,
                        SearchMapApActivity.class);
                intent.putExtra("banname",
                        banNameText.getText().toString());
                intent.putExtra("banfloor",
                        floorNumberText.getText().toString());
                intent.putExtra("style", 3);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Order matters: the views must exist before listeners attach, and initData must create the
     * loaders and services before checkWifiAndInit uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_check_whooles);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        initViews();
        setListeners();
        initData();
        checkWifiAndInit();
    }

    /**
     * Cancels the pending WLAN load and releases the loaders and the map bitmaps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (wlanDataLoader != null) {
            wlanDataLoader.cancel();
            wlanDataLoader.release();
        }

        if (floorDataLoader != null) {
            floorDataLoader.release();
        }

        if (acceptView != null) {
            acceptView.releaseBitmaps();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Restarts map drawing if a map view has already been built.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (acceptView != null) {
            acceptView.setStartDraw(true);
        }
    }

    /**
     * Needs acceptView to exist. Example: total 10 and completed 4 show 6 pending.
     */
    public void updateCounters() {
        dingNumberText.setText(String.valueOf(totalApCount - completedCount));
        realNumberText.setText(String.valueOf(realApCount));
        overNumberText.setText(String.valueOf(acceptView.getOverlapList().size()));
    }

    /**
     * Shows progress and stores the selection, then sets the labels from the popup's current floor
     * index in this ban's list. A missing ban or an index out of range clears both labels. A cache
     * miss marks needsReload and requests the image; a hit only refreshes it. A null floor only
     * closes the progress dialog.
     */
    @Override
    public void onFloorChanged(String banID, String floorID) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        floorId = floorID;
        drawApList.clear();
        saveFloorSelection(banID, floorID);
        if (floorID != null) {
            String banName = banInfoProvider.getBanName(banID, banFloorEntities);
            Map<String, List<ImageStatusFloorBean>> floorMap = banInfoProvider.getFloorMap(banFloorEntities);
            try {
                ImageStatusFloorBean floorBean = floorMap.get(banID).get(floorChoosePopup.getFloorIndex());
                banNameText.setText(banName);
                floorNumberText.setText("F" + floorBean.getFloorNumber());
            } catch (IndexOutOfBoundsException | NullPointerException e) {
                floorNumberText.setText("");
                banNameText.setText("");
            }

            if (floorImageCache.get(floorID) == null) {
                needsReload = true;
                apService.requestFloorImage();
            } else {
                apService.refreshFloorImage();
            }
        } else {
            DialogUtil.dismissDialog(progressDialog, this);
        }
    }

    /**
     * Compares the update time stored under floorId + "_time" with the server's. A positive
     * difference triggers a full reload and stores the new time; otherwise the stored image is
     * loaded on a background thread.
     */
    @Override
    public void checkFloorImageUpdate(String updateTime) {
        needsReload = false;
        String cachedTime = PreferenceHelper.getInstance(this).getString(floorId + "_time",
                "1999-10-11 00:00:00");
        long timeDiff = TimeUtils.compareTime(cachedTime, updateTime);
        if (timeDiff > 0) {
            apService.reloadData();
            PreferenceHelper.getInstance(this).putString(floorId + "_time", updateTime);
        } else {
            ExecutorService fetchExecutor = Executors.newSingleThreadExecutor();
            fetchExecutor.execute(new ImageFetchTask());
            fetchExecutor.shutdown();
        }
    }

    /**
     * Reconnects to the device name from handleSsid, passing the selected path.
     */
    @Override
    public void onImageSelected(String path) {
        imagePath = path;
        floorDataLoader.connect(deviceName, true, 3, path, false);
    }

    /**
     * An SSID longer than four characters gives "hw_manage_" plus its last four, for example
     * "AP001234" gives "hw_manage_1234". Shorter SSIDs keep the previous deviceName. Without a
     * cached session token an AP selection dialog is shown; with one, the connection starts at
     * once.
     */
    public void handleSsid(String ssid) {
        int length = ssid.length();
        if (length > 4) {
            String lastField = ssid.substring(length - 4, length);
            deviceName = "hw_manage_" + lastField;
        }
        pendingWebMap = true;
        String sessionToken = SessionCache.value;
        SessionCache.store(sessionToken);
        imagePath = sessionToken;
        if (NetworkStrings.isNullOrEmpty(sessionToken)) {
            ApSelectDialog apSelectDialog = new ApSelectDialog(this, R.style.dialog);
            // Keep the dialog content out of screenshots
            apSelectDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            apSelectDialog.setCanceledOnTouchOutside(false);
            apSelectDialog.setListener(this);
            apSelectDialog.show();
        } else {
            floorDataLoader.connect(deviceName, true, 3, imagePath, false);
        }
    }

    /**
     * After handleSsid the connection loads the web login into the hidden WebView, and the flag is
     * cleared so the next connection goes back to init.
     */
    @Override
    public void onConnected() {
        if (pendingWebMap) {
            pendingWebMap = false;
            WebMapSettings settings = new WebMapSettings();
            settings.setWebView((WebView) findViewById(R.id.webview_choose));
            settings.setEnabled(false);
            settings.setMode(0);
            settings.setCacheEnabled(false);
            wlanDataLoader.loadWebLogin(null, null, settings);
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            init();
        }
    }

    /**
     * Redraws only when an image request is still outstanding. It passes null as the floor, so the
     * image lookup uses the null key, which HashMap allows.
     */
    @Override
    public void onRetryRefresh() {
        if (needsReload) {
            needsReload = false;
            refreshMap(null);
        }
    }

    @Override
    public void resetFloorDialogFlag() {
        floorDialogShown = false;
    }

    /**
     * Read back by loadFloorFromDb the next time init runs.
     */
    private void saveFloorSelection(String banID, String floorID) {
        PreferenceHelper.getInstance(this).putString("floorId", floorID);
        PreferenceHelper.getInstance(this).putString("banID", banID);
    }

    /**
     * An out-of-range ban index is reset to 0. A floor is resolved only when the ban index is also
     * below the number of bans in the floor map, and an out-of-range floor index is reset to 0.
     * With no bans, banId keeps its earlier value and the floor becomes empty. The result is
     * stored and its image requested or refreshed.
     */
    private void restoreFloor(List<String> banIds, Map<String, List<ImageStatusFloorBean>> floorMap) {
        int floorCount = floorMap.size();
        String banName = "";
        String selectedFloorName = "";
        String resolvedFloorId = "";
        int banPosition = floorChoosePopup.getBanIndex();
        if (!banIds.isEmpty()) {
            if (banPosition >= banIds.size()) {
                banPosition = 0;
                floorChoosePopup.setBanIndex(0);
            }

            banId = banIds.get(banPosition);
            banName = banInfoProvider.getBanName(banId, banFloorEntities);
            if (floorCount > 0 && banPosition < floorCount && banPosition >= 0) {
                if (floorChoosePopup.getFloorIndex() >= floorMap.get(banId).size()) {
                    floorChoosePopup.setFloorIndex(0);
                }
                ImageStatusFloorBean floorBean = floorMap.get(banId).get(floorChoosePopup.getFloorIndex());
                selectedFloorName = BanFloorUtil.findFloorName(floorMap.get(banId), floorBean.getFloorName());
                resolvedFloorId = floorBean.getFloorId();
            }
        }

        saveFloorSelection(banId, resolvedFloorId);
        floorId = resolvedFloorId;
        banNameText.setText(banName);
        floorNumberText.setText(selectedFloorName);
        if (floorImageCache.get(resolvedFloorId) == null) {
            needsReload = true;
            apService.requestFloorImage();
        } else {
            apService.refreshFloorImage();
        }
    }
}

/*
 * Shows one floor's map with its planned WLAN points and the real AP positions, and lets the user
 * pick a building and floor and act on single points. Startup checks Wi-Fi and the configured
 * network, may log in with a saved token or connect first, and then resolves the floor from a
 * pending search result, the saved preferences or the picker's defaults. For that floor the
 * presenter is asked for the image, which is taken from an in-memory map, from Base64 text in
 * preferences or from a downloaded zip. AP status and plan-point results then fill shared lists
 * that are merged into planAps and drawn by a freshly built OpenDeployView. Taps on points open
 * edit or remove flows through the presenter, and their results update the same lists and the
 * counters.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.bean.WlanStatusBean;
import com.huawei.acceptance.libcommon.bean.WlanStatusByFloorIdBean;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusFloorBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApDataBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.libcommon.controllerdb.BanFloorEntity;
import com.huawei.acceptance.libcommon.controllerdb.DbBanFloorHandle;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;
import com.huawei.acceptance.libcommon.tools.storage.ArchiveUtil;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.codec.ImageCodec;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.model.host.SearchPlanAPEntity;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.ui.ActionDialog;
import com.huawei.acceptance.libcommon.util.commonutil.DialogUtil;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.ui.dialog.FloorSelectDialog;
import com.huawei.acceptance.moduleoperation.ui.dialog.BanFloorPopup;
import com.huawei.acceptance.moduleoperation.localap.activity.ScanDeploymentActivity;
import com.huawei.acceptance.moduleoperation.localap.activity.GuideOverlay;
import com.huawei.acceptance.moduleoperation.localap.bean.Ap;
import com.huawei.acceptance.moduleoperation.localap.bean.ApStatusBean;
import com.huawei.acceptance.moduleoperation.localap.bean.ApStatusByFloorIdBean;
import com.huawei.acceptance.moduleoperation.localap.bean.BanFloorInfo;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.FloorImgUpdateTime;
import com.huawei.acceptance.moduleoperation.localap.bean.ProgectImageByFloorIdBean;
import com.huawei.acceptance.moduleoperation.localap.service.BanFloorConverter;
import com.huawei.acceptance.moduleoperation.localap.service.WlanPointClickListener;
import com.huawei.acceptance.moduleoperation.localap.view.OpenDeployView;
import com.huawei.acceptance.moduleoperation.localap.view.DeployDataProvider;
import com.huawei.acceptance.moduleoperation.localap.view.CheckViewListener;
import com.huawei.acceptance.moduleoperation.localap.view.BanInfoProvider;
import com.huawei.acceptance.moduleoperation.opening.bean.FloorBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LocationEntity;
import com.huawei.acceptance.moduleoperation.opening.service.DeployPresenter;
import com.huawei.acceptance.moduleoperation.utils.FloorDataLoader;
import com.huawei.acceptance.moduleoperation.utils.BanFloorUtil;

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
 * Serves as screen, data provider and listener for the presenter, the deploy view, the floor
 * loader and both dialogs, so most public methods are callbacks that those objects drive rather
 * than steps called from inside this class.
 */
public class DeviceDeployActivity extends LoginBaseActivity implements CheckViewListener, DeployDataProvider,
	DeployPresenter.DeployScreen, WlanPointClickListener, FloorDataLoader.FloorDataListener, ActionDialog.ActionListener,
	FloorSelectDialog.FloorSelectListener {
	/**
	 * Floor name shown in a toast by the eye icon; it is blanked whenever a floor lookup fails.
	 */
	private String floorName;
	private String connectedSsid;
	private LinearLayout deviceMapLayout;
	private String currentNetwork;
	private FloorSelectDialog controllerDialog;
	private String selectedElementId;
	/**
	 * Floor id to raw image bytes. A null value is stored when zip extraction fails, and
	 * drawFloorImage then falls back to the default background.
	 */
	private Map<String, byte[]> floorImages;
	/**
	 * Set by onScanReturned so that the next refreshFloorView only re-applies the AP list to the
	 * existing view instead of rebuilding it.
	 */
	private boolean needRefresh;
	private LoadingDialog loadingDialog;
	private String deviceGroupId;
	private String floorNumber;
	private LinearLayout bottomLayout;
	private LinearLayout bottomLayout2;;
	private String selectedEsn;
	private RelativeLayout floorChooseLayout;
	private OpenDeployView deployView;
	/**
	 * Current floor id. It keys the image cache, the stored image text and timestamp, and every
	 * request bean built below, so each of these reads it at call time.
	 */
	private String floorId;
	private String selectedBanId;
	private String selectedBanName;
	private final LocationEntity locationEntity = new LocationEntity();
	private List<Ap> deployedAps;
	/**
	 * Intent extra, default 0. In the switches shown, modes 0 and 1 behave the same, and mode 2
	 * uses the second bottom bar and deployedAps as the drawn list.
	 */
	private int turnFlag;
	private TextView banText;
	private TextView floorText;
	private TitleBar titleBar;
	private TextView totalWlanText;
	private TextView totalRealText;
	private TextView totalRealsText;
	private TextView totalOverlapText;
	private WifiManager wifiManager;
	private BanFloorPopup floorPicker;
	private AppLogger settingsCache = AppLogger.getInstance();
	private ImageView eyeImage;
	private LinearLayout offlineApLayout;
	private ImageView offlineApImage;
	private TextView offlineApText;
	/**
	 * The list handed to deployView; it is replaced on each redraw by mergeApLists or by
	 * deployedAps.
	 */
	private List<Ap> planAps = new ArrayList<Ap>(16);
	private Ap selectedAp;
	private List<BanFloorEntity> banFloors = new ArrayList<BanFloorEntity>(16);
	private BanInfoProvider banDataService;
	private FloorDataLoader scanHelper;
	/**
	 * Stops the floor picker from opening twice; only resetFloorDialogFlag clears it.
	 */
	private boolean scanDialogShown;
	private List<Ap> actualAps = null;
	private List<Ap> planPointAps = null;
	/**
	 * Coordinates taken from a consumed search result; when both are nonzero, drawFloorImage
	 * selects the point there.
	 */
	private double planX = 0;
	private double planY = 0;
	private DbSearchHandle searchDb = null;
	/**
	 * Its parity decides what the next tap on the offline layout shows: even shows offline APs,
	 * odd shows all of them.
	 */
	private int toggleCount = 0;
	private DeployPresenter presenter;
	private List<Ap> offlineAps = new ArrayList<Ap>(16);
	private boolean wifiConnected = false;
	private int wlanCount = 0;
	/**
	 * True while a floor image request is outstanding; checkFloorImageUpdate clears it and
	 * onRetryRefresh reads it.
	 */
	private boolean needReload;
	/**
	 * Screen width in pixels, set by prepareFloorView; a value of 0 makes drawFloorImage use 1000.
	 */
	private float mapWidth;
	/**
	 * The counter label shows realApCount minus removedCount, where removedCount counts entries
	 * with deploy status 4.
	 */
	private int removedCount = 0;
	private int realApCount = 0;
	/**
	 * Set before the scan screen is launched; while true, initData keeps the session key and login
	 * flag, then clears the flag.
	 */
	private boolean returningFromScan = false;
	private DbBanFloorHandle banFloorDb;
	/**
	 * True when the guide preference is empty; the overlay is then shown on the first window
	 * focus.
	 */
	private boolean guideShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_device_location);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		bindViews();
		// With no stored guide flag, the title setup and the connection check are skipped here;
		// resetGuide stores the flag and runs them later.
		if (NetworkStrings.isNullOrEmpty(PreferenceHelper.getInstance(this).getString("guide", ""))) {
			guideShown = true;
		} else {
			initView();
			guideShown = false;
		}
		// Runs in both branches because it creates the dialogs, presenter, loader and lists that
		// every later step dereferences.
		initData();
		if (deployView != null) {
			deployView.setStartDraw(true);
		}
		if (!guideShown) {
			initConnectionState();
		}
	}

	private void initTitleBar() {
		String switchEquipmentGroup =
			PreferenceHelper.getInstance(this).getString("switch_equiment_group", "");

		titleBar = findViewById(R.id.adr_title_bar);
		titleBar.setBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitle(switchEquipmentGroup);
		// Modes 0 and 1 show the first bottom bar and hide the offline toggle; mode 2 shows the
		// second bar and leaves the toggle's visibility as the layout sets it.
		switch (turnFlag) {
			case 0:
				bottomLayout.setVisibility(View.VISIBLE);
				bottomLayout2.setVisibility(View.GONE);
				offlineApLayout.setVisibility(View.GONE);
				break;
			case 1:
				bottomLayout.setVisibility(View.VISIBLE);
				bottomLayout2.setVisibility(View.GONE);
				offlineApLayout.setVisibility(View.GONE);
				break;
			case 2:
				bottomLayout.setVisibility(View.GONE);
				bottomLayout2.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	private void initView() {
		initTitleBar();
	}

	private void checkNetworkAndLoad() {
		// Routing by configured network type. An empty type or 4G loads directly. A type that
		// differs from the connected SSID first asks scanHelper to connect, and onConnected
		// continues. When the type equals the SSID, loading goes ahead.
		currentNetwork = AppConfig.getInstance().getNetworkType();
		if (NetworkStrings.isNullOrEmpty(currentNetwork)) {
			loadDeployState();
			return;
		} else if ("4G".equals(currentNetwork)) {
			DialogUtil.dismissDialog(loadingDialog, this);
			loadDeployState();
			return;
		} else if (!currentNetwork.equals(connectedSsid)) {
			scanHelper.connect(currentNetwork, false, 0, null, false);
		} else {
			DialogUtil.dismissDialog(loadingDialog, this);
			loadDeployState();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus can change many times; clearing the flag keeps the overlay to a single showing.
		if (guideShown) {
			GuideOverlay guideMask = new GuideOverlay(this, 1);
			guideMask.show(floorChooseLayout, 1);
			guideMask.start();
			guideShown = false;
		}
	}

	public void updateCounters() {
		// For example, 5 real APs and 2 entries with deploy status 4 show 3. Modes 0 and 1 also
		// read the overlap list, so deployView must exist before this runs.
		int unplannedApCount = realApCount - removedCount;
		switch (turnFlag) {
			case 0:
				totalRealText.setText(String.valueOf(unplannedApCount));
				totalWlanText.setText(String.valueOf(wlanCount));
				totalOverlapText.setText(String.valueOf(deployView.getOverlapList().size()));
				break;
			case 1:
				totalRealText.setText(String.valueOf(unplannedApCount));
				totalWlanText.setText(String.valueOf(wlanCount));
				totalOverlapText.setText(String.valueOf(deployView.getOverlapList().size()));
				break;
			case 2:
				totalRealsText.setText(String.valueOf(unplannedApCount));
				break;
			default:
				break;
		}
		totalRealsText.setText(String.valueOf(planAps.size()));
	}

	private void initData() {
		loadingDialog = new LoadingDialog(this, R.style.dialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		controllerDialog = new FloorSelectDialog(this, R.style.dialog);
		controllerDialog.setListener(this);
		banFloorDb = new DbBanFloorHandle();
		// Replaces the empty placeholder list with the stored building and floor rows that all
		// picker data is built from.
		banFloors = banFloorDb.queryAllEntitys();
		banDataService = new BanFloorConverter();
		searchDb = new DbSearchHandle(this);
		presenter = new DeployPresenter(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		actualAps = new ArrayList<Ap>(16);
		planPointAps = new ArrayList<Ap>(16);
		turnFlag = getIntent().getIntExtra("turnFlag", 0);
		deviceGroupId =
			PreferenceHelper.getInstance(this).getString("device_group_id", "");
		scanDialogShown = false;
		deployedAps = new ArrayList<Ap>(16);
		wifiConnected = WifiUtil.isWifiConnected();
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		floorImages = new HashMap<String, byte[]>(16);
		scanHelper = new FloorDataLoader(this);
		scanHelper.setListener(this);
		needReload = false;
		// A fresh entry resets the session key and login flag so the connection step logs in
		// again; a return from scanning keeps them.
		if (!returningFromScan) {
			AppConfig.getInstance().setSessionKey("");
			AppConfig.getInstance().setLoggedIn(false);
		}
		returningFromScan = false;
	}

	/**
	 * Shows the loader, resolves and loads a floor, binds the click listeners, then registers with
	 * the presenter. Each call re-binds the listeners, which replaces the previous ones.
	 */
	private void loadDeployState() {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		loadPlanData();
		bindListeners();
		presenter.register(this);
	}

	private void loadPlanData() {
		// Floor choice, in order of priority: the first pending search result, then the saved
		// floorId and banID, then the picker's default building and floor.
		List<SearchPlanAPEntity> searchResults = searchDb.searchResultApTypeDate();
		floorId =
			PreferenceHelper.getInstance(this).getString("floorId", "");
		String banIdForFloor =
			PreferenceHelper.getInstance(this).getString("banID", "");

		// An optional floor id passed by the caller; its building is preselected in the popup.
		String selectedFloorIdForBan = getIntent().getStringExtra("selectfloorID");

		String selectedBanIdForFloor;
		if (!NetworkStrings.isNullOrEmpty(selectedFloorIdForBan)) {
			selectedBanIdForFloor = BanFloorUtil.findBanId(banFloors, selectedFloorIdForBan);
		} else {
			selectedBanIdForFloor = "";
		}

		BanFloorInfo banFloorInfo = new BanFloorInfo();
		banFloorInfo.setmSelectBanID(selectedBanIdForFloor);
		banFloorInfo.setBanIdBanNameMap(banDataService.getBanNameMap(banFloors));
		banFloorInfo.setBanIds(banDataService.getBanIds(banFloors));
		banFloorInfo.setBanDeployList(banDataService.getBanDeployList());
		banFloorInfo.setFloorMap(banDataService.getFloorMap(banFloors));
		floorPicker = new BanFloorPopup(this, banFloorInfo, false, selectedFloorIdForBan);

		if (!searchResults.isEmpty()) {
			floorId = searchResults.get(0).getFloorIdss();
			planY = searchResults.get(0).getPlanpointY();
			planX = searchResults.get(0).getPlanpointX();
			onFloorChanged(BanFloorUtil.findBanId(banFloors, floorId), floorId);
			// The search result is deleted once used, so it drives the floor choice a single time.
			searchDb.deleteSearchResult();
		} else if (!NetworkStrings.isNullOrEmpty(floorId) && !NetworkStrings.isNullOrEmpty(banIdForFloor)) {
			onFloorChanged(banIdForFloor, floorId);
		} else {
			showBanFloorSelection(banDataService.getBanIds(banFloors), banDataService.getBanNameMap(banFloors),
				banDataService.getFloorMap(banFloors));
		}

		String groupIdFromIntent = getIntent().getStringExtra("groupid");
		// These values overwrite the location that onFloorChanged or showBanFloorSelection has
		// just set, using the intent's group id and the banID those methods stored.
		locationEntity.setDeviceGroupId(groupIdFromIntent);
		locationEntity.setBuildingId(PreferenceHelper.getInstance(this).getString("banID", ""));
		locationEntity.setFloorId(floorId);

		PreferenceHelper.getInstance(this).putString("floorId", floorId);
	}

	@Override
	public void onRetryRefresh() {
		// When an image request is still pending, the view is rebuilt without waiting for it
		// before the screen closes.
		if (needReload) {
			needReload = false;
			refreshFloorView(null);
		}
		finish();
	}

	@Override
	public void onFloorImageLoaded(BaseResult<FloorBean> response) {
		// Assumes at least one FloorBean. The first one's Base64 image text is decoded and cached
		// under the current floorId, then drawn.
		List<FloorBean> data = response.getData();
		FloorBean floorData = data.get(0);
		String base64Image = floorData.getFloorImg();
		byte[] imageData = Base64.decode(base64Image, Base64.DEFAULT);
		floorImages.put(floorId, imageData);
		drawFloorImage(floorId);
	}

	private void drawFloorImage(String floorImageId) {
		// A missing or unreadable image falls back to the bundled background. The no-map toast is
		// suppressed in mode 2, and hasMap tells the view which case applies.
		InputStream imageStream = ImageCodec.toStream(floorImages.get(floorImageId));
		boolean hasMap = true;
		if (imageStream == null) {
			hasMap = false;
			settingsCache.log("error", "There is not any image in this floor.");
			imageStream = this.getResources().openRawResource(R.drawable.signal_bg);
			if (turnFlag != 2) {
				ToastUtil2.getInstance().showToast(this, R.string.wlan_floor_nomap_tip);
			}
		}
		if (turnFlag != 2) {
			// Outside mode 2, real APs and plan points are merged; mode 2 draws only the deployed
			// list built by the legacy loader.
			planAps = mergeApLists();
		} else {
			planAps = deployedAps;
		}
		if (mapWidth == 0) {
			mapWidth = 1000;
		}
		// A new view is built on every call; refreshFloorView clears the layout first so views do
		// not stack.
		deployView = new OpenDeployView(this, turnFlag, planAps, DensityUtils.px2dp(mapWidth), imageStream);
		deployView.setFloorInfo(selectedBanId, selectedBanName, floorImageId, floorNumber);

		deployView.setWlanPointClickListener(this);
		deployView.setStartDraw(true);
		deployView.setExistFloorImage(hasMap);
		deviceMapLayout.addView(deployView);
		// A zero in either coordinate means no search result was used, so nothing is preselected.
		if (planX != 0 && planY != 0) {
			deployView.selectApAtPoint(planX, planY);
		}
		try {
			imageStream.close();
		} catch (IOException e) {
			settingsCache.log("error", "drawView error");
		}
		updateCounters();
	}

	private void bindViews() {
		deviceMapLayout = findViewById(R.id.device_map);
		banText = (TextView) findViewById(R.id.ban_txt);
		floorText = (TextView) findViewById(R.id.floor_txt);
		totalWlanText = (TextView) findViewById(R.id.total_wlan);
		totalRealText = (TextView) findViewById(R.id.total_real);
		totalRealsText = (TextView) findViewById(R.id.total_reals);
		totalOverlapText = (TextView) findViewById(R.id.total_overlap);
		bottomLayout = (LinearLayout) findViewById(R.id.devicedeploy_bottom_layout);
		bottomLayout2 = (LinearLayout) findViewById(R.id.devicedeploy_bottom_layout2);
		floorChooseLayout = (RelativeLayout) findViewById(R.id.floor_choose_deploy);
		offlineApLayout = (LinearLayout) findViewById(R.id.offline_ap_layout);
		offlineApImage = (ImageView) findViewById(R.id.offline_ap_img);
		offlineApText = (TextView) findViewById(R.id.offline_ap_txt);
		eyeImage = (ImageView) findViewById(R.id.image_eye);
		// Shows the full floor name, since the bar only shows the short F-prefixed number.
		eyeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!TextUtils.isEmpty(floorName)) {
					Toast.makeText(DeviceDeployActivity.this, floorName, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void bindListeners() {
		floorChooseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is rebuilt on each tap with the current floor's building preselected.
				// It opens only while scanDialogShown is false, and the listener is attached after
				// show.
				if (!NetworkStrings.isNullOrEmpty(floorId)) {
					String banIdForFloor = BanFloorUtil.findBanId(banFloors, floorId);
					BanFloorInfo banFloorInfo = new BanFloorInfo();
					banFloorInfo.setmSelectBanID(banIdForFloor);
					banFloorInfo.setBanIds(banDataService.getBanIds(banFloors));
					banFloorInfo.setBanIdBanNameMap(banDataService.getBanNameMap(banFloors));
					banFloorInfo.setFloorMap(banDataService.getFloorMap(banFloors));
					banFloorInfo.setBanDeployList(banDataService.getBanDeployList());
					floorPicker = new BanFloorPopup(DeviceDeployActivity.this, banFloorInfo, false, floorId);
					if (!scanDialogShown) {
						floorPicker.show();
						floorPicker.setListener(DeviceDeployActivity.this);
						scanDialogShown = true;
					}
				} else {
					ToastUtil2.getInstance().showToast(DeviceDeployActivity.this,
						ResourceUtil.getString(R.string.device_deploy_current_flood_no_data, DeviceDeployActivity.this));
				}
			}
		});

		offlineApLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap toggles between the offline APs and the full AP list
				if (toggleCount % 2 == 0) {
					deployView.setApList(offlineAps);
					offlineApImage.setImageResource(R.drawable.room_out);
					offlineApText.setTextColor(getResources().getColor(R.color.mBackground_blue));
					updateCounters();
				} else {
					deployView.setApList(planAps);
					offlineApImage.setImageResource(R.drawable.outdoor_gray);
					offlineApText.setTextColor(getResources().getColor(R.color.gray));
					updateCounters();
				}
				toggleCount++;
			}
		});

	}

	@Override
	public void onFloorChanged(String selectedFloorBanId, String selectedFloorId) {
		if (isFinishing()) {
			return;
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		floorId = selectedFloorId;
		// Empties the drawn list so points from the previous floor are not kept while the new data
		// loads.
		planAps.clear();
		saveFloorAndBan(selectedFloorBanId, selectedFloorId);

		if (selectedFloorId != null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			String banNameForFloor = banDataService.getBanName(selectedFloorBanId, banFloors);
			Map<String, List<ImageStatusFloorBean>> floorMap = banDataService.getFloorMap(banFloors);
			try {
				// Looks up the floor by the picker's current index in that building's list. A
				// missing building or an index past the end lands in the catch block, which blanks
				// the labels.
				ImageStatusFloorBean currentFloor =
					floorMap.get(selectedFloorBanId).get(floorPicker.getFloorIndex());
				selectedBanName = banNameForFloor;
				floorNumber = "F" + currentFloor.getFloorNumber();
				banText.setText(banNameForFloor);
				floorText.setText(floorNumber);
				floorName = currentFloor.getFloorName();
			} catch (IndexOutOfBoundsException | NullPointerException e) {
				selectedBanName = "";
				banText.setText("");
				floorText.setText("");
				floorNumber = "";
				floorName = "";
			}
			// When no bytes are cached for the floor, needReload marks the request as outstanding
			// until checkFloorImageUpdate answers.
			if (floorImages.get(selectedFloorId) == null) {
				needReload = true;
				presenter.requestFloorImage();
			} else {
				presenter.refreshFloorImage();
			}
		} else {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		// Floor changes use the campus group id from preferences, not the intent's group id.
		String groupId = PreferenceHelper.getInstance(this)
			.getString("campusdeviceGroupId", "");
		locationEntity.setDeviceGroupId(groupId);
		locationEntity.setBuildingId(selectedFloorBanId);
		locationEntity.setFloorId(floorId);

		PreferenceHelper.getInstance(this).putString("floorId", floorId);
		presenter.register(this);
	}

	@Override
	public LocationEntity getLocationEntity() {
		return locationEntity;
	}

	/**
	 * Picks the picker's current building and floor, clamping out-of-range indexes to 0. For
	 * example, a saved building index of 3 with 2 buildings selects building 0. It then stores the
	 * ids and labels and loads that floor's image.
	 */
	private void showBanFloorSelection(List<String> banIds, Map<String, String> banNameMap,
		Map<String, List<ImageStatusFloorBean>> floorMap) {
		String selectedBanId = null;
		String selectedBanName = "";
		String selectedFloorId = "";
		floorName = "";
		String selectedFloorNumber = "";

		BanFloorInfo banFloorInfo = new BanFloorInfo();
		banFloorInfo.setBanIds(banIds);
		banFloorInfo.setBanIdBanNameMap(banNameMap);
		banFloorInfo.setFloorMap(floorMap);
		banFloorInfo.setBanDeployList(banDataService.getBanDeployList());
		floorPicker = new BanFloorPopup(this, banFloorInfo, false, "");

		// With no buildings, the ids stay null or empty and the labels blank, and the image step
		// below still runs for the empty floor id.
		if (!banIds.isEmpty()) {
			if (floorPicker.getBanIndex() >= banIds.size()) {
				floorPicker.setBanIndex(0);
			}
			String currentBanId = banIds.get(floorPicker.getBanIndex());
			selectedBanName = banDataService.getBanName(currentBanId, banFloors);
			// Assumes the floor map has an entry for every building id in banIds.
			if (floorPicker.getFloorIndex() >= floorMap.get(currentBanId).size()) {
				floorPicker.setFloorIndex(0);
			}
			ImageStatusFloorBean currentFloor =
				floorMap.get(currentBanId).get(floorPicker.getFloorIndex());
			selectedFloorNumber =
				BanFloorUtil.findFloorName(floorMap.get(currentBanId), currentFloor.getFloorName());

			floorName = currentFloor.getFloorName();
			selectedFloorId = currentFloor.getFloorId();
			selectedBanId = currentBanId;
			saveFloorAndBan(selectedBanId, selectedFloorId);
		}

		String groupId = PreferenceHelper.getInstance(this)
			.getString("campusdeviceGroupId", "");
		locationEntity.setDeviceGroupId(groupId);
		locationEntity.setBuildingId(selectedBanId);
		locationEntity.setFloorId(floorId);

		PreferenceHelper.getInstance(this).putString("floorId", floorId);
		// The locals shadow these fields, so they are copied in only here, after the preference
		// and location writes above.
		this.selectedBanId = selectedBanId;
		this.selectedBanName = selectedBanName;
		floorId = selectedFloorId;
		floorNumber = selectedFloorNumber;

		banText.setText(selectedBanName);
		floorText.setText(selectedFloorNumber);

		if (floorImages.get(selectedFloorId) == null) {
			needReload = true;
			presenter.requestFloorImage();
		} else {
			presenter.refreshFloorImage();
		}
	}

	private void saveFloorAndBan(String banId, String floorId) {
		// loadPlanData reads these same keys on the next start to reopen this floor.
		PreferenceHelper.getInstance(this).putString("floorId", floorId);
		PreferenceHelper.getInstance(this).putString("banID", banId);
	}

	@Override
	public void checkFloorImageUpdate(String imgtime) {
		if (isFinishing()) {
			return;
		}
		needReload = false;
		// The key is the floor id plus _time; the fixed early default makes a floor seen for the
		// first time count as outdated.
		String lastUpdateTime =
			PreferenceHelper.getInstance(this).getString(floorId + "_time",
				"1999-10-11 00:00:00");
		if (TimeUtils.diffMillis(lastUpdateTime, imgtime) > 0L) {
			presenter.reloadData();
			PreferenceHelper.getInstance(this).putString(floorId + "_time", imgtime);
		} else {
			// shutdown only stops new work from being submitted; the queued loader still runs and
			// the thread then ends.
			ExecutorService imageLoader = Executors.newSingleThreadExecutor();
			imageLoader.execute(new FloorImageLoader());
			imageLoader.shutdown();
		}
	}

	@Override
	public void hideLoadingDialog() {
		if (isFinishing()) {
			return;
		}
		// Only asks the presenter to refresh the floor image; the dialog is dismissed later by
		// prepareFloorView or onErrorCode.
		presenter.refreshFloorImage();
	}

	@Override
	public void onConnectFailed() {
	}

	@Override
	public void onConfirmClick() {
	}

	@Override
	public void onErrorCode(String errorCode) {
		if (isFinishing()) {
			return;
		}
		// The loader is dismissed before the null check, so even a null code ends the loading
		// state.
		DialogUtil.dismissDialog(loadingDialog, this);
		if (errorCode == null) {
			return;
		}
		// These two codes draw the floor without an image, using the fallback background; any
		// other code goes to the error dialog.
		if (errorCode.equals("0303050007")
			|| errorCode.equals("0303050009")) {
			drawFloorImage(null);
		} else {
			controllerDialog.showError(errorCode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		onScanReturned();
	}

	public void onScanReturned() {
		// Only when a view exists: needRefresh makes the coming refresh re-apply the AP lists to
		// the current view.
		if (deployView != null) {
			deployView.setStartDraw(true);
			needRefresh = true;
			presenter.refreshFloorImage();
		}
	}

	@Override
	public void onConnected() {
		// Called after scanHelper has connected to the configured network; loading then continues
		// as in the direct case.
		DialogUtil.dismissDialog(loadingDialog, this);
		loadDeployState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (scanHelper != null) {
			scanHelper.release();
		}
		if (deployView != null) {
			deployView.releaseBitmaps();
		}
	}

	/**
	 * With needRefresh set, the AP list is rebuilt and pushed into the existing view. Otherwise
	 * the layout is cleared and a new view is built. The argument is used as the image cache key.
	 */
	private void refreshFloorView(String encodedFloorImage) {
		if (needRefresh) {
			if (turnFlag != 2) {
				planAps = mergeApLists();
			} else {
				planAps = deployedAps;
			}
			deployView.setApList(planAps);
			updateCounters();
			needRefresh = false;
		} else {
			deviceMapLayout.removeAllViews();
			prepareFloorView(encodedFloorImage);
		}
	}

	@Override
	public WlanStatusByFloorIdBean buildWlanStatusRequest() {
		WlanStatusByFloorIdBean wlanStatusByFloorIdBean = new WlanStatusByFloorIdBean();
		wlanStatusByFloorIdBean.setFloorId(floorId);
		return wlanStatusByFloorIdBean;
	}

	@Override
	public UploadApDataBean getUploadApRequest() {
		UploadApDataBean uploadApDataBean = new UploadApDataBean();
		// selectedAp is set by onPointClick; this builder requires a point to have been tapped.
		uploadApDataBean.setApEsn(selectedAp.getApEsn());
		uploadApDataBean.setApRemark(selectedAp.getApRemark());
		uploadApDataBean.setApName(selectedAp.getApName());
		uploadApDataBean.setApRealX(selectedAp.getPointX());
		uploadApDataBean.setApRealY(selectedAp.getPointY());
		uploadApDataBean.setReason(selectedAp.getReason());
		uploadApDataBean.setFloorId(floorId);
		uploadApDataBean.setGisLat(selectedAp.getLatitude());
		uploadApDataBean.setGisLon(selectedAp.getLongitude());
		uploadApDataBean.setMac(selectedAp.getApMac());
		return uploadApDataBean;
	}

	@Override
	public FloorImgUpdateTime buildFloorImgTimeRequest() {
		FloorImgUpdateTime floorImgUpdateTime = new FloorImgUpdateTime();
		floorImgUpdateTime.setFloorId(floorId);
		return floorImgUpdateTime;
	}

	@Override
	public ProgectImageByFloorIdBean buildProjectImageRequest() {
		ProgectImageByFloorIdBean bean = new ProgectImageByFloorIdBean();
		bean.setFlooId(floorId);
		bean.setDeviceGroupId(deviceGroupId);
		return bean;
	}

	@Override
	public ApStatusByFloorIdBean buildApStatusRequest() {
		ApStatusByFloorIdBean bean = new ApStatusByFloorIdBean();
		bean.setFloorId(floorId);
		bean.setDeviceType("AP");
		return bean;
	}

	@Override
	public DeviceMaintenanceEntity getMaintenanceRequest() {
		DeviceMaintenanceEntity entity = new DeviceMaintenanceEntity();
		entity.setDeviceEsn("");
		entity.setName(selectedAp.getApName());
		entity.setDeviceId(selectedAp.getDeviceId());
		return entity;
	}

	@Override
	public DeviceDataByEsnBean getDeviceDataRequest() {
		DeviceDataByEsnBean deviceDataByEsnBean = new DeviceDataByEsnBean();
		deviceDataByEsnBean.setEsn(selectedEsn);
		return deviceDataByEsnBean;
	}

	@Override
	public void onImageDownloaded(byte[] imgData) {
		if (isFinishing()) {
			return;
		}
		if (ArchiveUtil.isOversize(imgData.length)) {
			ActionDialog dialog = new ActionDialog(this, R.style.dialog);
			dialog.setActionListener(this);
			dialog.show();
			dialog.setMessageRes(R.string.wlan_image_too_big);
			return;
		}
		String filename = floorId + ".zip";
		try {
			AppFileUtils.saveFile(AppFileUtils.getRootDir() + "/Wlan", filename, imgData);
		} catch (Exception e) {
			settingsCache.log("error", "storeFile error");
		}
		String dirPath = AppFileUtils.getRootDir() + "Wlan/img";
		File outputDir = new File(dirPath);
		// Only the parent directory is created here; a failure is logged and extraction is still
		// attempted.
		if (!outputDir.getParentFile().exists() && !outputDir.getParentFile().mkdirs()) {
			settingsCache.log("error", "mkdir fail");
		}
		InputStream imageStream;
		try {
			imageStream = ArchiveUtil.extractZip(AppFileUtils.getRootDir() + "Wlan/" + filename, dirPath, this, floorId);
		} catch (IOException e) {
			imageStream = null;
			ArchiveUtil.showMessage(ResourceUtil.getString(com.huawei.libcommon.R.string.file_size_exceeded, this), this);
		}
		if (imageStream == null) {
			// Caching null records that this floor has no usable image, so drawFloorImage falls
			// back to the default background.
			floorImages.put(floorId, null);
		} else {
			byte[] imageBytes = ImageCodec.readBytes(imageStream);
			ExecutorService imageSaver = Executors.newSingleThreadExecutor();
			// The task takes floorId now, so the bytes are stored under this floor even if the
			// user switches floors before it runs.
			imageSaver.execute(new ImageSaveTask(imageBytes, floorId));
			imageSaver.shutdown();
			floorImages.put(floorId, imageBytes);
		}
		AppFileUtils.closeStream(imageStream);
		presenter.refreshFloorImage();
	}

	@Override
	public void onRequestComplete() {
		presenter.refreshFloorImage();
	}

	@Override
	public void onApStatusResult(List<ApStatusBean> apStatuses) {
		if (isFinishing()) {
			return;
		}
		settingsCache.log("info", "according to the floor ID to get the actual AP point successfully");
		// Lists and counters are reset before each load, so the counts reflect only this response.
		actualAps.clear();
		offlineAps.clear();
		deployedAps.clear();
		realApCount = 0;
		removedCount = 0;
		wlanCount = 0;
		String version = AppConfig.getInstance().getVersion();
		// The AP list is parsed one way for base versions containing this marker and another way
		// for the rest.
		if (NetworkUtil.getBaseVersion(version).contains("V300R002C00")) {
			loadApsNewVersion(apStatuses);
		} else {
			loadApsLegacy(apStatuses);
		}
	}

	/**
	 * For the matching base version. Entries with deploy status 4 are only counted as removed. The
	 * rest become real APs at their reported coordinates, and those with status 3 or 4 are also
	 * listed as offline.
	 */
	private void loadApsNewVersion(List<ApStatusBean> apStatuses) {
		SecureRandom random = new SecureRandom();
		if (apStatuses == null || apStatuses.isEmpty()) {
			// actualAps was just cleared, so this sets the count to 0.
			realApCount = actualAps.size();
			if (turnFlag == 2) {
				refreshFloorView(floorId);
			} else {
				presenter.updateApViews();
			}
			return;
		}
		int deviceCount = apStatuses.size();
		for (int index = 0; index < deviceCount; index++) {
			if (apStatuses.get(index).getApDeployStatus() == 4) {
				removedCount++;
			} else {
				Ap ap = new Ap(this);
				ap.setDeployAp(false);
				ap.setPointX(DensityUtils.toFloat(apStatuses.get(index).getApRealX()));
				ap.setPointY(DensityUtils.toFloat(apStatuses.get(index).getApRealY()));
				ap.setApStatus(apStatuses.get(index).getApStatus());
				ap.setNeType(apStatuses.get(index).getDeviceModel());
				// Mode 2 uses type 3 for status 3 or 4 and type 1 otherwise; other modes always
				// use type 1.
				if (turnFlag == 2) {
					if (ap.getApStatus() != 3
						&& ap.getApStatus() != 4) {
						ap.setApType(1);
					} else {
						ap.setApType(3);
					}
				} else {
					ap.setApType(1);
				}
				ap.setElementId(apStatuses.get(index).getPlanPointId());
				ap.setReason(apStatuses.get(index).getReason());
				ap.setApEsn(apStatuses.get(index).getApEsn());
				ap.setApMac(apStatuses.get(index).getMac());
				ap.setApRemark(apStatuses.get(index).getApRemark());
				ap.setHasProblem(false);
				// A random 0 to 9999 prefix keeps ids apart, for example 4821 followed by a space
				// and the ESN.
				ap.setRandId(random.nextInt(10000) + " " + apStatuses.get(index).getApEsn());
				if (apStatuses.get(index).getApStatus() == 3 ||
					ap.getApStatus() == 4) {
					offlineAps.add(ap);
				}
				actualAps.add(ap);
			}
		}
		// For example, 6 entries with 2 removed leave 4 real APs. Mode 2 redraws at once; other
		// modes hand over to the presenter's AP view update.
		realApCount = actualAps.size();
		if (turnFlag == 2) {
			refreshFloorView(floorId);
		} else {
			presenter.updateApViews();
		}
	}

	/**
	 * For the other base versions. Each entry not in deploy status 4 is either classified against
	 * its planned point or, in mode 2 with an ESN, placed by status into the deployed list. The
	 * floor is then redrawn.
	 */
	private void loadApsLegacy(List<ApStatusBean> apStatuses) {
		SecureRandom random = new SecureRandom();
		if (apStatuses == null || apStatuses.isEmpty()) {
			refreshFloorView(floorId);
			return;
		}
		int deviceCount = apStatuses.size();
		for (int index = 0; index < deviceCount; index++) {
			if (apStatuses.get(index).getApDeployStatus() == 4) {
				removedCount++;
			} else {
				Ap ap = new Ap(this);
				ap.setApStatus(apStatuses.get(index).getApStatus());
				ap.setNeType(apStatuses.get(index).getDeviceModel());
				ap.setFloorId(apStatuses.get(index).getFloorId());
				ap.setElementId(apStatuses.get(index).getPlanPointId());
				ap.setReason(apStatuses.get(index).getReason());
				ap.setApEsn(apStatuses.get(index).getApEsn());
				ap.setApMac(apStatuses.get(index).getMac());
				ap.setApName(apStatuses.get(index).getApName());
				ap.setApRemark(apStatuses.get(index).getApRemark());
				ap.setDeviceId(apStatuses.get(index).getDeviceId());
				ap.setHasProblem(false);
				ap.setPointX(DensityUtils.toFloat(apStatuses.get(index).getApRealX()));
				ap.setPointY(DensityUtils.toFloat(apStatuses.get(index).getApRealY()));
				ap.setRandId(random.nextInt(10000) + " " + apStatuses.get(index).getApEsn());
				// Outside mode 2 every entry is classified. In mode 2 only entries without an ESN
				// reach the classifier, and since they skip the adding below, they end up in no
				// list.
				if (turnFlag != 2 || NetworkStrings.isNullOrEmpty(ap.getApEsn())) {
					ap = resolveApStatus(ap, apStatuses, index);
				} else {
					// Status 3 maps to type 3, status 4 to type 12 and anything else to type 1;
					// the entry goes to deployedAps, which is what mode 2 draws.
					if (ap.getApStatus() == 3) {
						ap.setApType(3);
					} else if (ap.getApStatus() == 4) {
						ap.setApType(12);
					} else {
						ap.setApType(1);
					}
					deployedAps.add(ap);
					if (apStatuses.get(index).getApStatus() == 3 || ap.getApStatus() == 4) {
						offlineAps.add(ap);
					}
				}
				if (turnFlag != 2) {
					actualAps.add(ap);
				}
			}
		}
		refreshFloorView(floorId);
	}

	// Derives the AP type by comparing its real position with its planned position
	private Ap resolveApStatus(Ap ap, List<ApStatusBean> apStatuses, int index) {
		// wlanCount rises only when both planned coordinates are nonzero; the branches below test
		// only X.
		int comparison = DensityUtils.compare(apStatuses.get(index).getPlanPositionX(), 0.0);
		if (comparison != 0 && DensityUtils.compare(apStatuses.get(index).getPlanPositionY(), 0.0) != 0) {
			wlanCount += 1;
		}
		// With no ESN, the entry is drawn at its planned position as type 0 and realApCount is
		// unchanged.
		if (NetworkStrings.isNullOrEmpty(apStatuses.get(index).getApEsn())) {
			ap.setPointX(DensityUtils.toFloat(apStatuses.get(index).getPlanPositionX()));
			ap.setPointY(DensityUtils.toFloat(apStatuses.get(index).getPlanPositionY()));
			ap.setApType(0);
		} else if (comparison != 0) {
			// When the planned X is nonzero, real and planned positions are compared. Equal
			// positions give one type 2 entry at the real spot. Different positions give a type 5
			// entry at the plan and a type 4 entry at the real spot.
			comparison = DensityUtils.compare(apStatuses.get(index).getApRealX(), apStatuses.get(index).getPlanPositionX());
			int yComparison = DensityUtils.compare(apStatuses.get(index).getApRealY(), apStatuses.get(index).getPlanPositionY());
			if (comparison == 0 && yComparison == 0) {
				ap.setPointX(DensityUtils.toFloat(apStatuses.get(index).getApRealX()));
				ap.setPointY(DensityUtils.toFloat(apStatuses.get(index).getApRealY()));
				ap.setApType(2);
				realApCount +=1;
			} else {
				// Keep the planned point and add a separate AP at the real position
				ap.setPointX(DensityUtils.toFloat(apStatuses.get(index).getPlanPositionX()));
				ap.setPointY(DensityUtils.toFloat(apStatuses.get(index).getPlanPositionY()));
				ap.setApType(5);
				ap.setApEsn(apStatuses.get(index).getApEsn());
				actualAps.add(ap);
				// This second entry, not the planned one, is returned and later added by the
				// caller. For example, plan (10,20) with real (12,20) yields type 5 at (10,20) and
				// type 4 at (12,20).
				ap = new Ap(this);
				ap.setApName(apStatuses.get(index).getApName());
				ap.setPointX(DensityUtils.toFloat(apStatuses.get(index).getApRealX()));
				ap.setPointY(DensityUtils.toFloat(apStatuses.get(index).getApRealY()));
				ap.setApStatus(apStatuses.get(index).getApStatus());
				ap.setNeType(apStatuses.get(index).getDeviceModel());
				ap.setFloorId(apStatuses.get(index).getFloorId());
				ap.setReason(apStatuses.get(index).getReason());
				ap.setApEsn(apStatuses.get(index).getApEsn());
				ap.setApMac(apStatuses.get(index).getMac());
				ap.setApRemark(apStatuses.get(index).getApRemark());
				ap.setDeviceId(apStatuses.get(index).getDeviceId());
				ap.setApType(4);
				realApCount +=1;
			}
		} else {
			// With the planned X at zero, the AP is shown only at its real position as type 1.
			ap.setApType(1);
			realApCount +=1;
			ap.setPointX(DensityUtils.toFloat(apStatuses.get(index).getApRealX()));
			ap.setPointY(DensityUtils.toFloat(apStatuses.get(index).getApRealY()));
		}
		return ap;
	}

	@Override
	public void onPlanPointsLoaded(List<WlanStatusBean> planPoints) {
		if (isFinishing()) {
			return;
		}
		settingsCache.log("info", "according to the floor ID to obtain the network regulation point and the success of the state");
		SecureRandom random = new SecureRandom();
		planPointAps.clear();
		if (planPoints != null && planPoints.isEmpty()) {
			bottomLayout.setVisibility(View.GONE);
			bottomLayout2.setVisibility(View.VISIBLE);
		} else if (turnFlag != 2) {
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout2.setVisibility(View.GONE);
		}
		if (planPoints != null && !planPoints.isEmpty()) {
			int pointCount = planPoints.size();
			for (int index = 0; index < pointCount; index++) {
				Ap ap = new Ap(this);
				ap.setDeployAp(false);
				ap.setPointX(DensityUtils.toFloat(planPoints.get(index).getPlanpointX()));
				ap.setPointY(DensityUtils.toFloat(planPoints.get(index).getPlanpointY()));
				ap.setApType(0);
				ap.setElementId(planPoints.get(index).getPlanPointId());
				ap.setHasProblem(false);
				ap.setPlanpointStatus(planPoints.get(index).getPlanpointStatus());
				ap.setPlanPointId(planPoints.get(index).getPlanPointId());
				// Here the random part runs 0 to 999 and is joined to the plan point id without a
				// space.
				ap.setRandId(random.nextInt(1000) + planPoints.get(index).getPlanPointId());
				planPointAps.add(ap);
			}
		}
		// Overwrites any count that resolveApStatus accumulated with the number of plan points.
		wlanCount = planPointAps.size();
		if (turnFlag != 2) {
			refreshFloorView(floorId);
		}
	}

	/**
	 * Measures the screen width in pixels for the view's size, draws the floor, then ends the
	 * loading state.
	 */
	private void prepareFloorView(String imageData) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mapWidth = metrics.widthPixels;
		float density = getResources().getDisplayMetrics().density;
		drawFloorImage(imageData);
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Stores the guide flag so later starts skip the overlay, then runs the setup that onCreate
	 * skipped. initData rebuilds the dialogs and presenter.
	 */
	public void resetGuide() {
		PreferenceHelper.getInstance(this).putString("guide", "guide");
		initData();
		initView();
		initConnectionState();
	}

	/**
	 * Runs on a worker thread. It decodes the floor's stored Base64 image, caches it if non-empty,
	 * then refreshes or falls back to a full reload. floorId is read when it runs, not when it is
	 * queued.
	 */
	private final class FloorImageLoader implements Runnable {
		FloorImageLoader() {
		}

		@Override
		public void run() {
			String imageb64 =
				PreferenceHelper.getInstance(DeviceDeployActivity.this).getString(floorId, "");
			byte[] imageBytes = ImageCodec.fromEncodedString(imageb64);
			if (imageBytes != null && imageBytes.length != 0) {
				floorImages.put(floorId, imageBytes);
			}

			if (floorImages.get(floorId) != null) {
				presenter.refreshFloorImage();
			} else {
				presenter.reloadData();
			}
		}
	}

	/**
	 * Writes Base64 image text to preferences under the floor id captured when the task was
	 * created; FloorImageLoader reads it back from there.
	 */
	private final class ImageSaveTask implements Runnable {
		private byte[] imageBytes = null;
		private String floorKey = null;

		ImageSaveTask(byte[] imageBytes, String floorKey) {
			this.imageBytes = imageBytes;
			this.floorKey = floorKey;
		}

		@Override
		public void run() {
			String imageb64 = ImageCodec.toEncodedString(this.imageBytes);
			PreferenceHelper.getInstance(DeviceDeployActivity.this).putString(this.floorKey, imageb64);
		}
	}

	@Override
	public DeviceDeployActivity getControllerActivity() {
		return this;
	}

	@Override
	public void onApUninstalled() {
		if (isFinishing()) {
			return;
		}
		if (selectedAp.getApType() == 4) {
			int deviceCount = actualAps.size();
			for (int index = 0; index < deviceCount; index++) {
				if (actualAps.get(index).getApType() == 5 && NetworkStrings.equalsOrBothEmpty(actualAps.get(index).getApEsn(),
					selectedAp.getApEsn())) {
					actualAps.get(index).setApType(0);
					planAps.remove(selectedAp);
					actualAps.get(index).setApEsn("");
					deployView.setStartDraw(true);
					break;
				}
			}
		} else {
			selectedAp.setApType(0);
			selectedAp.setApEsn("");
		}
		deployView.setStartDraw(true);
		realApCount -= 1;
		updateCounters();
	}

	@Override
	public void onPointClick(Ap ap) {
		if (isFinishing()) {
			return;
		}
		selectedEsn = ap.getApEsn();
		String version = AppConfig.getInstance().getVersion();
		// Matching base versions always open the edit dialog. Otherwise types 3 and 1 open it and
		// all other types open the remove menu.
		if (NetworkUtil.getBaseVersion(version).contains("V300R002C00")) {
			presenter.showEditDialog();
		} else if (3 == ap.getApType() || 1 == ap.getApType()) {
			presenter.showEditDialog();
		} else {
			presenter.showRemoveMenu();
		}
		selectedAp = ap;
		selectedElementId = ap.getElementId();
		// Drops any stored search record for this ESN.
		searchDb.deleteRealApByEsn(ap.getApEsn());
	}

	// Pairs real APs with the planned points that share their element id
	private List<Ap> mergeApLists() {
		List<Ap> mergedList = new ArrayList<Ap>(16);
		int realApCount = actualAps.size();
		int wlanApCount = planPointAps.size();
		// When either list is empty, plan points are placed first and real APs after them. Outside
		// the matching base version the plan list is then cleared, so a second call returns only
		// the real APs.
		if (actualAps.isEmpty() || planPointAps.isEmpty()) {
			mergedList.addAll(planPointAps);
			mergedList.addAll(actualAps);
			String version = AppConfig.getInstance().getVersion();
			if (!NetworkUtil.getBaseVersion(version).contains("V300R002C00")) {
				planPointAps.clear();
			}
			return mergedList;
		}
		String version = AppConfig.getInstance().getVersion();
		for (int index = 0; index < realApCount; index ++) {
			Ap realAp = actualAps.get(index);
			int matchStatus = 0;
			for (int jndex = 0; jndex < wlanApCount; jndex ++) {
				Ap wlanAp = planPointAps.get(jndex);
				// equalsOrBothEmpty also pairs entries whose element ids are both empty.
				if (NetworkStrings.equalsOrBothEmpty(realAp.getElementId(), wlanAp.getElementId())) {
					// Same position: one type 2 copy stands for both. Different position: the plan
					// point becomes type 5 and the real AP is then added as type 4. For example,
					// A(e1,5,5), B(e2,1,1) with P1(e1,5,5), P2(e2,2,2), P3(e3) gives copyA, P2, B,
					// P3.
					if (DensityUtils.compare(realAp.getPointX(), wlanAp.getPointX()) == 0
						&& DensityUtils.compare(realAp.getPointY(), wlanAp.getPointY()) == 0) {
						Ap deployedAp = copyAp(realAp);
						mergedList.add(deployedAp);
						matchStatus = 1;
					} else {
						wlanAp.setApType(5);
						mergedList.add(wlanAp);
						matchStatus = 2;
					}
					// Removing the matched plan point lets each plan point pair with at most one
					// real AP; the count is refreshed because the list shrank.
					planPointAps.remove(jndex);
					wlanApCount = planPointAps.size();
					break;
				}
			}
			// Real APs that matched nothing are added unchanged; the 2 case is retyped first. Plan
			// and real entries are changed in place, not copied.
			if (1 != matchStatus) {
				if (2 == matchStatus) {
					realAp.setApType(4);
				}
				mergedList.add(realAp);
			}
		}
		mergedList.addAll(planPointAps);
		if (!NetworkUtil.getBaseVersion(version).contains("V300R002C00")) {
			planPointAps.clear();
		}
		return mergedList;
	}

	/**
	 * Copies identity, position and model into a new type 2 entry. The source's element id goes
	 * into planPointId, a random 0 to 99 prefix starts randId, and a null model becomes an empty
	 * string.
	 */
	private Ap copyAp(Ap source) {
		Ap target = new Ap(this);
		target.setApEsn(source.getApEsn());
		target.setApMac(source.getApMac());
		target.setApName(source.getApName());
		target.setApRemark(source.getApRemark());
		target.setPointX(source.getPointX());
		target.setPointY(source.getPointY());
		target.setPlanPointId(source.getElementId());
		target.setApType(2);
		SecureRandom random = new SecureRandom();
		target.setRandId(random.nextInt(100) + " " + source.getApEsn());
		String neType = source.getNeType();
		if (neType == null) {
			neType = "";
		}
		target.setNeType(neType);
		return target;
	}

	@Override
	public void onClearResult(String responseBody) {
		if (isFinishing()) {
			return;
		}
		// Only this exact body counts as success; anything else, including null, is routed to
		// onErrorCode.
		if ("success!".equals(responseBody)) {
			settingsCache.log("info", "ap The installation information is cleared successfully");
			removeSelectedAp();
			deployView.setStartDraw(true);
		} else {
			// No answer, or an answer without data, still shows the error: onErrorCode only
			// dismisses the loading dialog for a null code.
			onErrorCode(NetworkUtil.nullToEmpty(responseBody));
		}
	}

	@Override
	public void onTokenInvalid() {
		if (isFinishing()) {
			return;
		}
		// Clearing the saved token makes the next connection step skip token login.
		PreferenceHelper.getInstance(this).putString("logindevicetoken", "");
		checkNetworkAndLoad();
	}

	/**
	 * The three checks run one after another on the current type. Type 2 is set to 0 first, so the
	 * later checks skip it. Type 1 and type 4 entries leave both the real list and the view. For
	 * type 4, type 5 plan entries sharing the stored element id fall back to type 0.
	 */
	private void removeSelectedAp() {
		if (selectedAp.getApType() == 1) {
			actualAps.remove(selectedAp);
			deployView.removeAp(selectedAp);
			realApCount -= 1;
		}
		if (selectedAp.getApType() == 2) {
			selectedAp.setApType(0);
			actualAps.remove(selectedAp);
			realApCount -= 1;
		}
		if (selectedAp.getApType() == 4) {
			actualAps.remove(selectedAp);
			deployView.removeAp(selectedAp);
			realApCount -= 1;
			int apCount = planAps.size();

			for (int index = 0; index < apCount; index++) {
				Ap ap = planAps.get(index);
				// selectedElementId comes from onPointClick; without it no planned entry is reset.
				if (ap != null && selectedElementId != null) {
					if (NetworkStrings.equalsOrBothEmpty(ap.getElementId(), selectedElementId) && ap.getApType() == 5) {
						ap.setApType(0);
						deployView.setStartDraw(true);
					}
				}
			}

		}
		deployView.setStartDraw(true);
		updateCounters();
	}

	@Override
	public void resetFloorDialogFlag() {
		scanDialogShown = false;
	}

	@Override
	public void onAdjustResult(BaseResult<String> responseBody) {
		if (isFinishing()) {
			return;
		}
		// A missing body or error code 0 both count as success and trigger a refresh.
		if (responseBody == null || "0".equals(responseBody.getErrcode())) {
			presenter.refreshFloorImage();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 0:
				// An empty grant array, as in a cancelled request, leaves this true but fails the
				// length check below, so neither the scan screen nor the denial toast appears.
				boolean allGranted = true;
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
				if (allGranted && grantResults.length > 0) {
					// Marks the return so that initData does not reset the session when it next
					// runs.
					returningFromScan = true;
					PreferenceHelper sp = PreferenceHelper.getInstance(this);
					Intent scanIntent = new Intent(this, ScanDeploymentActivity.class);

					// Every extra passed to the scan screen is read from preferences written
					// elsewhere, with zero, empty or false defaults.
					scanIntent.putExtra("planPointx", sp.getFloat("planPointx", 0.0F));
					scanIntent.putExtra("planPointy", sp.getFloat("planPointy", 0.0F));
					scanIntent.putExtra("planid", sp.getString("planid", ""));
					scanIntent.putExtra("banid", sp.getString("banid", ""));
					scanIntent.putExtra("banname", sp.getString("banname", ""));
					scanIntent.putExtra("floorId", sp.getString("floorId", ""));
					scanIntent.putExtra("floorname", sp.getString("floorname", ""));
					scanIntent.putExtra("pointx", sp.getFloat("pointx", 0.0F));
					scanIntent.putExtra("pointy", sp.getFloat("pointy", 0.0F));
					scanIntent.putExtra("reson_uninstall_ap", sp.getInt("reson_uninstall_ap", 0));
					scanIntent.putExtra("planid", sp.getString("planid", ""));
					scanIntent.putExtra("moveEsn", sp.getString("moveEsn", ""));
					scanIntent.putExtra("isExistFloorImage", sp.getBoolean("isExistFloorImage", true));
					scanIntent.putExtra("isPoint", sp.getBoolean("isPoint", false));
					scanIntent.putExtra("turnFlag", turnFlag);
					scanIntent.putExtra("scan", 1);

					scanIntent.putExtra("title", ResourceUtil.getString(R.string.acceptance_wanplanner_start, this));
					startActivity(scanIntent);
				}
				if (!allGranted) {
					ToastUtil2.getInstance().showToast(this, com.huawei.libcommon.R.string.wlan_permission_tip);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Without Wi-Fi, it goes straight to the network check. On Wi-Fi it records the SSID with its
	 * surrounding quotes removed. On an SSID with the managed prefix and a saved token, it logs in
	 * with the token under the loading dialog. In any other case it falls back to the network
	 * check.
	 */
	private void initConnectionState() {
		wifiConnected = WifiUtil.isWifiConnected();
		if (!wifiConnected) {
			checkNetworkAndLoad();
			return;
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		connectedSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
		if (connectedSsid.startsWith("hw_manage")) {
			String savedToken =
				PreferenceHelper.getInstance(this).getString("logindevicetoken", "");
			if (!NetworkStrings.isNullOrEmpty(savedToken)) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				presenter.loginWithToken(savedToken);
			} else {
				checkNetworkAndLoad();
			}
		} else {
			checkNetworkAndLoad();
		}
	}

}

/*
 * Drives a survey map screen on Android: it draws access-point markers, surveyed points, obstacle
 * outlines, per-path mark trails and coloured heat layers, and it routes taps, long presses and
 * marker clicks to the presenter and its action handler according to the current mode (0, 1 or 2).
 * initialize must run first: it stores the presenter and handler and then asks the map view for
 * its map. onMapReady then installs the listeners and calls resetMap, which clears overlays, moves
 * the camera and asks for location permission. Each overlay is held in a list or a key-indexed
 * group so that setMode and refreshVisibility can show or hide it and resetMap can remove it. A
 * new path mark goes through a fixed sequence: createHotMarkAt draws it, the confirm dialog leads
 * to startCreation, and the presenter later calls onPointConfirmed to keep it or onCreateCancelled
 * to undo it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;
import com.huawei.acceptance.moduleplanner.bean.AppPointInfoDto;
import com.huawei.acceptance.moduleplanner.bean.GEEmulationResult;
import com.huawei.acceptance.moduleplanner.bean.Obstacle;
import com.huawei.acceptance.moduleplanner.util.EmulationColorEnum;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.HotMapMark;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.LocationSource;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.common.util.DistanceCalculator;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.HeatMap;
import com.huawei.hms.maps.model.HeatMapOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.hms.maps.model.RoundCap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives drawing calls from the presenter through HotMapListener and receives the map instance
 * through OnMapReadyCallback. Every overlay method needs the map that onMapReady stores.
 */
public class HotMapController implements HotMapListener, OnMapReadyCallback {
    protected Context context;

    private MapView mapView;
    private HuaweiMap map;

    private SurveyPresenter delegate;
    private SurveyActionHandler actionHandler;

    /**
     * AP markers tagged with their ApInfoBean. Their visibility follows the display filter in
     * every mode.
     */
    private List<Marker> apMarkers = new ArrayList<>();
    /**
     * Survey point markers. Each one carries its point id as snippet, and removePoint matches on
     * that id.
     */
    private List<Marker> pointMarkers = new ArrayList<>();

    /**
     * Filled by setCurrentLocation and applied only in resetMap, at zoom 16. While it is null, the
     * camera is left where it is.
     */
    private LatLng cameraTarget;// 地图初始相机位置

    /**
     * Parallel maps keyed by path key: markerGroups holds a path's marks in drawing order and
     * polylineGroups holds the segments between them. addToGroup always creates both lists for a
     * key together, so code that reads one key's polylines relies on the key being present in both
     * maps.
     */
    private Map<String, List<Marker>> markerGroups = new HashMap<>();
    private Map<String, List<Polyline>> polylineGroups = new HashMap<>();
    private List<Polyline> obstaclePolylines = new ArrayList<>();

    /**
     * Mark drawn by createHotMarkAt that is still waiting for confirmation. It is in no group
     * until onPointConfirmed adds it, and currentPolyline is its link to the previous confirmed
     * mark, or null.
     */
    private Marker currentMarker;
    private Polyline currentPolyline;

    /**
     * Mode 0 shows survey points: a tap opens the survey dialog and a long press offers deletion.
     * Mode 1 makes AP markers open radio info. Mode 2 shows path marks and heat layers, and a tap
     * creates a mark. Any other value hides points and groups.
     */
    private int mode = 1;

    /**
     * Index handed to each new path mark. It goes up on creation, down on undo, and back to 0 in
     * resetMap.
     */
    private int createdCount = 0;
    /**
     * Touch radius in metres used by isNear. It is recomputed on every long press from the current
     * zoom.
     */
    private double clickRadius;

    /**
     * True from the start of point taking until it is confirmed or cancelled. While set, it blocks
     * new marks, mode-2 long presses, mark detail dialogs and the camera-idle pick.
     */
    private boolean isCreating = false;
    private boolean isLock = false;// 点击“定位到我的位置”按钮后置为true，手势移动地图时取消

    private LocationHelper locationHelper;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * One heat layer per colour value, filled by addHeatMapLayer and emptied by clearHeatMaps.
     */
    private Map<Integer, HeatMap> heatList = new HashMap<>();
    /**
     * Feeds positions from LocationHelper into the map's my-location layer. The map hands over its
     * listener on activate and takes it back on deactivate, and fixes are forwarded only while
     * that listener is non-null.
     */
    private LocationSource localChangeSource = new LocationSource() {
        @Override
        public void activate(LocationSource.OnLocationChangedListener listener) {
            locationChangedListener = listener;
        }

        @Override
        public void deactivate() {
            locationChangedListener = null;
        }
    };
    /**
     * Controls AP visibility, obstacle visibility and heat level. Replacing it takes effect only
     * at the next refreshVisibility.
     */
    private DisplayFilter displayFilter = new DisplayFilter();
/******************************************************************************构造方法***********************************************************************************/
    public HotMapController(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }
/******************************************************************************初始化***********************************************************************************/

    public void initialize(Bundle state, SurveyPresenter presenter) {
        // The presenter must be stored before initMap, because onMapReady calls resetMap, which
        // calls delegate.resetSurvey.
        this.delegate = presenter;
        this.actionHandler = presenter.getSurveyListener();
        initMap(state);

    }

    private void initMap(Bundle state) {
        // The map view has to receive the saved state before the asynchronous map request. The map
        // itself arrives later in onMapReady.
        mapView.onCreate(state);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(HuaweiMap map) {
        this.map = map;

        // Falls back to English map labels when the app's language is not supported.
        if (!AppLanguageHelper.getInstance().isSupported(context)) {
            this.map.setLanguage("en");
        }
        // The my-location layer and its button stay off until enableLocationOnGrant gets
        // permission.
        this.map.setMyLocationEnabled(false);
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        this.map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this.context));
        setupMapClickListeners();
        setupLongClickListener();
        setupMarkerClickListener();
        setupPolylineClickListener();
        setupCameraListeners();
        // 重置地图
        resetMap();
    }

    private void setupMapClickListeners() {
        // Taps go through handleMapPick to handleMapClick, which acts only in modes 0 and 2.
        map.setOnMapClickListener(new HuaweiMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                handleMapPick(point);
            }
        });
        map.setOnMyLocationButtonClickListener(new HuaweiMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                // The lock makes the next camera-idle event count as a tap at the new camera
                // centre. Returning false keeps the map's own move to the user's position.
                isLock = true;
                if (locationHelper != null) {
                    locationHelper.startLocating();
                }
                return false;
            }
        });
    }

    private void setupLongClickListener() {
        map.setOnMapLongClickListener(new HuaweiMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {
                // Converts a 50-pixel finger radius into metres at the current zoom. For example,
                // at 0.4 metres per pixel it gives 20 m. It is set before branching so that both
                // deletePointAt and handleLongPress see it.
                HotMapController.this.clickRadius = (map.getScalePerPixel() * 50.0F);
                if (0 == mode) {
                    deletePointAt(point);

                } else if (2 == mode) {
                    // Mode 2 ignores long presses while a point is being taken, and mode 1 ignores
                    // long presses entirely.
                    if (isCreating) {
                        return;
                    }
                    handleLongPress(point);
                }
            }
        });
    }

    private void setupMarkerClickListener() {
        map.setOnMarkerClickListener(new HuaweiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Untagged markers get only the map's default handling. Every path returns false,
                // so the default info window and centring always still happen.
                if (marker.getTag() == null) {
                    return false;
                }
                switch (mode) {
                    case 0:
                        if (marker.getTag() instanceof AppPointInfoDto) {
                            actionHandler.showPointDialog(((AppPointInfoDto) marker.getTag()).getPointId());
                        }
                        break;

                    // There is no break after the AP check, so a mode-1 marker whose tag is not an
                    // ApInfoBean continues into the mode-2 check. That check acts only on a
                    // HotMapMark tag.
                    case 1:
                        if (marker.getTag() instanceof ApInfoBean) {
                            ApInfoBean bean = (ApInfoBean) marker.getTag();
                            HotMapNavigator.openApRadioInfo(bean.getApElementId(), bean.getApName(), context, UserSession.getInstance().getToken());
                            return false;
                        }
                    case 2:
                        if (marker.getTag() instanceof HotMapMark) {
                            if (!isCreating) {
                                // The snippet holds the path key once the mark is confirmed.
                                delegate.showMapPointDetail((HotMapMark)marker.getTag(), marker.getSnippet());
                            }
                        }
                        break;

                    default:
                        break;
                }

                return false;
            }
        });

    }

    private void setupPolylineClickListener() {
        map.setOnPolylineClickListener(new HuaweiMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                // Obstacle polylines carry their Obstacle as tag, set in drawObstacles.
                HotMapNavigator.openObstacleInfo(
                        (Obstacle)polyline.getTag(),
                        context
                );
            }
        });
    }

    private void setupCameraListeners() {
        map.setOnCameraIdleListener(new HuaweiMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Runs once after a location-button press: the lock is cleared and the camera
                // target is handled like a tap, which opens the survey dialog in mode 0 or starts
                // a mark in mode 2. While a mark is being taken, the lock stays set and the pick
                // waits for a later idle event.
                if (!isCreating && isLock) {
                    isLock = false;
                    handleMapPick(map.getCameraPosition().target);
                }
            }
        });
        map.setOnCameraMoveStartedListener(new HuaweiMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                if (isLock) {
                    // reason 为 1 表示手势移动，置为 false，相关逻辑取消
                    // 其他 reason 不影响逻辑
                    isLock = reason != 1;
                }
            }
        });
    }

    public void resetMap() {
        // Clearing runs even before the map exists. Moving the camera and requesting permission
        // happen only after onMapReady. Group keys remain in the maps with empty lists.
        createdCount = 0;
        clearMarkers(apMarkers);
        clearMarkers(pointMarkers);

        delegate.resetSurvey();

        for (Map.Entry<String, List<Marker>> entry : markerGroups.entrySet()) {
            clearMarkers(entry.getValue());
            // Relies on addToGroup having created a polyline list for every marker key.
            clearPolylines(polylineGroups.get(entry.getKey()));
        }

        clearPolylines(obstaclePolylines);
        clearHeatMaps();

        if (map == null) {
            return;
        }

        if (cameraTarget != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraTarget, 16.0F));
        }

        // Each reset asks for permission again. If permission is granted and the location service
        // is on, the layer is enabled; otherwise it is turned off.
        enableLocationOnGrant();
    }

    private void enableLocationOnGrant() {
        withLocationPermission(new LocationServiceCallback() {
            @Override
            public void onStart() {
                enableMyLocation(true);
            }

            @Override
            public void onCancel() {
                enableMyLocation(false);
            }
        });
    }

    public void setMapVisible(boolean visible) {
        mapView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void enableMyLocation(boolean enable) {
        // LocationHelper is built only once. Later calls only toggle the layer and its button.
        if (enable && locationHelper == null) {
            locationHelper = new LocationHelper(context, new LocationHelper.LocationResultCallback() {
                @Override
                public void onLocationReceived(Location location) {
                    // When a fix arrives under a coordinate type other than 1 and lies inside
                    // GeoBoundsChecker's bounds, the helper switches to type 1 and locates again.
                    // That fix is dropped and the map gets the next one. Other fixes are forwarded
                    // only while the map's listener is active.
                    if (locationHelper.getCoordinateType() != 1 && GeoBoundsChecker.isInBounds(location.getLatitude(), location.getLongitude())) {
                        locationHelper.setCoordinateType(1);
                        locationHelper.startLocating();
                    } else if (locationChangedListener != null) {
                        notifyLocation(location.getLatitude(), location.getLongitude());
                    }
                }

                @Override
                public void onLocationFailed() {
                    FileLogger.getInstance().log("error", "Get Location Fail");
                }
            });
            // The source is registered before locating starts, so the first forwarded fix already
            // has a listener to reach.
            map.setLocationSource(localChangeSource);
            locationHelper.startLocating();
        }

        map.setMyLocationEnabled(enable);
        map.getUiSettings().setMyLocationButtonEnabled(enable);
    }

    private void notifyLocation(double lat, double lng) {
        Location location = new Location("Provider");
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is rebuilt from latitude and longitude alone, so it always reports a fixed 200 m
        // accuracy.
        location.setAccuracy(200.0F);
        locationChangedListener.onLocationChanged(location);
    }

    public void onDestroy() {
        mapView.onDestroy();
    }
/****************************************************************************画点线**********************************************************************************/
    // 绘制障碍物
    @Override
    public void drawObstacles(List<Obstacle> obstacles) {
        // Obstacles passed before the map is ready are dropped, not queued.
        if (map == null) {
            return;
        }
        for (Obstacle obs : obstacles) {
            List<LatLng> points = parseObstacleCoordinates(obs);

            // Each point is joined to the next and the last wraps back to the first, which closes
            // the outline. Four corners A, B, C, D give segments A-B, B-C, C-D and D-A, and a
            // single point gives one zero-length segment.
            for (int i = 0; i < points.size(); i++) {
                int color = SurveyPresenter.parseColor(obs.getColor());
                PolylineOptions options = i < points.size() - 1
                        ? buildPolylineWithPoints(color, points.get(i), points.get(i + 1))
                        : buildPolylineWithPoints(color, points.get(i), points.get(0));

                Polyline line = map.addPolyline(options);
                // The tag and clickability let the polyline listener open this obstacle's info.
                line.setTag(obs);
                line.setClickable(true);
                obstaclePolylines.add(line);
            }
        }
    }

    // 展示AP位置
    @Override
    public void showApMarkers(List<ApInfoBean> apList) {
        if (map == null) {
            return;
        }
        for (ApInfoBean apInfo : apList) {
            // LatLng takes latitude first, so Y is used as latitude and X as longitude.
            LatLng position = new LatLng(apInfo.getApPointY(), apInfo.getApPointX());
            int resId = SurveyPresenter.getApIconRes(apInfo);
            MarkerOptions options = buildMarkerOptions(position, resId);

            Marker marker = map.addMarker(options);
            marker.setTag(apInfo);
            marker.setInfoWindowAnchor(0.5f, 4f);
            apMarkers.add(marker);
        }
    }

    // 添加打点
    @Override
    public void addPoint(AppPointInfoDto point) {
        // Unlike showPoints, this leaves the new marker visible in every mode until the next
        // refreshVisibility.
        Marker marker = addPointMarker(point);
        pointMarkers.add(marker);
    }

    // 显示打点点位
    @Override
    public void showPoints(List<AppPointInfoDto> points) {
        for (AppPointInfoDto point : points) {
            Marker marker = addPointMarker(point);
            pointMarkers.add(marker);
            marker.setVisible(mode == 0);
        }
    }

    // 移除指定点
    @Override
    public void removePoint(AppPointInfoDto point) {
        for (Marker marker : pointMarkers) {
            // Only the first marker with this id is removed. The break has to follow the removal
            // because the list being iterated was just changed.
            if (point.getPointId().equals(marker.getSnippet())) {
                marker.remove();
                pointMarkers.remove(marker);
                break;
            }
        }
    }

    // 展示热力图打点
    @Override
    public void setHotMapMarkData(Map<String, List<HotMapMark>> dataMap) {
        for (Map.Entry<String, List<HotMapMark>> entry : dataMap.entrySet()) {
            String key = entry.getKey();
            List<HotMapMark> marks = entry.getValue();
            // drawSegment runs before addToGroup so that the segment joins the previous mark of
            // the same key. For marks A, B, C this gives A-B and B-C, and the first mark gets a
            // null segment.
            for (HotMapMark mark : marks) {
                Marker marker = addHotMapMarker(mark, key);
                marker.setVisible(mode == 2);
                Polyline line = drawSegment(marker, key);
                addToGroup(key, marker, line);
            }
        }
    }

    private Marker addPointMarker(AppPointInfoDto dto) {
        LatLng pos = new LatLng(dto.getPointY(), dto.getPointX());
        MarkerOptions options = buildMarkerOptions(pos, R.mipmap.single_location_icon_new);
        Marker marker = map.addMarker(options);
        marker.setSnippet(dto.getPointId());
        marker.setTag(dto);
        return marker;
    }

    private Marker addHotMapMarker(HotMapMark mark, String key) {
        // Sets a flag on the caller's mark object itself.
        mark.setIsOutdoorMap(true);
        LatLng pos = new LatLng(mark.getPointY(), mark.getPointX());
        Marker marker = map.addMarker(buildMarkerOptions(pos, R.mipmap.marker_start_icon));
        marker.setTag(mark);
        // The snippet holds the group key, which the marker click passes to showMapPointDetail.
        marker.setSnippet(key);
        return marker;
    }

    // 绘制与分组中上一个点的连线
    private Polyline drawSegment(Marker newMarker, String key) {
        // Links only to the last grouped marker. A pending currentMarker is not grouped, so new
        // marks chain to confirmed ones.
        List<Marker> group = markerGroups.get(key);
        if (group == null || group.size() == 0) {
            return null;
        }

        LatLng from = group.get(group.size() - 1).getPosition();
        LatLng to = newMarker.getPosition();
        PolylineOptions options = buildPolylineWithPoints(Color.BLUE, from, to);
        Polyline line = map.addPolyline(options);
        line.setVisible(mode == 2);
        return line;
    }

    private void addHeatMapLayer(List<LatLng> pts, int color) throws JSONException {
        // A colour without points gets no layer and no entry in heatList.
        if (ListUtils.isEmpty(pts)) {
            return;
        }

        JSONObject geo = toGeoJson(pts);
        HeatMapOptions options = new HeatMapOptions();
        options.intensity(2.0F);
        options.dataSet(geo.toString());
        // The layer id and the heatList key both come from the colour, so a second layer of the
        // same colour would replace the earlier entry in heatList.
        HeatMap heatMap = map.addHeatMap("id" + color, options);
        heatMap.setRadiusUnit(HeatMapOptions.RadiusUnit.METER);
        // The radius unit was set to metres just above, so each point spreads over about 1 m.
        heatMap.setRadius(1f); // Set the heat map point radius
        // Only the mode is checked here. showEmulationResults applies the heat-level filter
        // afterwards.
        heatMap.setVisible(mode == 2);
        heatList.put(color, heatMap);
    }
/***************************************************************************点击弹窗**********************************************************************************/
    private void showSurveyDialog(LatLng location) {
        // BigDecimal.valueOf goes through the double's decimal string, and floatValue then rounds
        // to float precision of about seven significant digits. For example, 116.39712345 becomes
        // roughly 116.39712.
        float longitude = BigDecimal.valueOf(location.longitude).floatValue();
        float latitude = BigDecimal.valueOf(location.latitude).floatValue();
        actionHandler.showSitSurveyDialog(longitude, latitude);
    }

    private void createHotMarkAt(LatLng location) {
        if (isCreating) {
            return;
        }
        // Makes sure the first mark of a path has a real key for segment lookup and grouping.
        if (NetworkStrings.isNullOrEmpty(delegate.getPathKey())) {
            delegate.createPathId();
        }

        // The index is the count before the increment, so the first mark gets 0 and the second
        // gets 1.
        HotMapMark mark = HotMapNavigator.createHotMark(
                createdCount,
                BigDecimal.valueOf(location.longitude).floatValue(),
                BigDecimal.valueOf(location.latitude).floatValue()
        );

        createdCount++;
        currentMarker = addHotMapMarker(mark, delegate.getPathKey());
        // The snippet stays null until onPointConfirmed stores the path key in it.
        currentMarker.setTitle(null);
        currentMarker.setSnippet(null);
        currentPolyline = drawSegment(currentMarker, delegate.getPathKey());

        // Whether the mark stays is decided by the dialog's confirm or cancel.
        showCreateDialog(mark);
    }

    private void handleMapClick(LatLng location) {
        if (mode == 0) {
            showSurveyDialog(location);
        } else if (mode == 2) {
            createHotMarkAt(location);
        }
    }

    private void withLocationPermission(final LocationServiceCallback callback) {
        ((BaseActivity) context).requestLocationPermission(new PermissionAction() {
            @Override
            public void onGranted() {
                BaseActivity.isLocServiceEnable(context, callback);
            }
        });
    }

    private void showCreateDialog(final HotMapMark mark) {
        ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.create_acceptance_by_loc), new ConfirmCancelListener() {
            @Override
            public void cancel(int button) {
                cancelCreation();
            }

            @Override
            public void confirm(int button) {
                startCreation(mark);
            }
        }, 0);
        // Dismissing the dialog by back or by touching outside also undoes the pending mark.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelCreation();
            }
        });
        dialog.show();
    }

    private void startCreation(final HotMapMark mark) {
        withLocationPermission(new LocationServiceCallback() {
            @Override
            public void onStart() {
                // Location is switched on if needed. isCreating is set before handing off, so taps
                // and long presses are blocked until onPointConfirmed or onCreateCancelled.
                if (!map.isMyLocationEnabled()) {
                    enableMyLocation(true);
                }
                isCreating = true;
                actionHandler.startDoPoint(mark);
            }

            @Override
            public void onCancel() {
                cancelCreation();
            }
        });
    }
/****************************************************************************工具**********************************************************************************/
    private List<LatLng> parseObstacleCoordinates(Obstacle obs) {// 解析障碍物的点位
        List<LatLng> result = new ArrayList<>();
        // Coordinates are semicolon-separated "x,y" pairs, where x is used as longitude and y as
        // latitude, except in the two-entry rectangle case below.
        List<String> pairs = Arrays.asList(obs.getCoordinates().split(";"));

        // For shape "1" with two entries, the first entry holds two longitudes and the second
        // holds two latitudes. "116.1,116.2;39.9,40.0" gives corners (39.9,116.1), (39.9,116.2),
        // (40.0,116.2), (40.0,116.1) in drawing order.
        if (pairs.size() == 2 && "1".equals(obs.getShapeType())) {
            String[] first = pairs.get(0).split(",");
            String[] second = pairs.get(1).split(",");
            Double[] p1 = {Double.parseDouble(second[0]), Double.parseDouble(first[0])};
            Double[] p2 = {Double.parseDouble(second[1]), Double.parseDouble(first[1])};

            result.add(new LatLng(p1[0], p1[1]));
            result.add(new LatLng(p1[0], p2[1]));
            result.add(new LatLng(p2[0], p2[1]));
            result.add(new LatLng(p2[0], p1[1]));
        } else {
            // Each "lng,lat" pair is swapped into LatLng(lat, lng). A pair without a comma throws
            // ArrayIndexOutOfBoundsException, and a non-numeric value throws
            // NumberFormatException.
            for (String pair : pairs) {
                String[] xy = pair.split(",");
                double x = Double.parseDouble(xy[1]);
                double y = Double.parseDouble(xy[0]);
                result.add(new LatLng(x, y));
            }
        }
        return result;
    }
    /**
     * Unlike the obstacle parser, this one skips pairs with fewer than two parts and returns an
     * empty list for null. "116.3,39.9;116.4" yields only (39.9, 116.3).
     */
    private List<LatLng> parseCoordinates(String coords) {
        if (coords == null) {
            return new ArrayList<>();
        }
        List<LatLng> result = new ArrayList<>();

        String[] pairs = coords.split(";");
        for (String pair : pairs) {
            String[] parts = pair.split(",");
            if (parts.length < 2) {
                continue;
            }
            result.add(new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])));
        }
        return result;
    }
    public void clearHeatMaps() {
        for (Map.Entry<Integer, HeatMap> entry : heatList.entrySet()) {
            // Each layer is removed from the map before the map of layers is emptied, so no layer
            // is left on screen without a reference.
            entry.getValue().remove();
        }
        heatList.clear();
    }
    private Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    private MarkerOptions buildMarkerOptions(LatLng position, int resId) {
        MarkerOptions options = new MarkerOptions().position(position);
        options.icon(BitmapDescriptorFactory.fromBitmap(loadBitmap(resId)));
        // Centres the icon on the position, so the distance checks measure to the icon's middle.
        options.anchorMarker(0.5f, 0.5f);
        return options;
    }

    private PolylineOptions buildPolylineOptions(int color) {
        PolylineOptions options = new PolylineOptions();
        options.color(color);
        options.width(3f);
        options.endCap(new RoundCap());
        options.startCap(new RoundCap());
        return options;
    }

    private PolylineOptions buildPolylineWithPoints(int color, LatLng... points) {
        // The given points are appended in order to the styled options.
        return buildPolylineOptions(color).add(points);
    }

    private JSONObject toGeoJson(List<LatLng> pts) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("type", "FeatureCollection");
        JSONArray arr = new JSONArray();
        for (LatLng pt : pts) {
            JSONObject feature = new JSONObject();
            feature.put("type", "Feature");
            JSONObject geom = new JSONObject();
            geom.put("type", "Point");
            JSONArray coords = new JSONArray();
            // GeoJSON puts longitude before latitude.
            coords.put(pt.longitude);
            coords.put(pt.latitude);
            geom.put("coordinates", coords);
            feature.put("geometry", geom);
            arr.put(feature);
        }
        obj.put("features", arr);
        return obj;
    }

    private Map<Float, Integer> buildColorStops(int color) {
        Map<Float, Integer> map = new HashMap<>();
        // Zero density is transparent so that empty ground stays untinted. Every stop from 0.15 up
        // uses the same colour, so each layer shows as one flat colour.
        map.put(0f, Color.TRANSPARENT);
        map.put(0.15f, color);
        map.put(0.3f, color);
        map.put(0.45f, color);
        map.put(0.6f, color);
        map.put(0.75f, color);
        map.put(0.9f, color);
        map.put(1f, color);
        return map;
    }
    private void setPolylinesVisible(List<Polyline> lines, boolean visible) {
        for (Polyline line : lines) {
            line.setVisible(visible);
            // Clickability follows visibility, so hidden overlays do not react to taps.
            line.setClickable(visible);
        }
    }

    private void setMarkersVisible(List<Marker> markers, boolean visible) {
        for (Marker marker : markers) {
            marker.setVisible(visible);
            marker.setClickable(visible);
        }
    }

    private void addToGroup(String key, Marker marker, Polyline line) {
        List<Marker> markerList;
        List<Polyline> polyList;

        // The first use of a key creates and registers both lists together. A null line, which a
        // path's first mark has, adds only the marker, so 3 marks give 3 markers and 2 lines.
        if (markerGroups.get(key) != null) {
            markerList = markerGroups.get(key);
            polyList = polylineGroups.get(key);
        } else {
            markerList = new ArrayList<>();
            polyList = new ArrayList<>();
            markerGroups.put(key, markerList);
            polylineGroups.put(key, polyList);
        }

        markerList.add(marker);
        if (line != null) {
            polyList.add(line);
        }
    }
    private void clearPolylines(List<Polyline> lines) {
        removePolylines(lines);
        // The list object itself is kept and only emptied, so the group maps still point to it.
        lines.clear();
    }

    private void clearMarkers(List<Marker> markers) {
        removeMarkers(markers);
        markers.clear();
    }

    private void removePolylines(List<Polyline> lines) {
        for (Polyline line : lines) {
            line.remove();
        }
    }

    private void removeMarkers(List<Marker> markers) {
        for (Marker marker : markers) {
            marker.remove();
        }
    }

    private boolean isNear(LatLng click, Marker marker) {
        // The distance is in metres and is compared with the radius computed at the last long
        // press.
        return DistanceCalculator.computeDistanceBetween(click, marker.getPosition()) <= clickRadius;
    }

    private void cancelCreation() {
        undoLastPoint();
    }
    private void undoLastPoint() {
        // With nothing created there is nothing to undo. Decrementing the count lets the next mark
        // reuse the freed index.
        if (createdCount < 1) {
            return;
        }
        createdCount--;
        currentMarker.remove();
        if (currentPolyline != null) {
            currentPolyline.remove();
        }
        currentMarker = null;
    }

    private boolean shouldShowMarkers() {
        // AP markers depend only on the filter, whatever the mode.
        return displayFilter.isApVisible();
    }
    private boolean shouldShowObstacles() {
        // Obstacles are always hidden in mode 2, whatever the filter says.
        return mode != 2 && displayFilter.isObstacleVisible();
    }
    private void updateHeatMapVisibility() {
        if (heatList.keySet().size() == 0) {
            return;
        }
        // Layers show only in mode 2 with a non-zero heat level, and a level of 0 hides all of
        // them.
        boolean visible = mode == 2 && displayFilter.getHeatLevel() != 0;

        for (Map.Entry<Integer, HeatMap> entry : heatList.entrySet()) {
            entry.getValue().setVisible(visible);
        }
    }
    public void setDisplayFilter(DisplayFilter filter) {
        // The new filter is not applied until refreshVisibility is called.
        this.displayFilter = filter;
    }
    public void refreshVisibility() {
        setMarkersVisible(apMarkers, shouldShowMarkers());
        // Survey points are shown only in mode 0, and path groups only in mode 2.
        setMarkersVisible(pointMarkers, mode == 0);

        boolean groupVisible = mode == 2;
        for (Map.Entry<String, List<Marker>> entry : markerGroups.entrySet()) {
            setMarkersVisible(entry.getValue(), groupVisible);
            setPolylinesVisible(polylineGroups.get(entry.getKey()), groupVisible);
        }

        setPolylinesVisible(obstaclePolylines, shouldShowObstacles());
        updateHeatMapVisibility();
    }
/**
 * 体验分析相关，展示热力图
 *
 * @param results 结果列表
 */
    public void showEmulationResults(List<GEEmulationResult> results) {
        try {
            // A JSONException is only logged. Layers added before it remain, and visibility is
            // still applied after it.
            drawEmulationResults(results);
        } catch (JSONException e) {
            FileLogger.getInstance().log("error", "Parse XML File ERROR!");
        }
        updateHeatMapVisibility();
    }

    private void drawEmulationResults(List<GEEmulationResult> results) throws JSONException {
        List<LatLng> redPts = new ArrayList<>();
        List<LatLng> orangePts = new ArrayList<>();
        List<LatLng> yellowPts = new ArrayList<>();
        List<LatLng> greenPts = new ArrayList<>();
        List<LatLng> bluePts = new ArrayList<>();
        List<LatLng> indigoPts = new ArrayList<>();
        List<LatLng> greyPts = new ArrayList<>();

        // Points of each colour are merged across all results, so each colour becomes a single
        // layer covering them all.
        for (GEEmulationResult result : results) {
            redPts.addAll(parseCoordinates(result.getRedPoints()));
            orangePts.addAll(parseCoordinates(result.getOrangePoints()));
            yellowPts.addAll(parseCoordinates(result.getYellowPoints()));
            greenPts.addAll(parseCoordinates(result.getGreenPoints()));
            bluePts.addAll(parseCoordinates(result.getBluePoints()));
            indigoPts.addAll(parseCoordinates(result.getIndigoPoints()));
            greyPts.addAll(parseCoordinates(result.getGreyPoints()));
        }

        // Old layers are removed only after every result is parsed, just before the new ones are
        // added.
        clearHeatMaps();

        addHeatMapLayer(redPts, EmulationColorEnum.RED.getColorValue());
        addHeatMapLayer(orangePts, EmulationColorEnum.ORANGE.getColorValue());
        addHeatMapLayer(yellowPts, EmulationColorEnum.YELLOW.getColorValue());
        addHeatMapLayer(greenPts, EmulationColorEnum.GREEN.getColorValue());
        addHeatMapLayer(bluePts, EmulationColorEnum.BLUE.getColorValue());
        addHeatMapLayer(indigoPts, EmulationColorEnum.INDIGO.getColorValue());
        addHeatMapLayer(greyPts, EmulationColorEnum.GREY.getColorValue());

        // The colour stops are applied once all layers exist, using each layer's colour key.
        for (Map.Entry<Integer, HeatMap> entry : heatList.entrySet()) {
            entry.getValue().setColor(buildColorStops(entry.getKey()));
        }
    }
/**
 * 模式切换的时候，展示不同的点
 *
 * @param surveyMode 模式，有0,1,2三种
 */
    public void setMode(int surveyMode) {
        // The mode is stored first so that refreshVisibility re-evaluates every overlay under it.
        this.mode = surveyMode;
        refreshVisibility();
    }

    // 字符串为 "a,b"，标志位决定 a、b 中哪个是纬度
    public void setCurrentLocation(String location, boolean isOpenGaussEnterprise) {
        // Empty input or input without a comma leaves cameraTarget unchanged. The value is only
        // stored here and used at the next resetMap.
        if (NetworkStrings.isNullOrEmpty(location)) {
            return;
        }
        String[] coordinates = location.split(",");
        if (coordinates.length < 2) {
            return;
        }
        // With the flag set, "39.9,116.4" is read as latitude then longitude. Without it, the same
        // place is written "116.4,39.9".
        if (isOpenGaussEnterprise) {
            cameraTarget = new LatLng(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]));
        } else {
            cameraTarget = new LatLng(Double.parseDouble(coordinates[1]), Double.parseDouble(coordinates[0]));
        }
    }

    @Override
    public void onPointConfirmed() {
        isCreating = false;
        // Moves the pending mark and its segment into the current path's group. Storing the key as
        // snippet lets a click show its detail and a long press find it.
        addToGroup(delegate.getPathKey(), currentMarker, currentPolyline);

        if (currentMarker != null) {
            currentMarker.setSnippet(delegate.getPathKey());
            currentMarker = null;
        }
    }

    @Override
    public void onMarkerRemoved(HotMapMark mark, String key) {
        // Looks up the mark by its index in the key's group and removes it from the map. Its
        // neighbours are then joined with a single new polyline through the remaining markers.
        List<Marker> markers = markerGroups.get(key);
        int deleteIndex = -1;
        PolylineOptions options = buildPolylineOptions(Color.BLUE);
        for (int i = 0; i < markers.size(); i++) {
            int index = ((HotMapMark) markers.get(i).getTag()).getIndex();
            int deleteId = mark.getIndex();
            if (index == deleteId) {
                markers.get(i).remove();
                deleteIndex = i;
            } else {
                // Remaining positions are collected in order. Removing B from A, B, C leaves one
                // line A-C in place of the old segments.
                options.add(markers.get(i).getPosition());
            }
        }

        if (deleteIndex == -1) {
            // If no mark matches, nothing changes and the collected options are discarded.
            return;
        } else {
            // The marker is removed by object after the loop, so the indices stay stable while the
            // loop runs.
            markers.remove(markers.get(deleteIndex));
        }

        List<Polyline> polylines = polylineGroups.get(key);
        clearPolylines(polylines);

        // When no markers remain, the group is left with no lines.
        if (markers.size() < 1) {
            return;
        }

        // clearPolylines kept the same list object, so this lookup returns the list it just
        // emptied.
        polylines = polylineGroups.get(key);
        polylines.add(map.addPolyline(options));
    }

    @Override
    public void onCreateCancelled() {
        // Tells the handler to stop the test and hide progress, then removes the pending mark and
        // gives its index back.
        isCreating = false;
        actionHandler.cancelTest();
        actionHandler.hideProgressLayout();
        undoLastPoint();
    }

    @Override
    public boolean isCreatingState() {
        return isCreating;
    }

    private void deletePointAt(LatLng location) {
        // Takes the first point marker in list order that lies within the radius. It shows a
        // delete confirmation instead of deleting directly.
        for (Marker marker : pointMarkers) {
            if (isNear(location, marker)) {
                if (marker.getTag() instanceof AppPointInfoDto) {
                    AppPointInfoDto point = (AppPointInfoDto) marker.getTag();
                    actionHandler.showDeletePointDialog(point);
                    break;
                }
            }
        }
    }

    private void handleLongPress(LatLng location) {
        // Takes the first HotMapMark within the radius. HashMap order across groups is not
        // defined, so overlapping marks from two paths may resolve to either one.
        for (Map.Entry<String, List<Marker>> entry : markerGroups.entrySet()) {
            for (Marker marker : entry.getValue()) {
                if (isNear(location, marker) && marker.getTag() instanceof HotMapMark) {
                    HotMapMark mark = (HotMapMark) marker.getTag();
                    actionHandler.dealProjectLongClick(mark, entry.getKey());
                    return;
                }
            }
        }
    }

    private void handleMapPick(LatLng location) {
        // Both real taps and the camera-idle pick after a location-button press come through here.
        handleMapClick(location);
    }
}

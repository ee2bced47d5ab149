/*
 * Finds the device position once and reports it to a LocationListener. startLocating fails at once
 * when neither Wi-Fi nor mobile data is connected. Otherwise a new thread checks the location
 * settings, and a successful check submits a one-update request on a single-thread executor. The
 * callback runs on the main looper: it takes the first location, updates the language and the
 * stored ping site from the in-China check, then calls onSuccess. A failed settings check, an
 * exception while requesting and an empty result all end in onFailure.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.LocationSettingsResponse;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections4.CollectionUtils;

public class LocationHelper {
    private static final FileLogger LOG = FileLogger.getInstance();
    private final Context context;
    private final FusedLocationProviderClient fusedClient;
    /**
     * A null or empty result gives onFailure. Otherwise only the first location is used, and the
     * language and ping site are updated before the listener hears of it.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null || CollectionUtils.isEmpty(locationResult.getLocations())) {
                LocationHelper.this.listener.onFailure();
                return;
            }
            List<Location> locations = locationResult.getLocations();
            if (locations.size() > 0) {
                Location location = locations.get(0);
                boolean isInChina = NetworkUtil.isInChina(location.getLatitude(), location.getLongitude());
                LanguageUtil.updateLanguage(isInChina);
                LocationHelper.this.switchPingWebsite(isInChina);
                LocationHelper.this.listener.onSuccess(location);
            }
        }
    };
    private final LocationListener listener;
    private final LocationRequest locationRequest;

    public interface LocationListener {
        void onFailure();

        void onSuccess(Location location);
    }

    /**
     * The request asks for a single update. Its coordinate type can still be changed later through
     * the shared locationRequest.
     */
    public LocationHelper(Context context2, LocationListener listener2) {
        this.context = context2;
        this.listener = listener2;
        this.fusedClient = LocationServices.getFusedLocationProviderClient(context2);
        this.locationRequest = new LocationRequest();
        this.locationRequest.setPriority(100);
        this.locationRequest.setNumUpdates(1);
    }

    private void checkLocationSettings2() {
        LocationServices.getSettingsClient(this.context).checkLocationSettings(new LocationSettingsRequest.Builder().build()).addOnSuccessListener(response -> onSettingsSuccess(response)).addOnFailureListener(exception -> onSettingsFailure(exception));
    }

    private void onSettingsSuccess(LocationSettingsResponse locationSettingsResponse) {
        requestUpdatesInBackground();
    }

    private void onSettingsFailure(Exception exception) {
        LOG.log("error", "checkLocationSetting fail");
        this.listener.onFailure();
    }

    private void startLocationCheck() {
        checkLocationSettings2();
    }

    private Task requestSingleUpdate() throws Exception {
        return this.fusedClient.requestLocationUpdates(this.locationRequest, this.locationCallback, Looper.getMainLooper());
    }

    /**
     * Each call makes its own single-thread executor. shutdown right after submit still lets the
     * queued task run, after which the thread ends. An exception while requesting reaches
     * onFailure on that executor thread.
     */
    private void requestUpdatesInBackground() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            try {
                requestSingleUpdate();
            } catch (Exception e) {
                this.listener.onFailure();
            }
        });
        executor.shutdown();
    }

    /**
     * Only swaps between the two AppConstants tags: the stored tag is replaced by the other one
     * when the in-China result no longer fits it. Any other stored value, including the ""
     * default, is left alone.
     */
    private void switchPingWebsite(boolean isChina) {
        SettingsStore instance = SettingsStore.getInstance(this.context);
        String oldWebsite = instance.getString("ping_check_website", "");
        if (AppConstants.googleTag.equals(oldWebsite) && isChina) {
            instance.putString("ping_check_website", AppConstants.baiduTag);
        } else if (AppConstants.baiduTag.equals(oldWebsite) && !isChina) {
            instance.putString("ping_check_website", AppConstants.googleTag);
        }
    }

    public int getCoordinateType() {
        return this.locationRequest.getCoordinateType();
    }

    /**
     * Writes into the request that the next update uses, so it takes effect only when set before
     * the request is made.
     */
    public void setCoordinateType(int coordinateType) {
        this.locationRequest.setCoordinateType(coordinateType);
    }

    /**
     * Does nothing when context or listener is null. Network types 1 and 0 are
     * ConnectivityManager's Wi-Fi and mobile types, and a null entry counts as not connected.
     */
    public void startLocating() {
        if (this.context != null && this.listener != null) {
            ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService("connectivity");
            boolean isWiFiConnected = false;
            if (cm.getNetworkInfo(1) != null) {
                isWiFiConnected = cm.getNetworkInfo(1).isConnected();
            }
            boolean isMobileConnected = false;
            if (cm.getNetworkInfo(0) != null) {
                isMobileConnected = cm.getNetworkInfo(0).isConnected();
            }
            if (!isWiFiConnected && !isMobileConnected) {
                this.listener.onFailure();
            } else {
                new Thread(() -> startLocationCheck()).start();
            }
        }
    }
}

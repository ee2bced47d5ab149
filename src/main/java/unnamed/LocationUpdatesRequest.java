/*
 * Wraps a location-updates request object together with an optional callback. Most getters forward
 * to the wrapped request, and the priority getters cope with a missing inner LocationRequest.
 */
package unnamed;

import com.huawei.hms.location.LocationRequest;

public class LocationUpdatesRequest {

    /**
     * Stays null until setCallback is called.
     */
    private LocationCallback2 callback;

    private com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest request;

    public LocationUpdatesRequest() {
        // Wraps a freshly constructed, empty request.
        this(new com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest());
    }

    public LocationUpdatesRequest(com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest request) {
        this.request = request;
    }

    public String getTid() {
        return request.getTid();
    }

    public int getPriority() {
        LocationRequest locationRequest = request.getLocationRequest();
        // -1 signals that no LocationRequest is set.
        return locationRequest == null ? -1 : locationRequest.getPriority();
    }

    /**
     * Maps codes 100 and 400 to fused, 102, 104 and 300 to network, 200 to gps, and 105 to
     * passive. Any other code, or a missing LocationRequest, yields an empty string.
     */
    public String getPriorityName() {
        LocationRequest locationRequest = request.getLocationRequest();
        if (locationRequest == null) {
            return "";
        }
        String name = "";
        switch (locationRequest.getPriority()) {
            case 100:
            case 400:
                name = "fused";
                break;
            case 102:
            case 104:
            case 300:
                name = "network";
                break;
            case 200:
                name = "gps";
                break;
            case 105:
                name = "passive";
                break;
            default:
                break;
        }
        return name;
    }

    public LocationRequest getLocationRequest() {
        return request.getLocationRequest();
    }

    public String getUuid() {
        return request.getUuid();
    }

    public com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest getRequest() {
        return request;
    }

    public LocationCallback2 getCallback() {
        return callback;
    }

    public void setCallback(LocationCallback2 callback) {
        this.callback = callback;
    }
}

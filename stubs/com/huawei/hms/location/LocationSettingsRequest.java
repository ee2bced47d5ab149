// Replaces LocationSettingsRequest of the HMS location kit (com.huawei.hms.location, not served).
package com.huawei.hms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}

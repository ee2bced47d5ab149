// Replaces LocationSettingsResponse of the HMS location kit (com.huawei.hms.location, not served).
package com.huawei.hms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}

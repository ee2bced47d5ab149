/*
 * Mutable holder pairing an HMS location Status with the LocationSettingsStates; both stay null
 * until set.
 */
package unnamed;

import com.huawei.hms.location.LocationSettingsStates;
import com.huawei.hms.support.api.client.Status;

public class LocationSettingsResult {
    private LocationSettingsStates settingsStates;
    private Status status;

    public Status getStatus() {
        return status;
    }

    public LocationSettingsStates getSettingsStates() {
        return settingsStates;
    }

    public void setSettingsStates(LocationSettingsStates settingsStates) {
        this.settingsStates = settingsStates;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}

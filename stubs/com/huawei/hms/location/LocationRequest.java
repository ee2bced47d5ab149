// Replaces LocationRequest of the HMS location kit (com.huawei.hms.location, not served).
package com.huawei.hms.location;

/**
 * Priority and coordinate type are only kept for their getters; this stub's client reads only the
 * update count.
 */
public class LocationRequest {
    private int priority;
    private int numUpdates = Integer.MAX_VALUE;
    private int coordinateType;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    public int getNumUpdates() {
        return numUpdates;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public int getCoordinateType() {
        return coordinateType;
    }
}

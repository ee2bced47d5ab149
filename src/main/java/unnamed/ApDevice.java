/*
 * Holds one AP's identity, run state, role flags and connected stations as plain mutable fields.
 * Aliased accessors map onto a single field each: setApId, setId and setIndex all write apIndex,
 * and setState writes runState. getStations, getStationList and getUsers all return the same list
 * object. Writing through any alias therefore changes what every matching getter reports.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An AP under a leader AP, with the stations connected to it. Several setters and getters are
 * other names of one value: the parsers of the different AP kinds use different names.
 */
public class ApDevice {
    private int apIndex;
    private String mac;
    private String ip;
    private String name;
    private String type;
    private String esn;
    private int runState;
    private boolean leader;
    private boolean fat;
    private boolean selected;
    /**
     * The list starts empty, and every getter hands out this list itself, so a caller's changes to
     * it change the device.
     */
    private List<StationInfo> stations = new ArrayList<>();

    public int getApIndex() {
        return apIndex;
    }

    public int getApId() {
        return apIndex;
    }

    public void setApIndex(int apIndex) {
        this.apIndex = apIndex;
    }

    public void setApId(int apIndex) {
        this.apIndex = apIndex;
    }

    public void setId(int apIndex) {
        this.apIndex = apIndex;
    }

    public void setIndex(int apIndex) {
        this.apIndex = apIndex;
    }

    public String getMac() {
        return mac;
    }

    public String getApMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setApMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setApIp(String ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setApName(String name) {
        this.name = name;
    }

    /**
     * Returns the field that setType writes.
     */
    public String getDeviceType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public int getRunState() {
        return runState;
    }

    /**
     * Returns the same value as getRunState, which setRunState and setState both write.
     */
    public int getStatus() {
        return runState;
    }

    public void setRunState(int runState) {
        this.runState = runState;
    }

    public void setState(int runState) {
        this.runState = runState;
    }

    public boolean isLeader() {
        return leader;
    }

    /**
     * The leader AP is shown with the master label.
     */
    public boolean isMaster() {
        return leader;
    }

    /**
     * This is true exactly when the device is the leader.
     */
    public boolean hasLabel() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public boolean isFat() {
        return fat;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<StationInfo> getStations() {
        return stations;
    }

    public List<StationInfo> getStationList() {
        return stations;
    }

    public List<StationInfo> getUsers() {
        return stations;
    }

    /**
     * The list reference is replaced, so a list obtained earlier no longer reflects this device.
     */
    public void setStations(List<StationInfo> stations) {
        this.stations = stations;
    }

    public String getEsn() {
        return esn;
    }
}

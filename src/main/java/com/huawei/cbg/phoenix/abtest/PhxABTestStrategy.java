/*
 * Holds an A/B test strategy as an id, a traffic allocation string and a map of variables, and
 * lets it pass through a Parcel by way of CREATOR and the Parcel constructor. The public
 * no-argument constructor and the setters build instances in code.
 */
package com.huawei.cbg.phoenix.abtest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * Strategy
 *
 */
public class PhxABTestStrategy implements Parcelable {
    private String strategyId;

    private String trafficAllocation;

    private Map<String, String> variables;

    public PhxABTestStrategy() {}

    /**
     * Reads strategyId, then trafficAllocation, then variables, the same order writeToParcel writes them.
     * Reordering either side swaps the values.
     */
    protected PhxABTestStrategy(Parcel in) {
        strategyId = in.readString();
        trafficAllocation = in.readString();
        // readHashMap returns an untyped map, so key and value types are not checked on read; this
        // class's own loader resolves any classes the entries need.
        variables = in.readHashMap(PhxABTestStrategy.class.getClassLoader());
    }

    /**
     * Zero means the parcelled contents carry no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getStrategyId() {
        return strategyId;
    }

    /**
     * The allocation is kept as a string exactly as set or read; nothing here parses it.
     */
    public String getTrafficAllocation() {
        return trafficAllocation;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public Map<String, String> getVariables() {
        return variables;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setTrafficAllocation(String trafficAllocation) {
        this.trafficAllocation = trafficAllocation;
    }

    public void setVariables(Map<String, String> variables) {
        this.variables = variables;
    }

    /**
     * Write order must stay strategyId, then trafficAllocation, then variables, to match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strategyId);
        dest.writeString(trafficAllocation);
        dest.writeMap(variables);
    }

    public static final Creator<PhxABTestStrategy> CREATOR = new Creator<PhxABTestStrategy>() {
        @Override
        public final PhxABTestStrategy createFromParcel(Parcel in) {
            return new PhxABTestStrategy(in);
        }

        @Override
        public final PhxABTestStrategy[] newArray(int size) {
            return new PhxABTestStrategy[size];
        }
    };
}

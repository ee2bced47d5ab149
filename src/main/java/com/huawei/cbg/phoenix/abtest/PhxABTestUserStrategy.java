/*
 * Holds a user's A/B test strategy as an id plus a map of user variables and carries it through a
 * Parcel, with CREATOR rebuilding it through the Parcel constructor.
 */
package com.huawei.cbg.phoenix.abtest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * UserStrategy
 *
 */
public class PhxABTestUserStrategy implements Parcelable {
    private String userStrategyId;

    private Map<String, String> userVariables;

    /**
     * No-argument constructor for building an instance in code and filling it through the setters.
     */
    public PhxABTestUserStrategy() {}

    /**
     * Reads userStrategyId, then userVariables, the same order writeToParcel writes them. A new
     * field must be added to both at the same position.
     */
    protected PhxABTestUserStrategy(Parcel in) {
        userStrategyId = in.readString();
        // The map comes back as an untyped HashMap, so entries are not checked to be strings on
        // read.
        userVariables = in.readHashMap(PhxABTestUserStrategy.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero signals that the contents hold no file descriptors.
        return 0;
    }

    public String getUserStrategyId() {
        return userStrategyId;
    }

    public Map<String, String> getUserVariables() {
        // Returns the stored map itself, so edits made by callers change this object.
        return userVariables;
    }

    public void setUserStrategyId(String userStrategyId) {
        this.userStrategyId = userStrategyId;
    }

    public void setUserVariables(Map<String, String> userVariables) {
        this.userVariables = userVariables;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userStrategyId);
        dest.writeMap(userVariables);
    }

    public static final Creator<PhxABTestUserStrategy> CREATOR = new Creator<PhxABTestUserStrategy>() {
        @Override
        public final PhxABTestUserStrategy createFromParcel(Parcel in) {
            return new PhxABTestUserStrategy(in);
        }

        @Override
        public final PhxABTestUserStrategy[] newArray(int size) {
            return new PhxABTestUserStrategy[size];
        }
    };
}

/*
 * Base Application that publishes itself as a static instance in onCreate and keeps shared session
 * values: a list of non-empty strings plus group name, device group id and tenant id. It also
 * registers a ForegroundWatcher so that each BaseActivity coming to the foreground has
 * requestBasePermission called on it.
 */
package com.huawei.acceptance.libcommon;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ForegroundWatcher;

/**
 * 说明：Application基类，其它Application请继承此类
 *
 */
public class BaseApplication extends Application {
    /**
     * Stays null until onCreate runs, so getInstance returns null before that point.
     */
    private static BaseApplication instance = null;

    private List<String> items = new ArrayList<>();

    private String groupName;
    private String deviceGroupId;
    private String tenantId;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so callers' changes affect the shared state.
     */
    public List<String> getItems() {
        return items;
    }

    public void addItems(String item) {
        // Null and empty strings are skipped. Duplicates are kept.
        if (!TextUtils.isEmpty(item)) {
            this.items.add(item);
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new ForegroundWatcher().register(this, new ForegroundWatcher.Listener() {
            @Override
            public void onForeground(BaseActivity context) {
                // A null activity is ignored. Otherwise the activity's own requestBasePermission
                // override runs.
                if(context!=null){
                    context.requestBasePermission();
                }
            }

            @Override
            public void onBack() {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}

/*
 * Stand-in for the AnyOffice SDK's page records (com.huawei.anyoffice.web.utils.RecordUtil, not
 * in the tree): the last pages' addresses and scroll positions, kept in the app's preferences so
 * that a page opened again goes back to where it was left.
 */
package com.huawei.anyoffice.web.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.anyoffice.sdk.SDKContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecordUtil {
    private static RecordUtil instance;

    private JSONArray records = new JSONArray();

    private RecordUtil() {
        Context context = SDKContext.getInstance().getAppContext();
        if (context != null) {
            try {
                records = new JSONArray(store(context).getString("records", "[]"));
            } catch (JSONException e) {
                records = new JSONArray();
            }
        }
    }

    public static synchronized RecordUtil getInstance() {
        if (instance == null) {
            instance = new RecordUtil();
        }
        return instance;
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("anyoffice_web", Context.MODE_PRIVATE);
    }

    public synchronized JSONArray getRecords() {
        return records;
    }

    public synchronized void remove(int index) {
        records.remove(index);
    }

    public synchronized void put(JSONObject record) {
        records.put(record);
    }

    public synchronized void saveRecods(Context context) {
        store(context).edit().putString("records", records.toString()).apply();
    }
}

/*
 * Builds the app's list of release notes: each entry pairs a version label with a list of
 * localized text lines and, for some entries, a release-time string. getUpdateRecords is the only
 * entry point that fills the list. It feeds the nested Record builder and its helper methods in a
 * fixed order, and each built entry is pushed onto the front of an UpdateRecords list. Because of
 * that front insertion, the list that comes back starts with the entry added last and ends with
 * the entry added first. Record.build reaches the private fields through the static setters.
 */
package com.huawei.acceptance.libcommon.bean;

import android.content.Context;

import com.huawei.libcommon.R;

import java.util.ArrayList;
import java.util.List;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * Holds one release-note entry. The constructor is private, so outside code gets instances only
 * from Record.build, which getUpdateRecords drives. The class has no instance setters. After
 * build, its state changes only through the package-private static setters, or through the list it
 * shares with the Record that built it.
 */
public class UpdateRecord {
    private String version;

    /**
     * The text lines of this entry, kept in the order addItem appended them. When Record.build
     * made the entry, this is the same list object the builder holds, not a copy of it.
     */
    private List<String> record;

    /**
     * Stays null for entries built with the one-argument Record constructor. Only entries created
     * with the two-argument constructor carry a time string.
     */
    private String updateTime;

    /**
     * Kept private so that Record.build is the way entries are created, together with the static
     * setters below.
     */
    private UpdateRecord() {
    }

    /**
     * setRecord
     *
     * @param updateRecord updateRecord
     * @param record record
     */
    static void setRecord(UpdateRecord updateRecord, List record) {
        // Assigns the reference as given. The raw List parameter lets any list through without an
        // element-type check, and getRecords later hands that list out as List<String>.
        updateRecord.record = record;
    }

    /**
     * setUpdateTime
     *
     * @param updateRecord updateRecord
     * @param updateTime updateTime
     */
    static void setUpdateTime(UpdateRecord updateRecord, String updateTime) {
        // Stores the time string as given, including null. Record.build passes null here for
        // entries made with the one-argument constructor.
        updateRecord.updateTime = updateTime;
    }

    /**
     * setVersion
     *
     * @param updateRecord updateRecord
     * @param version version
     */
    static void setVersion(UpdateRecord updateRecord, String version) {
        // Static setters called only from Record.build in this class. The private fields are
        // written here rather than in a public constructor.
        updateRecord.version = version;
    }

    /**
     * getUpdateRecords
     *
     * @param context context
     * @return List
     */
    public static List<UpdateRecord> getUpdateRecords(Context context) {
        // Each call creates a new list and fetches every string again through
        // ResourceUtil.getString with the given context, so two calls never share entries.
        // UpdateRecords.addRecord inserts at index 0, so the calls below must run from the oldest
        // version to the newest to get a newest-first result. For example, v3.0.1 is added first
        // and ends at the last index, while the entry from init2025Record is added last and sits
        // at index 0.
        UpdateRecords updateRecord = new UpdateRecords();
        // This runs first, so its v3.0.1 entry ends up at the very end of the returned list.
        // Moving this call would change where its entries appear.
        initRecord(context, updateRecord);
        initRecord2(context, updateRecord);
        initRecord3(context, updateRecord);
        initRecord4(context, updateRecord);
        initRecord5(context, updateRecord);

        //v3.21.7
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.7.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321071_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.7.2")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.7.3")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        //v3.21.8
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.8.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.8.2")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        //v3.21.9
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.9.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321091_1, context)));
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.9.2")
                .addItem(ResourceUtil.getString(R.string.update_record_321092_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        //v3.21.10
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.10.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.10.2")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.10.3")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.10.4")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.10.5")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        //v3.21.11
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.11.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.11.2")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.11.3")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.11.4")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        //v3.21.12
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.12.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        initRecord6(context, updateRecord);

        // Called last, so the entry it adds ends up at index 0 of the returned list.
        init2025Record(context, updateRecord);
        // The runtime type is the private UpdateRecords subclass, but callers see a plain, mutable
        // List. Changes they make affect only this call's list.
        return updateRecord;
    }

    /**
     * Adds a single entry, v3.25.7.1. It is built in separate statements rather than a chain,
     * which works the same way because addItem changes and returns the same Record.
     */
    private static void init2025Record(Context context, UpdateRecords updateRecord) {
        //v3.25.7.1
        Record v21_7_1 = new UpdateRecord.Record("2025/7/3", "v3.25.7.1");
        // The variable name v21_7_1 does not match the version string it holds. Only the string
        // passed to the constructor reaches the built entry.
        v21_7_1.addItem(ResourceUtil.getString(R.string.update_record_20250703, context));
        v21_7_1.addItem(ResourceUtil.getString(R.string.update_record_322121, context));
        // Calls build and inserts the result at index 0. Any addItem calls made on v21_7_1 after
        // this line would still show in the built entry, because it shares the builder's list.
        updateRecord.addRecord(v21_7_1);
    }

    private static void initRecord(Context context, UpdateRecords updateRecord) {
        //v3.0.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.0.1")
                .addItem(ResourceUtil.getString(R.string.update_record_301_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_301_2, context)));

        //v3.0.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.0.2")
                .addItem(ResourceUtil.getString(R.string.update_record_302_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_302_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_302_3, context)));

        // v3.19.7.4
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.7.4")
                .addItem(ResourceUtil.getString(R.string.update_record_31974_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31974_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31974_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31974_4, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31974_5, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31974_6, context)));

        // v3.19.8.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.8.1")
                .addItem(ResourceUtil.getString(R.string.update_record_31981_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31981_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31981_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31981_4, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31981_5, context)));

        // v3.19.8.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.8.2")
                .addItem(ResourceUtil.getString(R.string.update_record_31982_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31982_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31982_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31982_4, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31982_5, context)));

        // v3.19.8.3
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.8.3")
                .addItem(ResourceUtil.getString(R.string.update_record_31981_5, context)));

        // v3.19.8.4
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.8.4")
                .addItem(ResourceUtil.getString(R.string.update_record_31984_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31984_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31984_3, context)));

        // v3.19.8.5
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.8.5")
                .addItem(ResourceUtil.getString(R.string.update_record_31985_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31985_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31985_3, context)));

        // v3.19.8.6
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.8.6")
                .addItem(ResourceUtil.getString(R.string.update_record_31986_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31986_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31986_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31986_4, context)));

    }

    private static void initRecord2(Context context, UpdateRecords updateRecord) {
        // v3.19.9.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.9.1")
                .addItem(ResourceUtil.getString(R.string.update_record_31996_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31996_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31996_3, context)));

        // v3.19.9.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.9.2")
                .addItem(ResourceUtil.getString(R.string.update_record_31992_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31992_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31992_3, context)));

        // v3.19.9.3
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.9.3")
                .addItem(ResourceUtil.getString(R.string.update_record_31993_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31993_2, context)));

        // v3.19.9.4
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.9.4")
                .addItem(ResourceUtil.getString(R.string.update_record_31994_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31994_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31994_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_31994_4, context)));

        // v3.19.10.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.10.1")
                .addItem(ResourceUtil.getString(R.string.update_record_319101_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319101_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319101_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319101_4, context)));

        // v3.19.10.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.10.2")
                .addItem(ResourceUtil.getString(R.string.update_record_319102_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319102_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319102_3, context)));

        // v3.19.10.3
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.10.3")
                .addItem(ResourceUtil.getString(R.string.update_record_31984_3, context)));

        // v3.19.10.4
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.10.4")
                .addItem(ResourceUtil.getString(R.string.update_record_319104_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319104_2, context)));

        // v3.19.11.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.11.1")
                .addItem(ResourceUtil.getString(R.string.update_record_319111_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319111_2, context)));

        // v3.19.11.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.11.2")
                .addItem(ResourceUtil.getString(R.string.update_record_319112_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319112_2, context)));

        // v3.19.11.3
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.11.3")
                .addItem(ResourceUtil.getString(R.string.update_record_319113_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319113_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319113_3, context)));

        // v3.19.11.4
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.11.4")
                .addItem(ResourceUtil.getString(R.string.update_record_319114_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319114_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319114_3, context)));
    }

    private static void initRecord3(Context context, UpdateRecords updateRecord) {
        // v3.19.12.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.12.1")
                .addItem(ResourceUtil.getString(R.string.update_record_319121_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319121_2, context)));

        // v3.19.12.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.19.12.2")
                .addItem(ResourceUtil.getString(R.string.update_record_319122_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319122_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319122_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319122_4, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319122_5, context))
                .addItem(ResourceUtil.getString(R.string.update_record_319122_6, context)));

        // v3.20.1.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.1.2")
                .addItem(ResourceUtil.getString(R.string.update_record_32011_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32011_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32011_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32011_4, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32011_5, context)));

        // v3.20.3.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.3.1")
                .addItem(ResourceUtil.getString(R.string.update_record_32003_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32003_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32003_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32003_4, context)));

        // v3.20.4.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.4.1")
                .addItem(ResourceUtil.getString(R.string.update_record_32004_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32004_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32004_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32004_4, context)));

        // v3.20.4.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.4.2")
                .addItem(ResourceUtil.getString(R.string.update_record_32042_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32042_2, context)));

        // v3.20.5.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.5.1")
                .addItem(ResourceUtil.getString(R.string.update_record_32051_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32051_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32051_3, context)));

        // v3.20.5.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.5.2")
                .addItem(ResourceUtil.getString(R.string.update_record_32052_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32052_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32052_3, context)));

        // v3.20.7.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.7.1")
                .addItem(ResourceUtil.getString(R.string.update_record_32071_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32071_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32071_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32071_4, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32071_5, context)));

        // v3.20.7.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.7.2")
                .addItem(ResourceUtil.getString(R.string.update_record_32072_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32072_2, context)));
    }

    private static void initRecord4(Context context, UpdateRecords updateRecord) {
        // v3.20.8.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.8.1")
                .addItem(ResourceUtil.getString(R.string.update_record_32081_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32081_2, context)));

        // v3.20.8.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.8.2")
                .addItem(ResourceUtil.getString(R.string.update_record_32082_1, context)));

        // v3.20.8.3
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.8.3")
                .addItem(ResourceUtil.getString(R.string.update_record_32083_1, context)));

        // v3.20.9.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.9.1")
                .addItem(ResourceUtil.getString(R.string.update_record_32091_1, context)));

        // v3.20.9.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.9.2")
                .addItem(ResourceUtil.getString(R.string.update_record_32092_1, context)));

        // v3.20.9.3
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.9.3")
                .addItem(ResourceUtil.getString(R.string.update_record_32093_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32093_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32093_3, context)));

        // v3.20.9.4
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.9.4")
                .addItem(ResourceUtil.getString(R.string.update_record_32094_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32094_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32094_3, context)));

        // v3.20.10.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.10.1")
                .addItem(ResourceUtil.getString(R.string.update_record_320101_1, context)));

        // v3.20.11.4
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.11.4")
                .addItem(ResourceUtil.getString(R.string.update_record_320111_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_320111_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_320111_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_320111_4, context))
                .addItem(ResourceUtil.getString(R.string.update_record_320111_5, context)));

        // v3.20.11.5
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.11.5")
                .addItem(ResourceUtil.getString(R.string.update_record_320115_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_320115_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_320115_3, context)));

        // v3.20.12.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.12.1")
                .addItem(ResourceUtil.getString(R.string.update_record_320121_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_320121_2, context)));

        // v3.20.12.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.12.2")
                .addItem(ResourceUtil.getString(R.string.update_record_320122_1, context)));

        // v3.20.12.3
        updateRecord.addRecord(new UpdateRecord.Record("v3.20.12.3")
                .addItem(ResourceUtil.getString(R.string.update_record_320122_1, context)));

    }

    private static void initRecord5(Context context, UpdateRecords updateRecord) {
        // v3.21.1.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.1.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321011_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321011_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321011_4, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        // v3.21.1.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.1.2")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        // v3.21.2.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.2.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        // v3.21.2.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.2.2")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        // v3.21.3.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.3.1")
                .addItem(ResourceUtil.getString(R.string.update_record_32131_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32131_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_32131_3, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        // v3.21.3.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.3.2")
                .addItem(ResourceUtil.getString(R.string.update_record_32132_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        // v3.21.4.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.4.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        // v3.21.5.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.5.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_51, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        // v3.21.6.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.6.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_61_1, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321011_61_2, context))
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        // v3.21.6.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.6.2")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        // v3.21.6.3
        updateRecord.addRecord(new UpdateRecord.Record("v3.21.6.3")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

    }

    private static void initRecord6(Context context, UpdateRecords updateRecord) {
        //v3.22.1.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.22.1.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        //v3.22.2.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.22.2.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        //v3.22.4.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.22.4.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        //v3.22.4.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.22.4.2")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        //v3.22.6.1
        updateRecord.addRecord(new UpdateRecord.Record("v3.22.6.1")
                .addItem(ResourceUtil.getString(R.string.update_record_321011_5, context)));

        //v3.22.8.2
        updateRecord.addRecord(new UpdateRecord.Record("v3.22.8.2")
                .addItem(ResourceUtil.getString(R.string.update_record_322081_1, context)));

        //v3.22.9.1
        updateRecord.addRecord(new UpdateRecord.Record("2022/09/28", "v3.22.9.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322091_1, context)));

        //v3.22.10.1
        updateRecord.addRecord(new UpdateRecord.Record("2022/10/14", "v3.22.10.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322101_1, context)));

        //v3.22.11.1
        updateRecord.addRecord(new UpdateRecord.Record("2022/11/18", "v3.22.11.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322111_1, context)));

        //v3.22.12.1
        updateRecord.addRecord(new UpdateRecord.Record("2022/12/20", "v3.22.12.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));

        //v3.23.3.1
        updateRecord.addRecord(new UpdateRecord.Record("2023/3/3", "v3.23.3.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));

        //v3.23.3.3
        updateRecord.addRecord(new UpdateRecord.Record("2023/3/31", "v3.23.3.3")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));

        //v3.23.4.1
        updateRecord.addRecord(new UpdateRecord.Record("2023/4/28", "v3.23.4.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));

        //v3.23.5.1
        updateRecord.addRecord(new UpdateRecord.Record("2023/6/1", "v3.23.5.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));

        //v3.23.6.1
        updateRecord.addRecord(new UpdateRecord.Record("2023/6/30", "v3.23.6.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));

        //v3.23.7.1
        updateRecord.addRecord(new UpdateRecord.Record("2023/7/31", "v3.23.7.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));

        //v3.23.8.1
        updateRecord.addRecord(new UpdateRecord.Record("2023/8/31", "v3.23.8.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));

        //v3.23.10.1
        updateRecord.addRecord(new UpdateRecord.Record("2023/10/7", "v3.23.10.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));

        //v3.23.11.1
        updateRecord.addRecord(new UpdateRecord.Record("2023/11/20", "v3.23.11.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));

        //v3.24.3.1
        updateRecord.addRecord(new UpdateRecord.Record("2024/3/28", "v3.24.3.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));
        // v3.24.5.1
        updateRecord.addRecord(new UpdateRecord.Record("2024/5/30", "v3.24.5.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));
        // v3.24.6.1
        updateRecord.addRecord(new UpdateRecord.Record("2024/6/30", "v3.24.6.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));
        // v3.24.7.1
        updateRecord.addRecord(new UpdateRecord.Record("2024/7/2", "v3.24.7.1")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));
        //v3.24.7.2
        updateRecord.addRecord(new UpdateRecord.Record("2024/7/9", "v3.24.7.2")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));
        //v3.24.7.3
        updateRecord.addRecord(new UpdateRecord.Record("2024/7/31", "v3.24.7.3")
                .addItem(ResourceUtil.getString(R.string.update_record_322121, context)));
    }

    /**
     * Returns the stored list itself, not a copy. For entries from build it is the builder's list,
     * so a caller who changes it changes that entry too. For entries made by build it is never
     * null, because Record starts with an empty list, though it may be empty.
     */
    public List<String> getRecords() {
        return record;
    }

    /**
     * Null for every entry built with the one-argument Record constructor, so callers must handle
     * a missing time.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the label exactly as given to Record, with no normalizing.
     */
    public String getVersion() {
        return version;
    }

    /**
     * An ArrayList whose only addition is front insertion. It lets getUpdateRecords return entries
     * newest-first without a separate reverse or sort step.
     */
    private static class UpdateRecords extends ArrayList<UpdateRecord> {
        void addRecord(Record record) {
            // Inserting at index 0 shifts every existing element, so adding n entries this way
            // costs on the order of n squared element moves. For example, adding A, B, C in that
            // order gives [C, B, A]. Duplicate versions are not detected and would both appear.
            add(0, record.build());
        }
    }

    /**
     * A builder that collects a version, an optional time and text lines, and turns them into an
     * UpdateRecord through build. It is public, but in this class it is only fed from
     * getUpdateRecords and its helpers.
     */
    public static class Record {
        /**
         * Set only by the two-argument constructor, and null otherwise. build copies it as given
         * into the entry's updateTime.
         */
        private String time;

        /**
         * Final, so each builder produces entries for one version label only.
         */
        private final String version;

        /**
         * Starts as an empty list, so build never passes null to setRecord. build hands over this
         * same object, so it is shared with every entry this builder builds.
         */
        private List<String> updateRecord = new ArrayList<>();

        /**
         * Record
         *
         * @param version String
         */
        public Record(String version) {
            // Leaves time null, so entries built from this builder report no update time.
            this.version = version;
        }

        /**
         * Record
         *
         * @param time String
         * @param version String
         */
        public Record(String time, String version) {
            // The first argument is the time and the second the version. Swapping them would
            // compile, because both are String, but would mix up the fields.
            this.time = time;
            this.version = version;
        }

        /**
         * Appends the item and returns this same builder, which is what allows the chained addItem
         * calls used throughout getUpdateRecords.
         */
        public Record addItem(String item) {
            // A null item is skipped without error, so a resource lookup that returns null just
            // leaves that line out instead of storing a null in the list.
            if (item != null) {
                updateRecord.add(item);
            }
            // Returns the builder itself rather than a copy, so chained and separate calls build
            // up the same list.
            return this;
        }

        /**
         * build
         *
         * @return build
         */
        public UpdateRecord build() {
            // Allowed to call the private constructor because Record is nested inside
            // UpdateRecord. Each build call creates a new entry object.
            UpdateRecord updateRecord = new UpdateRecord();
            setVersion(updateRecord, version);
            // Passes the builder's own list, not a copy. Calling build twice yields two entries
            // that share one list, and addItem calls after build change entries already built.
            setRecord(updateRecord, this.updateRecord);
            // Passes time as it is, so an entry built from the one-argument constructor gets a
            // null update time.
            setUpdateTime(updateRecord, time);
            // The returned entry is complete. In this class, UpdateRecords.addRecord receives it
            // right away and inserts it at the front.
            return updateRecord;
        }
    }
}

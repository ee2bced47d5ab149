/*
 * Tests the storage helpers against Robolectric's SQLite at SDK 35. The first test uses the app
 * database from DBHelper, together with LeaderApDao inserts and queries and FactoryInfoDB MAC
 * lookups. The settings test checks that SettingsStore values are shared by store name. The table
 * tests each create an in-memory database with SQLiteDatabase.create(null) and change it with
 * SqliteTableHelper or DBHelperUtil before checking the rows. The last test round-trips a nested
 * JSON field through JsonFieldUtils.
 */
package com.huawei.acceptance.datacommon.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.datacommon.database.bean.History;
import com.huawei.acceptance.datacommon.database.commonbean.TableBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import com.huawei.acceptance.database.DBHelperUtil;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import unnamed.JsonFieldUtils;
import unnamed.LeaderApDao;
import unnamed.SettingsStore;
import unnamed.SqliteTableHelper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a vendor row whose logo is derived from the name, for example "acme" gives
     * "logo_acme".
     */
    private static FactoryInfo vendor(String mac, String name) {
        FactoryInfo info = new FactoryInfo();
        info.setMac(mac);
        info.setFactoryInfo(name);
        info.setLogo("logo_" + name);
        return info;
    }

    @Test
    public void databaseOpensAndKeepsRowsOfTwoTables() {
        // onCreate stops at its first failing table: the last one it makes must be there
        Cursor tables = DBHelper.getHelper(context).getReadableDatabase()
                .rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[]{"roam_record"});
        // sqlite_master holds one row per schema object, so a count of 1 means the roam_record
        // table was created.
        assertEquals(1, tables.getCount());
        tables.close();
        LeaderApDao<History> historyDao = new LeaderApDao<>(context, History.class);
        History history = new History();
        history.setName("v1");
        history.setTime("2024-01-01 10:00:00");
        history.setType(1);
        historyDao.insert(history);
        LeaderApDao<FactoryInfo> vendorDao = new LeaderApDao<>(context, FactoryInfo.class);
        vendorDao.insert(vendor("AA:BB:CC", "acme"));

        List<History> histories = historyDao.queryAll();
        assertEquals(1, histories.size());
        assertEquals("v1", histories.get(0).getName());
        // The type read back is 1, the value set before the insert.
        assertEquals(1, histories.get(0).getType());

        // the vendor lookup as the Wi-Fi monitor does it: prefix with '-', any case
        FactoryInfoDB factoryInfoDao = new FactoryInfoDB(context);
        assertEquals("acme", factoryInfoDao.queryByMac("aa-bb-cc").getFactoryInfo());
        // Only the last character differs from the stored MAC, and the result is null, so the
        // lookup needs the whole prefix to match.
        assertNull(factoryInfoDao.queryByMac("AA-BB-CD"));
        vendorDao.insert(vendor("11:BB:CC", "other"));
        vendorDao.insert(vendor("AA:BB:11", "third"));
        // The suffix "-BB-CC" matches AA:BB:CC and 11:BB:CC but not AA:BB:11, which gives 2.
        assertEquals(2, factoryInfoDao.queryByLastMac("-BB-CC").size());
    }

    @Test
    public void settingsStoreKeepsEachTypeAcrossInstances() {
        // A second store opened with the same name reads the same values; a store with another
        // name sees none of them.
        SettingsStore store = new SettingsStore(context, "data_test");
        store.putString("s", "text");
        store.putInt("i", 7);
        store.putFloat("f", 1.5f);
        store.putBoolean("b", true);

        SettingsStore again = new SettingsStore(context, "data_test");
        assertEquals("text", again.getString("s", ""));
        assertEquals(7, again.getInt("i", 0));
        // A delta of 0 is enough because 1.5f is exact in binary.
        assertEquals(1.5f, again.getFloat("f", 0f), 0f);
        assertTrue(again.getBoolean("b", false));
        assertFalse(new SettingsStore(context, "other_store").getBoolean("b", false));
    }

    @Test
    public void upgradeHelpersChangeColumnsAndKeepRows() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` VARCHAR, `old` INTEGER)");
        db.execSQL("INSERT INTO t (name, old) VALUES ('a', 5)");
        TableBean added = new TableBean("t");
        added.add("score", "INTEGER", "-1");
        // Rebuilding adds score with default -1, so the row that already exists reads -1 for it.
        SqliteTableHelper.rebuildTable(db, added);
        TableBean dropped = new TableBean("t");
        dropped.add("old");
        // Drops the old column while the remaining rows stay in place.
        SqliteTableHelper.dropColumn(db, dropped);
        assertFalse(SqliteTableHelper.hasColumn(db, dropped));

        Cursor row = db.rawQuery("SELECT * FROM t", null);
        assertTrue(row.moveToFirst());
        assertEquals("a", row.getString(row.getColumnIndexOrThrow("name")));
        assertEquals(-1, row.getInt(row.getColumnIndexOrThrow("score")));
        // Three columns are left: id, name and score.
        assertEquals(3, row.getColumnCount());
        row.close();
        db.execSQL("INSERT INTO t (name) VALUES ('b')");
        // Row 'a' had id 1, so the new insert gets id 2 after both table changes.
        assertEquals(2, SqliteTableHelper.getLastInsertId(db, "t"));
        db.close();
    }

    @Test
    public void aColumnIsAddedToATableKeyedByText() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE k (`mac` VARCHAR PRIMARY KEY, `name` VARCHAR)");
        db.execSQL("INSERT INTO k (mac, name) VALUES ('00e0fc123456', 'a')");
        TableBean added = new TableBean("k");
        added.add("score", "INTEGER", "-1");
        // This table has a text primary key and no id column, and the rebuild still keeps its row.
        SqliteTableHelper.rebuildTable(db, added);

        Cursor row = db.rawQuery("SELECT * FROM k", null);
        assertTrue(row.moveToFirst());
        assertEquals("a", row.getString(row.getColumnIndexOrThrow("name")));
        assertEquals(-1, row.getInt(row.getColumnIndexOrThrow("score")));
        row.close();
        db.close();
    }

    @Test
    public void aColumnAddedTwiceKeepsAnEmptyDefault() {
        // the older database's upgrade adds columns to one table in two steps, as to WifiMonitorTimes
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE w (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` VARCHAR)");
        com.huawei.acceptance.database.TableBean first = new com.huawei.acceptance.database.TableBean("w");
        first.add("pingAddressOther", "VARCHAR");
        // The columns are added in two separate calls, as the older upgrade does.
        DBHelperUtil.addColumn(db, first);
        com.huawei.acceptance.database.TableBean second = new com.huawei.acceptance.database.TableBean("w");
        second.add("type", "INTEGER");
        DBHelperUtil.addColumn(db, second);

        // Only type is given, so name and pingAddressOther fall back to their defaults, which must
        // read back as empty strings rather than null.
        db.execSQL("INSERT INTO w (type) VALUES (1)");
        Cursor row = db.rawQuery("SELECT name, pingAddressOther FROM w", null);
        assertTrue(row.moveToFirst());
        assertEquals("", row.getString(0));
        assertEquals("", row.getString(1));
        row.close();
        db.close();
    }

    @Test
    public void foreignFieldSurvivesExportAndImport() throws Exception {
        JSONObject json = new JSONObject("{\"wifiMonitorTitle\":{\"id\":3,\"name\":\"t\"},\"rssi\":-50}");
        // convertField replaces the nested object with its id, 3; restoreField wraps it back as an
        // object with id 3, and unrelated fields such as rssi are untouched.
        JsonFieldUtils.convertField(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        assertEquals(3, json.getInt("wifiMonitorTitle"));
        JsonFieldUtils.restoreField(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        assertEquals(3, json.getJSONObject("wifiMonitorTitle").getInt("id"));
        assertEquals(-50, json.getInt("rssi"));
    }
}

/*
 * Stores BleConnectHistory records through LeaderApDao bound to that entity class; add inserts one
 * record.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.BleConnectHistory;

/**
 * DAO of the Bluetooth devices connected before.
 */
public class BleConnectHistoryDao extends LeaderApDao<BleConnectHistory> {
    public BleConnectHistoryDao(Context context) {
        super(context, BleConnectHistory.class);
    }

    public void add(BleConnectHistory history) {
        insert(history);
    }
}

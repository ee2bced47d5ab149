/*
 * Turns a switch filter condition into query criteria for the switch screening table: four port
 * ranges, each flagged by its value not being -2, the two yes/no criteria as plain values, and the
 * management mode as text.
 */
package com.huawei.acceptance.home.db;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningSw;

import java.sql.SQLException;

/**
 * The switches' screening table (ScreeningSw).
 */
public class SwStore extends ScreeningStore<ScreeningSw> {
    public SwStore(Context context) {
        super(context, ScreeningSw.class);
    }

    @Override
    protected void addCriteria(ScreeningSw c, Criteria<ScreeningSw> criteria) throws SQLException {
        criteria.range("e", c.getE() != -2, c.geteFrom(), c.geteTo());
        criteria.range("e10", c.getE10() != -2, c.getE10From(), c.getE10To());
        criteria.range("o10", c.getO10() != -2, c.getO10From(), c.getO10To());
        criteria.range("o100", c.getO100() != -2, c.getO100From(), c.getO100To());
        // SwPopup writes noise and app deployment as 1 for yes, 0 for no and -1 when left at All.
        criteria.value("noise", c.getNoise());
        criteria.value("appDeployment", c.getAppDeployment());
        criteria.text("manage", c.getManage());
    }
}

/*
 * Narrows ScreeningStore to the ScreeningAc table, turning a condition's maxApNum and maxUser into
 * two range criteria.
 */
package com.huawei.acceptance.home.db;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAc;

import java.sql.SQLException;

/**
 * The ACs' screening table (ScreeningAc).
 */
public class AcStore extends ScreeningStore<ScreeningAc> {
    public AcStore(Context context) {
        super(context, ScreeningAc.class);
    }

    @Override
    protected void addCriteria(ScreeningAc c, Criteria<ScreeningAc> criteria) throws SQLException {
        // -2 means unset. Otherwise, for example with 64 to 256, the row's maxApNum must lie
        // between them, both ends included.
        criteria.range("maxApNum", c.getMaxApNum() != -2, c.getMaxApNumFrom(), c.getMaxApNumTo());
        criteria.range("maxUser", c.getMaxUser() != -2, c.getMaxUserFrom(), c.getMaxUserTo());
    }
}

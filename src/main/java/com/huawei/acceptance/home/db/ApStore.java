/*
 * Narrows ScreeningStore to the ScreeningAp table, mapping each field of an AP condition to a
 * text, exact-value or range criterion on the column of the same name.
 */
package com.huawei.acceptance.home.db;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAp;

import java.sql.SQLException;

/**
 * The APs' screening table (ScreeningAp). Its 100G criterion is unset at -1.
 */
public class ApStore extends ScreeningStore<ScreeningAp> {
    public ApStore(Context context) {
        super(context, ScreeningAp.class);
    }

    @Override
    protected void addCriteria(ScreeningAp c, Criteria<ScreeningAp> criteria) throws SQLException {
        // Each Criteria call adds its clause and its argument together, so the calls can be
        // reordered without misaligning the '?' placeholders.
        criteria.text("frequency", c.getFrequency());
        criteria.text("wifi", c.getWifi());
        criteria.range("maxTransmission", c.getMaxTransmission() != -2, c.getMaxTransmissionFrom(),
            c.getMaxTransmissionTo());
        criteria.range("recommend", c.getRecommend() != -2, c.getRecommendFrom(), c.getRecommendTo());
        criteria.text("standard", c.getStandard());
        // mimo and internet are exact matches, skipped when -1.
        criteria.value("mimo", c.getMimo());
        criteria.range("maxSend", c.getMaxSend() != -2, c.getMaxSendFrom(), c.getMaxSendTo());
        criteria.range("e10", c.getE10() != -2, c.getE10From(), c.getE10To());
        criteria.range("o10", c.getO10() != -2, c.getO10From(), c.getO10To());
        criteria.range("o100", c.getO100() != -1, c.getO100From(), c.getO100To());
        criteria.value("internet", c.getInternet());
    }
}

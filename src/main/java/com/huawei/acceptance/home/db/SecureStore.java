/*
 * Turns a security-device filter condition into query criteria for the security screening table.
 * Each range criterion is added with its From/To bounds and a flag that is true only when its
 * value is not -2, which is what SecurePopup writes for a row left at All. The install way is
 * added as text.
 */
package com.huawei.acceptance.home.db;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningSecure;

import java.sql.SQLException;

/**
 * The security devices' screening table (ScreeningSecure).
 */
public class SecureStore extends ScreeningStore<ScreeningSecure> {
    public SecureStore(Context context) {
        super(context, ScreeningSecure.class);
    }

    @Override
    protected void addCriteria(ScreeningSecure c, Criteria<ScreeningSecure> criteria) throws SQLException {
        // Each flag tests the value, not the bounds. A row left at All has From and To of 0, and a
        // chosen range can have the value 0 (1-8 is index 0), so only the -2 test tells the two
        // apart.
        criteria.range("throughput", c.getThroughput() != -2, c.getThroughputFrom(), c.getThroughputTo());
        criteria.range("e10", c.getE10() != -2, c.getE10From(), c.getE10To());
        criteria.range("o10", c.getO10() != -2, c.getO10From(), c.getO10To());
        criteria.range("o100", c.getO100() != -2, c.getO100From(), c.getO100To());
        // An install way left at All arrives as the empty string.
        criteria.text("installWay", c.getInstallWay());
        criteria.range("recommendNum", c.getRecommendNum() != -2, c.getRecommendFrom(), c.getRecommendTo());
        criteria.range("maxConcurrency", c.getMaxConcurrency() != -2, c.getMaxConcurrencyFrom(),
            c.getMaxConcurrencyTo());
        criteria.range("makeConnection", c.getMakeConnection() != -2, c.getMakeConnectionFrom(),
            c.getMakeConnectionTo());
        criteria.range("sslVpn", c.getSslVpn() != -2, c.getSslVpnFrom(), c.getSslVpnTo());
        criteria.range("ipsecVpn", c.getIpsecVpn() != -2, c.getIpsecVpnFrom(), c.getIpsecVpnTo());
    }
}

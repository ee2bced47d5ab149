/*
 * Builds the security-device filter, whose rows match, one for one, the criteria SecureStore
 * reads. Every range row writes -2 with bounds 0 when left at All, which is the value SecureStore
 * tests against. Session counts use the SESSIONS ranges, throughput the RATES ranges, and VPN
 * users the USERS ranges. The install choices come from the table's installWay column, read once
 * when the popup is made.
 */
package com.huawei.acceptance.home.popup;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningSecure;
import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.db.SecureStore;

/**
 * The security devices' filter (SecureStore).
 */
public class SecurePopup extends ScreeningPopup<ScreeningSecure> {
    public SecurePopup(Context context) {
        super(context);
        // The store is used here only to list the install ways; the condition itself is queried
        // elsewhere.
        SecureStore store = new SecureStore(context);
        addRange(R.string.screening_throughput, RATES, -2, (c, v, from, to) -> {
            c.setThroughput(v);
            c.setThroughputFrom(from);
            c.setThroughputTo(to);
        });
        addRange(R.string.screening_10ge_ports, PORTS, -2, (c, v, from, to) -> {
            c.setE10(v);
            c.setE10From(from);
            c.setE10To(to);
        });
        addRange(R.string.screening_10g_optical, PORTS, -2, (c, v, from, to) -> {
            c.setO10(v);
            c.setO10From(from);
            c.setO10To(to);
        });
        addRange(R.string.screening_100g_optical, PORTS, -2, (c, v, from, to) -> {
            c.setO100(v);
            c.setO100From(from);
            c.setO100To(to);
        });
        // The column name here is the same one SecureStore filters on as text, so a chosen value
        // is matched against the values it was listed from.
        addTexts(R.string.screening_install, store.queryValues("installWay"), ScreeningSecure::setInstallWay);
        addRange(R.string.screening_users, USERS, -2, (c, v, from, to) -> {
            c.setRecommendNum(v);
            c.setRecommendFrom(from);
            c.setRecommendTo(to);
        });
        // Picking 100001-1000000 sessions sets MaxConcurrency to 1, From 100001 and To 1000000.
        addRange(R.string.screening_sessions, SESSIONS, -2, (c, v, from, to) -> {
            c.setMaxConcurrency(v);
            c.setMaxConcurrencyFrom(from);
            c.setMaxConcurrencyTo(to);
        });
        addRange(R.string.screening_new_sessions, SESSIONS, -2, (c, v, from, to) -> {
            c.setMakeConnection(v);
            c.setMakeConnectionFrom(from);
            c.setMakeConnectionTo(to);
        });
        // SSL and IPsec VPN rows both use USERS, so 1-100 writes the value 0 with bounds 1 and
        // 100.
        addRange(R.string.screening_ssl_vpn, USERS, -2, (c, v, from, to) -> {
            c.setSslVpn(v);
            c.setSslVpnFrom(from);
            c.setSslVpnTo(to);
        });
        addRange(R.string.screening_ipsec_vpn, USERS, -2, (c, v, from, to) -> {
            c.setIpsecVpn(v);
            c.setIpsecVpnFrom(from);
            c.setIpsecVpnTo(to);
        });
    }

    @Override
    protected ScreeningSecure newCondition() {
        return new ScreeningSecure();
    }
}

/*
 * Builds the router filter: text rows for positioning, height and install, whose choices are read
 * from the router table when the popup is made; ranges for users, ports, slots, VPN tunnels and
 * managed APs; and yes/no rows for 5G, 4G, PoE and Wi-Fi. The rows appear, and are read back on
 * OK, in the order added. Each range writes -2 with bounds 0 when left at All.
 */
package com.huawei.acceptance.home.popup;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAR;
import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.db.ArStore;

/**
 * The routers' filter (ArStore).
 */
public class ArPopup extends ScreeningPopup<ScreeningAR> {
    public ArPopup(Context context) {
        super(context);
        ArStore store = new ArStore(context);
        // The column name passed to queryValues picks which stored values become this row's
        // choices; choosing one writes that exact text.
        addTexts(R.string.screening_positioning, store.queryValues("productPositioning"),
            ScreeningAR::setProductPositioning);
        addRange(R.string.screening_users, USERS, -2, (c, v, from, to) -> {
            c.setRecommendNum(v);
            c.setRecommendNumFrom(from);
            c.setRecommendNumTo(to);
        });
        addTexts(R.string.screening_height, store.queryValues("productHeight"), ScreeningAR::setProductHeight);
        // Picking 9-24 WAN ports sets WanNum to 1, From 9 and To 24.
        addRange(R.string.screening_wan_ports, PORTS, -2, (c, v, from, to) -> {
            c.setWanNum(v);
            c.setWanNumFrom(from);
            c.setWanNumTo(to);
        });
        addRange(R.string.screening_lan_ports, PORTS, -2, (c, v, from, to) -> {
            c.setLanNum(v);
            c.setLanNumFrom(from);
            c.setLanNumTo(to);
        });
        addRange(R.string.screening_10g_optical, PORTS, -2, (c, v, from, to) -> {
            c.setoP10G(v);
            c.setoP10GFrom(from);
            c.setoP10GTo(to);
        });
        addRange(R.string.screening_slots, PORTS, -2, (c, v, from, to) -> {
            c.setSlot(v);
            c.setSlotFrom(from);
            c.setSlotTo(to);
        });
        // VPN tunnels share the USERS ranges, so 1001-100000 tunnels gives the value 2.
        addRange(R.string.screening_vpn_tunnels, USERS, -2, (c, v, from, to) -> {
            c.setVpn(v);
            c.setVpnFrom(from);
            c.setVpnTo(to);
        });
        // Each of these flags writes 1 for yes, 0 for no and -1 for All.
        addFlag(R.string.screening_5g, ScreeningAR::setIs5G);
        addFlag(R.string.screening_4g, ScreeningAR::setIs4G);
        addFlag(R.string.screening_poe, ScreeningAR::setPower);
        addRange(R.string.screening_aps_managed, USERS, -2, (c, v, from, to) -> {
            c.setWlanAc(v);
            c.setWlanAcFrom(from);
            c.setWlanAcTo(to);
        });
        addFlag(R.string.screening_wifi, ScreeningAR::setIsWifi);
        addTexts(R.string.screening_install, store.queryValues("install"), ScreeningAR::setInstall);
    }

    @Override
    protected ScreeningAR newCondition() {
        return new ScreeningAR();
    }
}

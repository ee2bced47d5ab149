/*
 * Narrows ScreeningStore to the ScreeningAR table. It sets text criteria for productPositioning,
 * productHeight and install, and range criteria for recommendNum, wanNum, lanNum, oP10G, slot, vpn
 * and wlanAc. is5G, is4G, power and isWifi become exact matches.
 */
package com.huawei.acceptance.home.db;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAR;

import java.sql.SQLException;

/**
 * The routers' screening table (ScreeningAR).
 */
public class ArStore extends ScreeningStore<ScreeningAR> {
    public ArStore(Context context) {
        super(context, ScreeningAR.class);
    }

    @Override
    protected void addCriteria(ScreeningAR c, Criteria<ScreeningAR> criteria) throws SQLException {
        criteria.text("productPositioning", c.getProductPositioning());
        criteria.range("recommendNum", c.getRecommendNum() != -2, c.getRecommendNumFrom(), c.getRecommendNumTo());
        criteria.text("productHeight", c.getProductHeight());
        criteria.range("wanNum", c.getWanNum() != -2, c.getWanNumFrom(), c.getWanNumTo());
        criteria.range("lanNum", c.getLanNum() != -2, c.getLanNumFrom(), c.getLanNumTo());
        // The column name keeps the entity's spelling, oP10G, because Criteria hands it to the
        // WHERE clause unchanged.
        criteria.range("oP10G", c.getoP10G() != -2, c.getoP10GFrom(), c.getoP10GTo());
        criteria.range("slot", c.getSlot() != -2, c.getSlotFrom(), c.getSlotTo());
        criteria.range("vpn", c.getVpn() != -2, c.getVpnFrom(), c.getVpnTo());
        // Value criteria are skipped at -1 and text criteria when empty, so a condition with
        // nothing set returns every model that has a deviceName.
        criteria.value("is5G", c.getIs5G());
        criteria.value("is4G", c.getIs4G());
        criteria.value("power", c.getPower());
        criteria.range("wlanAc", c.getWlanAc() != -2, c.getWlanAcFrom(), c.getWlanAcTo());
        criteria.value("isWifi", c.getIsWifi());
        criteria.text("install", c.getInstall());
    }
}

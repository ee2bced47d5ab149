/*
 * Adapts one stored roam entity to the roaming list row contract. Each getter reads the wrapped
 * entity when called and caches nothing, and the AP views are built anew on every call.
 */
package unnamed;

import com.huawei.acceptance.datacommon.database.bean.RoamInfoEntity;

/**
 * A stored roam (or, without a previous AP, the last AP of a test) as a roaming list row.
 */
public class RoamInfoItem implements RoamRecord {
    private final RoamInfoEntity entity;

    public RoamInfoItem(RoamInfoEntity entity) {
        this.entity = entity;
    }

    public RoamInfoEntity getEntity() {
        return entity;
    }

    @Override
    public RoamApInfo getPreApInfo() {
        // Only a null previous BSSID marks the row as having no previous AP; the other previous
        // fields are not checked.
        return entity.getPreBssid() == null ? null : new ApInfo(entity.getPreBssid(), entity.getPreRssi(),
                entity.getPreChannel(), entity.getPreFreBand(), entity.getPreAPName());
    }

    @Override
    public RoamApInfo getCurApInfo() {
        // ApInfo takes BSSID, RSSI, channel, band and name in that order.
        return new ApInfo(entity.getCurBssid(), entity.getCurRssi(), entity.getCurChannel(),
                entity.getCurFreBand(), entity.getCurAPName());
    }

    @Override
    public long getTime() {
        return entity.getTime();
    }

    @Override
    public long getSwitchTime() {
        return entity.getSwitchTime();
    }

    @Override
    public int getSwitchLossPackage() {
        return entity.getLossPackage();
    }

    @Override
    public int getSwitchDisconnect() {
        return entity.getDisconnect();
    }

    @Override
    public long getLastsTime() {
        return entity.getLastsTime();
    }

    /**
     * Returns the entity's total counts, not the per-switch counts read by getSwitchLossPackage
     * and getSwitchDisconnect.
     */
    @Override
    public int getLossPackage() {
        return entity.getTotalLossPackage();
    }

    @Override
    public int getDisconnect() {
        return entity.getTotalDisconnect();
    }
}

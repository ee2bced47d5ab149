/*
 * Collects the inputs of one sizing calculation: a name, AC terminal count and type, AR and FW
 * choices with their counts, an EBG flag, one SwitchScene and a list of RoomScene entries. Callers
 * fill it through setters and read it back through getters, and it holds no logic of its own. The
 * nested enums map each branch-size choice and each price package to string resource ids, which
 * become display text only when a Context is passed in.
 */
package com.huawei.acceptance.modulewifitool.model;

import android.content.Context;

import com.huawei.acceptance.modulewifitool.R;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the SwitchScene, RoomScene and enum values it references must be serializable
 * too. No serialVersionUID is declared, so one is computed from the class shape.
 */
public class CalDetail implements Serializable {
    
    /**
     * 名称
     */
    private String name;
    /**
     * AC终端数
     */
    private int acTerminals;
    /**
     * 是否有AR
     */
    private boolean hasAR;
    /**
     * 分支规模
     */
    private String arType;
    /**
     * AR个数
     */
    private int arCount;
    /**
     * AR5G类型
     */
    private String ar5gType;
    /**
     * AR5G个数
     */
    private int ar5gCount;
    /**
     * 是否有FW
     */
    private boolean hasFW;
    /**
     * FWL类型
     */
    private String fwType = "Eudemon1000E-F25";
    /**
     * FWL个数
     */
    private int fwCount;
    /**
     * 是否EBG
     */
    private boolean isEBG;
    /**
     * AC设备类型
     */
    private String acType = "AirEngine 9700-M1";
    /**
     * 交换机场景
     */
    private SwitchScene switchList;
    /**
     * AP场景列表
     */
    private List<RoomScene> apList;
    
    public int getAcTerminals() {
        return acTerminals;
    }
    public String getAcType() {
        return acType;
    }
    public List<RoomScene> getApList() {
        return apList;
    }
    public int getAr5gCount() {
        return ar5gCount;
    }
    public String getAr5gType() {
        return ar5gType;
    }
    public int getArCount() {
        return arCount;
    }
    public String getArType() {
        return arType;
    }
    public int getFwCount() {
        return fwCount;
    }
    public String getFwType() {
        return fwType;
    }
    public String getName() {
        return name;
    }
    public SwitchScene getSwitchList() {
        return switchList;
    }
    public boolean isEBG() {
        return isEBG;
    }
    public boolean isHasAR() {
        return hasAR;
    }
    public void setAcTerminals(int acTerminals) {
        this.acTerminals = acTerminals;
    }
    public void setApList(List<RoomScene> apList) {
        this.apList = apList;
    }
    public void setAr5gCount(int ar5gCount) {
        this.ar5gCount = ar5gCount;
    }
    public void setAr5gType(String ar5gType) {
        this.ar5gType = ar5gType;
    }
    public void setArCount(int arCount) {
        this.arCount = arCount;
    }
    public void setArType(String arType) {
        this.arType = arType;
    }
    public void setEBG(boolean isEBG) {
        this.isEBG = isEBG;
    }
    public void setFwCount(int fwCount) {
        this.fwCount = fwCount;
    }
    public void setFwType(String fwType) {
        this.fwType = fwType;
    }
    public void setHasAR(boolean hasAR) {
        this.hasAR = hasAR;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setSwitchList(SwitchScene switchList) {
        this.switchList = switchList;
    }
    /**
     * Named hasFW rather than isHasFW, unlike the AR flag's accessor, so bean-style introspection
     * will not pair it with setHasFW as one property.
     */
    public boolean hasFW() {
        return hasFW;
    }
    public void setHasFW(boolean hasFW) {
        this.hasFW = hasFW;
    }

    /**
     * 分支规模分类。
     */
    public enum ARType {
        /**
         * Each constant pairs a string resource id for its display name with a fixed model string
         * returned by getType.
         */
        SOHO(R.string.soho_branch, "AR5510-L5T"),
        SMALL(R.string.small_branch, "AR5510-H10T1"),
        MEDIUM(R.string.medium_branch, "AR6510-L11T1X2"),
        MEDIUM_DUAL_POWER(R.string.medium_branch_dual_power, "AR6510-L5T4S4"),
        LARGE(R.string.medium_large_branches, "AR6500-10");

        /**
         * A string resource id, not text; getName resolves it.
         */
        int name;

        String type;

        ARType(int name, String type) {
            this.name = name;
            this.type = type;
        }

        /**
         * Resolves the name on each call, so the result follows the Context's current locale.
         */
        public String getName(Context mContext) {
            return mContext.getString(name);
        }

        public String getType() {
            return this.type;
        }
    }
    
    /**
     * 价格套餐。
     */
    public enum Package {
        /**
         * Each constant carries only the string resource id of its title.
         */
        ECONOMY_PRICE(R.string.economy_edition),
        EXPERIENCE_PRICEE(R.string.quality_edition),
        ASTEROID_ECONOMY_PRICEE(R.string.asteroid_economy_edition),
        ASTEROID_EXPERIENCE_PRICEE(R.string.asteroid_quality_edition);

        int title;

        Package(int title) {
            this.title = title;
        }

        /**
         * Looks up the title from the given Context each time; a null Context throws
         * NullPointerException.
         */
        public String getTitle(Context mContext) {
            return mContext.getString(title);
        }
    }
}

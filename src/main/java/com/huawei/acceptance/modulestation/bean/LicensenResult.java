/*
 * Holds one page of license records together with status counters, paging values and an error code
 * and message, as a plain bean filled by setters and read by getters. The outer object carries the
 * counters and paging values, and each element of data is a DataDTO. No field is computed from
 * another, so the counters, the paging values and the length of data agree only as far as whoever
 * fills the bean makes them.
 */
package com.huawei.acceptance.modulestation.bean;

import java.util.List;

public class LicensenResult {
    /**
     * The five counters arrears, expired, expiring, frozen and normal are primitive ints that read
     * 0 when never set, so a real 0 cannot be told apart from a value that was never filled in.
     */
    private int arrears;
    /**
     * Stays null until setData is called, so callers must handle null as well as an empty list
     * before iterating.
     */
    private List<DataDTO> data;
    /**
     * errcode is a String rather than a number, so checks against it need equals; == compares
     * references and can fail for equal text.
     */
    private String errcode;
    private String errmsg;
    private int expired;
    private int expiring;
    private int frozen;
    private int normal;
    /**
     * pageIndex, pageSize and totalRecords are stored exactly as given; nothing here derives a
     * page count or checks that data holds at most pageSize elements.
     */
    private int pageIndex;
    private int pageSize;
    private int totalRecords;

    public int getArrears() {
        return arrears;
    }

    /**
     * Returns the stored list reference itself, so any change a caller makes to the list also
     * changes this bean.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getExpired() {
        return expired;
    }

    public int getExpiring() {
        return expiring;
    }

    public int getFrozen() {
        return frozen;
    }

    public int getNormal() {
        return normal;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setArrears(int arrears) {
        this.arrears = arrears;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setExpiring(int expiring) {
        this.expiring = expiring;
    }

    public void setFrozen(int frozen) {
        this.frozen = frozen;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Static nested class, so entries can be created without an enclosing LicensenResult; each
     * instance is one element of the outer data list.
     */
    public static class DataDTO {
        /**
         * The time fields acitvationTime, expiredTime, fiscalTime and unavailableTime are plain
         * strings kept unparsed; any date parsing or format checking is left to callers.
         */
        private String acitvationTime;
        /**
         * The quantity ints are independent fields; none is derived here, so remainQuantity is not
         * recomputed from totalQuantity and usedQuantity.
         */
        private int deviceQuantity;
        private String expiredTime;
        private String fiscalTime;
        private String id;
        private int mode;
        private String name;
        /**
         * Typed as Object, so it may hold a value of any type or null; callers must test its
         * runtime type before casting.
         */
        private Object pkgType;
        private int purchaseQuantity;
        private int remainQuantity;
        private String status;
        private int totalQuantity;
        private String unavailableTime;
        private int usedQuantity;

        public String getAcitvationTime() {
            return acitvationTime;
        }

        public int getDeviceQuantity() {
            return deviceQuantity;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public String getFiscalTime() {
            return fiscalTime;
        }

        public String getId() {
            return id;
        }

        public int getMode() {
            return mode;
        }

        public String getName() {
            return name;
        }

        public Object getPkgType() {
            return pkgType;
        }

        public int getPurchaseQuantity() {
            return purchaseQuantity;
        }

        public int getRemainQuantity() {
            return remainQuantity;
        }

        public String getStatus() {
            return status;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public String getUnavailableTime() {
            return unavailableTime;
        }

        public int getUsedQuantity() {
            return usedQuantity;
        }

        public void setAcitvationTime(String acitvationTime) {
            this.acitvationTime = acitvationTime;
        }

        public void setDeviceQuantity(int deviceQuantity) {
            this.deviceQuantity = deviceQuantity;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setFiscalTime(String fiscalTime) {
            this.fiscalTime = fiscalTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPkgType(Object pkgType) {
            this.pkgType = pkgType;
        }

        public void setPurchaseQuantity(int purchaseQuantity) {
            this.purchaseQuantity = purchaseQuantity;
        }

        public void setRemainQuantity(int remainQuantity) {
            this.remainQuantity = remainQuantity;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public void setUnavailableTime(String unavailableTime) {
            this.unavailableTime = unavailableTime;
        }

        /**
         * Stores the value as given; negative values or values above totalQuantity are not
         * rejected.
         */
        public void setUsedQuantity(int usedQuantity) {
            this.usedQuantity = usedQuantity;
        }
    }
}

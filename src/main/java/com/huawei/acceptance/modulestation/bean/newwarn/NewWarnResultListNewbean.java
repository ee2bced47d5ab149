/*
 * Holds a nested result tree: the top level carries a command number, a content string, an error
 * code, an error message, a status and one ParametersBean. ParametersBean holds a list of DataBean
 * records, one ResultBean, a total and a version; each DataBean can hold one ExtParamsBean, and
 * ResultBean holds a list of LevelResultsBean entries. Every class is a plain mutable holder with
 * the implicit no-argument constructor, private fields and public accessors. No method reads or
 * checks another field, so fields can be set and read in any order, and nothing validates or
 * copies values beyond Java's own field defaults.
 */
package com.huawei.acceptance.modulestation.bean.newwarn;

import java.util.List;

/**
 * Root of the tree; int fields start at 0 and the others at null until set, so a 0 from
 * getErrorCode or getStatus cannot be told apart from a value never filled.
 */
public class NewWarnResultListNewbean {
    private int cmd;

    private String content;

    private int errorCode;

    /**
     * Typed Object rather than String, so it can hold any value, including a nested structure or
     * null; callers must check its runtime type before casting.
     */
    private Object errorMsg;

    /**
     * Only link to the nested data: every path to the record list and to the level results goes
     * through this field, which stays null until setParameters is called.
     */
    private ParametersBean parameters;

    private int status;

    public int getCmd() {
        return this.cmd;
    }

    public String getContent() {
        return this.content;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns the stored object unchanged, so a caller gets whatever runtime type was put in, or
     * null.
     */
    public Object getErrorMsg() {
        return this.errorMsg;
    }

    /**
     * May return null; check it before calling getData or getResult on the result, or those calls
     * throw NullPointerException.
     */
    public ParametersBean getParameters() {
        return this.parameters;
    }

    public int getStatus() {
        return this.status;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Stores the reference given, not a copy, so later changes made through the caller's
     * ParametersBean also show up through this bean.
     */
    public void setParameters(ParametersBean parameters) {
        this.parameters = parameters;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Groups the record list with its count, a version and a ResultBean; nothing here ties total
     * to data.size(), so with total 250 and a 50-entry list both values are simply kept as given,
     * and code that needs the overall count should read total rather than the list size.
     */
    public static class ParametersBean {
        /**
         * Null until set and may also be empty; code that loops over it must handle both cases
         * separately.
         */
        private List<DataBean> data;

        private ResultBean result;

        private int total;

        /**
         * An int here, while DataBean has its own version field as a String; the two are separate
         * and of different types.
         */
        private int version;

        /**
         * Returns the stored list itself, so a caller that adds to, removes from or clears it
         * changes this bean's contents; copy the list first if the bean must stay unchanged.
         */
        public List<DataBean> getData() {
            return this.data;
        }

        public ResultBean getResult() {
            return this.result;
        }

        /**
         * Reads 0 when never set, the same as a real total of zero.
         */
        public int getTotal() {
            return this.total;
        }

        public int getVersion() {
            return this.version;
        }

        /**
         * Keeps the caller's list rather than a copy, so later changes to that list are visible
         * through getData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * One record of the list, mixing String, int, long and untyped Object fields; seven fields
         * are Object (ackUtc, clearUtc, customsizeOpsMenu, departMent, location, meCategory,
         * workorderSystem) and accept values of any type, two are long, and the one boolean,
         * alarmSourceLink, is read through isAlarmSourceLink rather than a get method. Unset ints
         * read 0, the boolean reads false and the rest read null.
         */
        public static class DataBean {
            private String ackUser;

            /**
             * Object, unlike the String arriveUtc and firstOccurUtc, so its runtime type depends
             * on what was stored; test it with instanceof before treating it as text or as a
             * number.
             */
            private Object ackUtc;

            private int acked;

            private String additionalInformation;

            private String address;

            private String affectedService;

            /**
             * An int here, while ExtParamsBean has its own aggrCount as a String; neither setter
             * updates the other, so comparing them needs a conversion, e.g. Integer.parseInt("3")
             * to match an int 3.
             */
            private int aggrCount;

            private String aggrGroupId;

            private int aggrStatus;

            private String alarmDurationTime;

            private String alarmGroupId;

            private String alarmId;

            private String alarmName;

            /**
             * Defaults to false, so a record built without setAlarmSourceLink reads as false.
             */
            private boolean alarmSourceLink;

            private String arriveUtc;

            private String azoneName;

            private String backupStatus;

            private int category;

            private int clearCategory;

            private String clearType;

            private String clearUser;

            /**
             * Object like ackUtc, so it may hold a String, a number or null depending on what was
             * stored; check its type before use.
             */
            private Object clearUtc;

            private int cleared;

            private String comment;

            private String corrGroupId;

            private int count;

            /**
             * An int, while rootCsn, subCsn and subRootCsn are Strings; code that mixes them must
             * convert, e.g. Integer.toString(42) gives "42".
             */
            private int csn;

            private Object customsizeOpsMenu;

            private String dcId;

            private String dcName;

            private Object departMent;

            private String deviceType;

            private String deviceTypeId;

            private String domain;

            private String eventType;

            /**
             * Nested holder that stays null until setExtParams is called; getExtParams() needs a
             * null check before its getters are used.
             */
            private ExtParamsBean extParams;

            private String firstOccurUtc;

            private int identifier;

            private int invalidated;

            private String latestOccurUtc;

            private Object location;

            private String logicalRegionName;

            private String manufacturer;

            private String matchKey;

            private Object meCategory;

            private String meClassName;

            private String meDn;

            private String meName;

            private String meType;

            private int mergeGroupId;

            private String mergeKey;

            private int merged;

            private String moc;

            private String moi;

            private String nativeMeDn;

            private String nativeMoDn;

            private String occurTime;

            private String occurUtc;

            /**
             * A long rather than an int, so it holds values beyond the int range; 3,000,000,000
             * fits here, but casting it to int would wrap it to -1,294,967,296.
             */
            private long orgLatestOccurUtc;

            /**
             * Same long range as orgLatestOccurUtc, while occurUtc and latestOccurUtc are Strings;
             * these pairs are stored separately and nothing keeps them consistent with each other.
             */
            private long orgOccurUtc;

            private String originSystem;

            private String originSystemId;

            private String originSystemName;

            private String originSystemType;

            private String ownerUID;

            private String probableCause;

            private String productName;

            private int reasonId;

            private String region;

            private String regionId;

            private String resPoolName;

            private String rootCsn;

            private String ruleName;

            private String serviceAffectedType;

            /**
             * Plain int with no range check, so any value is kept, and an unset record reads 0.
             */
            private int severity;

            private String shardId;

            private String siteName;

            private int specialAlarmStatus;

            /**
             * Separate from the status field of the top-level class; both are ints defaulting to
             * 0, and setting one leaves the other unchanged.
             */
            private int status;

            private String subCsn;

            private String subRootCsn;

            private String tableId;

            private String tenant;

            private String tenantId;

            /**
             * ExtParamsBean also has a String thresholdInfo; the two are independent, and setting
             * one never changes the other.
             */
            private String thresholdInfo;

            private String timeStamp;

            private String userData;

            private String vdcId;

            private String vdcName;

            /**
             * A String here, while ParametersBean.version is an int; converting between them needs
             * Integer.parseInt or Integer.toString.
             */
            private String version;

            private String workOrderId;

            private String workOrderSender;

            private String workOrderStatus;

            private String workOrderUtc;

            /**
             * Spelled with a lower-case o, unlike workOrderId and the other workOrder fields, and
             * its accessors follow that spelling (getWorkorderSystem, setWorkorderSystem), so any
             * lookup by name must use it exactly.
             */
            private Object workorderSystem;

            public String getAckUser() {
                return this.ackUser;
            }

            public Object getAckUtc() {
                return this.ackUtc;
            }

            public int getAcked() {
                return this.acked;
            }

            public String getAdditionalInformation() {
                return this.additionalInformation;
            }

            public String getAddress() {
                return this.address;
            }

            public String getAffectedService() {
                return this.affectedService;
            }

            public int getAggrCount() {
                return this.aggrCount;
            }

            public String getAggrGroupId() {
                return this.aggrGroupId;
            }

            public int getAggrStatus() {
                return this.aggrStatus;
            }

            public String getAlarmDurationTime() {
                return this.alarmDurationTime;
            }

            public String getAlarmGroupId() {
                return this.alarmGroupId;
            }

            public String getAlarmId() {
                return this.alarmId;
            }

            public String getAlarmName() {
                return this.alarmName;
            }

            public String getArriveUtc() {
                return this.arriveUtc;
            }

            public String getAzoneName() {
                return this.azoneName;
            }

            public String getBackupStatus() {
                return this.backupStatus;
            }

            public int getCategory() {
                return this.category;
            }

            public int getClearCategory() {
                return this.clearCategory;
            }

            public String getClearType() {
                return this.clearType;
            }

            public String getClearUser() {
                return this.clearUser;
            }

            public Object getClearUtc() {
                return this.clearUtc;
            }

            public int getCleared() {
                return this.cleared;
            }

            public String getComment() {
                return this.comment;
            }

            public String getCorrGroupId() {
                return this.corrGroupId;
            }

            public int getCount() {
                return this.count;
            }

            public int getCsn() {
                return this.csn;
            }

            public Object getCustomsizeOpsMenu() {
                return this.customsizeOpsMenu;
            }

            public String getDcId() {
                return this.dcId;
            }

            public String getDcName() {
                return this.dcName;
            }

            public Object getDepartMent() {
                return this.departMent;
            }

            public String getDeviceType() {
                return this.deviceType;
            }

            public String getDeviceTypeId() {
                return this.deviceTypeId;
            }

            public String getDomain() {
                return this.domain;
            }

            public String getEventType() {
                return this.eventType;
            }

            /**
             * May return null; this is the only way into the ExtParamsBean values of a record.
             */
            public ExtParamsBean getExtParams() {
                return this.extParams;
            }

            public String getFirstOccurUtc() {
                return this.firstOccurUtc;
            }

            public int getIdentifier() {
                return this.identifier;
            }

            public int getInvalidated() {
                return this.invalidated;
            }

            public String getLatestOccurUtc() {
                return this.latestOccurUtc;
            }

            public Object getLocation() {
                return this.location;
            }

            public String getLogicalRegionName() {
                return this.logicalRegionName;
            }

            public String getManufacturer() {
                return this.manufacturer;
            }

            public String getMatchKey() {
                return this.matchKey;
            }

            public Object getMeCategory() {
                return this.meCategory;
            }

            public String getMeClassName() {
                return this.meClassName;
            }

            public String getMeDn() {
                return this.meDn;
            }

            public String getMeName() {
                return this.meName;
            }

            public String getMeType() {
                return this.meType;
            }

            public int getMergeGroupId() {
                return this.mergeGroupId;
            }

            public String getMergeKey() {
                return this.mergeKey;
            }

            public int getMerged() {
                return this.merged;
            }

            public String getMoc() {
                return this.moc;
            }

            public String getMoi() {
                return this.moi;
            }

            public String getNativeMeDn() {
                return this.nativeMeDn;
            }

            public String getNativeMoDn() {
                return this.nativeMoDn;
            }

            public String getOccurTime() {
                return this.occurTime;
            }

            public String getOccurUtc() {
                return this.occurUtc;
            }

            /**
             * Returns the full long; storing the result in an int would lose the high bits.
             */
            public long getOrgLatestOccurUtc() {
                return this.orgLatestOccurUtc;
            }

            public long getOrgOccurUtc() {
                return this.orgOccurUtc;
            }

            public String getOriginSystem() {
                return this.originSystem;
            }

            public String getOriginSystemId() {
                return this.originSystemId;
            }

            public String getOriginSystemName() {
                return this.originSystemName;
            }

            public String getOriginSystemType() {
                return this.originSystemType;
            }

            public String getOwnerUID() {
                return this.ownerUID;
            }

            public String getProbableCause() {
                return this.probableCause;
            }

            public String getProductName() {
                return this.productName;
            }

            public int getReasonId() {
                return this.reasonId;
            }

            public String getRegion() {
                return this.region;
            }

            public String getRegionId() {
                return this.regionId;
            }

            public String getResPoolName() {
                return this.resPoolName;
            }

            public String getRootCsn() {
                return this.rootCsn;
            }

            public String getRuleName() {
                return this.ruleName;
            }

            public String getServiceAffectedType() {
                return this.serviceAffectedType;
            }

            public int getSeverity() {
                return this.severity;
            }

            public String getShardId() {
                return this.shardId;
            }

            public String getSiteName() {
                return this.siteName;
            }

            public int getSpecialAlarmStatus() {
                return this.specialAlarmStatus;
            }

            public int getStatus() {
                return this.status;
            }

            public String getSubCsn() {
                return this.subCsn;
            }

            public String getSubRootCsn() {
                return this.subRootCsn;
            }

            public String getTableId() {
                return this.tableId;
            }

            public String getTenant() {
                return this.tenant;
            }

            public String getTenantId() {
                return this.tenantId;
            }

            public String getThresholdInfo() {
                return this.thresholdInfo;
            }

            public String getTimeStamp() {
                return this.timeStamp;
            }

            public String getUserData() {
                return this.userData;
            }

            public String getVdcId() {
                return this.vdcId;
            }

            public String getVdcName() {
                return this.vdcName;
            }

            public String getVersion() {
                return this.version;
            }

            public String getWorkOrderId() {
                return this.workOrderId;
            }

            public String getWorkOrderSender() {
                return this.workOrderSender;
            }

            public String getWorkOrderStatus() {
                return this.workOrderStatus;
            }

            public String getWorkOrderUtc() {
                return this.workOrderUtc;
            }

            public Object getWorkorderSystem() {
                return this.workorderSystem;
            }

            /**
             * The only boolean accessor in DataBean, hence the is prefix instead of get; returns
             * false when never set.
             */
            public boolean isAlarmSourceLink() {
                return this.alarmSourceLink;
            }

            public void setAckUser(String ackUser) {
                this.ackUser = ackUser;
            }

            /**
             * Accepts any Object, so the stored value's type is whatever the caller passed.
             */
            public void setAckUtc(Object ackUtc) {
                this.ackUtc = ackUtc;
            }

            public void setAcked(int acked) {
                this.acked = acked;
            }

            public void setAdditionalInformation(String additionalInformation) {
                this.additionalInformation = additionalInformation;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAffectedService(String affectedService) {
                this.affectedService = affectedService;
            }

            public void setAggrCount(int aggrCount) {
                this.aggrCount = aggrCount;
            }

            public void setAggrGroupId(String aggrGroupId) {
                this.aggrGroupId = aggrGroupId;
            }

            public void setAggrStatus(int aggrStatus) {
                this.aggrStatus = aggrStatus;
            }

            public void setAlarmDurationTime(String alarmDurationTime) {
                this.alarmDurationTime = alarmDurationTime;
            }

            public void setAlarmGroupId(String alarmGroupId) {
                this.alarmGroupId = alarmGroupId;
            }

            public void setAlarmId(String alarmId) {
                this.alarmId = alarmId;
            }

            public void setAlarmName(String alarmName) {
                this.alarmName = alarmName;
            }

            public void setAlarmSourceLink(boolean alarmSourceLink) {
                this.alarmSourceLink = alarmSourceLink;
            }

            public void setArriveUtc(String arriveUtc) {
                this.arriveUtc = arriveUtc;
            }

            public void setAzoneName(String azoneName) {
                this.azoneName = azoneName;
            }

            public void setBackupStatus(String backupStatus) {
                this.backupStatus = backupStatus;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public void setClearCategory(int clearCategory) {
                this.clearCategory = clearCategory;
            }

            public void setClearType(String clearType) {
                this.clearType = clearType;
            }

            public void setClearUser(String clearUser) {
                this.clearUser = clearUser;
            }

            public void setClearUtc(Object clearUtc) {
                this.clearUtc = clearUtc;
            }

            public void setCleared(int cleared) {
                this.cleared = cleared;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCorrGroupId(String corrGroupId) {
                this.corrGroupId = corrGroupId;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setCsn(int csn) {
                this.csn = csn;
            }

            public void setCustomsizeOpsMenu(Object customsizeOpsMenu) {
                this.customsizeOpsMenu = customsizeOpsMenu;
            }

            public void setDcId(String dcId) {
                this.dcId = dcId;
            }

            public void setDcName(String dcName) {
                this.dcName = dcName;
            }

            public void setDepartMent(Object departMent) {
                this.departMent = departMent;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setDeviceTypeId(String deviceTypeId) {
                this.deviceTypeId = deviceTypeId;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setEventType(String eventType) {
                this.eventType = eventType;
            }

            /**
             * Stores the reference, not a copy, so changes made later through the caller's
             * ExtParamsBean show up in this record.
             */
            public void setExtParams(ExtParamsBean extParams) {
                this.extParams = extParams;
            }

            public void setFirstOccurUtc(String firstOccurUtc) {
                this.firstOccurUtc = firstOccurUtc;
            }

            public void setIdentifier(int identifier) {
                this.identifier = identifier;
            }

            public void setInvalidated(int invalidated) {
                this.invalidated = invalidated;
            }

            public void setLatestOccurUtc(String latestOccurUtc) {
                this.latestOccurUtc = latestOccurUtc;
            }

            public void setLocation(Object location) {
                this.location = location;
            }

            public void setLogicalRegionName(String logicalRegionName) {
                this.logicalRegionName = logicalRegionName;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public void setMatchKey(String matchKey) {
                this.matchKey = matchKey;
            }

            public void setMeCategory(Object meCategory) {
                this.meCategory = meCategory;
            }

            public void setMeClassName(String meClassName) {
                this.meClassName = meClassName;
            }

            public void setMeDn(String meDn) {
                this.meDn = meDn;
            }

            public void setMeName(String meName) {
                this.meName = meName;
            }

            public void setMeType(String meType) {
                this.meType = meType;
            }

            public void setMergeGroupId(int mergeGroupId) {
                this.mergeGroupId = mergeGroupId;
            }

            public void setMergeKey(String mergeKey) {
                this.mergeKey = mergeKey;
            }

            public void setMerged(int merged) {
                this.merged = merged;
            }

            public void setMoc(String moc) {
                this.moc = moc;
            }

            public void setMoi(String moi) {
                this.moi = moi;
            }

            public void setNativeMeDn(String nativeMeDn) {
                this.nativeMeDn = nativeMeDn;
            }

            public void setNativeMoDn(String nativeMoDn) {
                this.nativeMoDn = nativeMoDn;
            }

            public void setOccurTime(String occurTime) {
                this.occurTime = occurTime;
            }

            public void setOccurUtc(String occurUtc) {
                this.occurUtc = occurUtc;
            }

            public void setOrgLatestOccurUtc(long orgLatestOccurUtc) {
                this.orgLatestOccurUtc = orgLatestOccurUtc;
            }

            public void setOrgOccurUtc(long orgOccurUtc) {
                this.orgOccurUtc = orgOccurUtc;
            }

            public void setOriginSystem(String originSystem) {
                this.originSystem = originSystem;
            }

            public void setOriginSystemId(String originSystemId) {
                this.originSystemId = originSystemId;
            }

            public void setOriginSystemName(String originSystemName) {
                this.originSystemName = originSystemName;
            }

            public void setOriginSystemType(String originSystemType) {
                this.originSystemType = originSystemType;
            }

            public void setOwnerUID(String ownerUID) {
                this.ownerUID = ownerUID;
            }

            public void setProbableCause(String probableCause) {
                this.probableCause = probableCause;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setReasonId(int reasonId) {
                this.reasonId = reasonId;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public void setResPoolName(String resPoolName) {
                this.resPoolName = resPoolName;
            }

            public void setRootCsn(String rootCsn) {
                this.rootCsn = rootCsn;
            }

            public void setRuleName(String ruleName) {
                this.ruleName = ruleName;
            }

            public void setServiceAffectedType(String serviceAffectedType) {
                this.serviceAffectedType = serviceAffectedType;
            }

            public void setSeverity(int severity) {
                this.severity = severity;
            }

            public void setShardId(String shardId) {
                this.shardId = shardId;
            }

            public void setSiteName(String siteName) {
                this.siteName = siteName;
            }

            public void setSpecialAlarmStatus(int specialAlarmStatus) {
                this.specialAlarmStatus = specialAlarmStatus;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubCsn(String subCsn) {
                this.subCsn = subCsn;
            }

            public void setSubRootCsn(String subRootCsn) {
                this.subRootCsn = subRootCsn;
            }

            public void setTableId(String tableId) {
                this.tableId = tableId;
            }

            public void setTenant(String tenant) {
                this.tenant = tenant;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public void setThresholdInfo(String thresholdInfo) {
                this.thresholdInfo = thresholdInfo;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }

            public void setUserData(String userData) {
                this.userData = userData;
            }

            public void setVdcId(String vdcId) {
                this.vdcId = vdcId;
            }

            public void setVdcName(String vdcName) {
                this.vdcName = vdcName;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setWorkOrderId(String workOrderId) {
                this.workOrderId = workOrderId;
            }

            public void setWorkOrderSender(String workOrderSender) {
                this.workOrderSender = workOrderSender;
            }

            public void setWorkOrderStatus(String workOrderStatus) {
                this.workOrderStatus = workOrderStatus;
            }

            public void setWorkOrderUtc(String workOrderUtc) {
                this.workOrderUtc = workOrderUtc;
            }

            public void setWorkorderSystem(Object workorderSystem) {
                this.workorderSystem = workorderSystem;
            }

            /**
             * Every field is a String, including counts such as aggrCount and toggleCount, so
             * numeric use needs parsing: Integer.parseInt("5") gives 5, while a null or
             * non-numeric value makes parseInt throw NumberFormatException.
             */
            public static class ExtParamsBean {
                private String aggrCount;

                private String clearArriveUtc;

                private String commonEsn;

                private String nceGroupName;

                private String newlyVersion;

                private String thresholdInfo;

                private String toggleCount;

                private String toggleStatus;

                /**
                 * Returns the text as stored, e.g. "5", not a number; parse it before arithmetic.
                 */
                public String getAggrCount() {
                    return this.aggrCount;
                }

                public String getClearArriveUtc() {
                    return this.clearArriveUtc;
                }

                public String getCommonEsn() {
                    return this.commonEsn;
                }

                public String getNceGroupName() {
                    return this.nceGroupName;
                }

                public String getNewlyVersion() {
                    return this.newlyVersion;
                }

                public String getThresholdInfo() {
                    return this.thresholdInfo;
                }

                public String getToggleCount() {
                    return this.toggleCount;
                }

                public String getToggleStatus() {
                    return this.toggleStatus;
                }

                public void setAggrCount(String aggrCount) {
                    this.aggrCount = aggrCount;
                }

                public void setClearArriveUtc(String clearArriveUtc) {
                    this.clearArriveUtc = clearArriveUtc;
                }

                public void setCommonEsn(String commonEsn) {
                    this.commonEsn = commonEsn;
                }

                public void setNceGroupName(String nceGroupName) {
                    this.nceGroupName = nceGroupName;
                }

                public void setNewlyVersion(String newlyVersion) {
                    this.newlyVersion = newlyVersion;
                }

                public void setThresholdInfo(String thresholdInfo) {
                    this.thresholdInfo = thresholdInfo;
                }

                public void setToggleCount(String toggleCount) {
                    this.toggleCount = toggleCount;
                }

                public void setToggleStatus(String toggleStatus) {
                    this.toggleStatus = toggleStatus;
                }
            }
        }

        /**
         * Holds an int cleared, a String jobId and a list of LevelResultsBean; cleared here
         * belongs to this result object and is separate from DataBean.cleared, and levelResults
         * stays null until set.
         */
        public static class ResultBean {
            private int cleared;

            private String jobId;

            /**
             * Stored as given, so order and duplicates are kept; nothing prevents two entries with
             * the same level.
             */
            private List<LevelResultsBean> levelResults;

            public int getCleared() {
                return this.cleared;
            }

            public String getJobId() {
                return this.jobId;
            }

            /**
             * Returns the stored list itself, or null if it was never set; modifying it changes
             * this bean.
             */
            public List<LevelResultsBean> getLevelResults() {
                return this.levelResults;
            }

            public void setCleared(int cleared) {
                this.cleared = cleared;
            }

            public void setJobId(String jobId) {
                this.jobId = jobId;
            }

            /**
             * Keeps the caller's list rather than a copy, so later additions to that list appear
             * here.
             */
            public void setLevelResults(List<LevelResultsBean> levelResults) {
                this.levelResults = levelResults;
            }

            /**
             * Pairs an int level with an int value and two flags; an entry built without setters
             * reads level 0, value 0, and false for both flags.
             */
            public static class LevelResultsBean {
                private int level;

                private int value;

                private boolean willFlash;

                private boolean willSound;

                public int getLevel() {
                    return this.level;
                }

                public int getValue() {
                    return this.value;
                }

                /**
                 * Boolean accessor with the is prefix; false when never set.
                 */
                public boolean isWillFlash() {
                    return this.willFlash;
                }

                public boolean isWillSound() {
                    return this.willSound;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setValue(int value) {
                    this.value = value;
                }

                public void setWillFlash(boolean willFlash) {
                    this.willFlash = willFlash;
                }

                public void setWillSound(boolean willSound) {
                    this.willSound = willSound;
                }
            }
        }
    }
}

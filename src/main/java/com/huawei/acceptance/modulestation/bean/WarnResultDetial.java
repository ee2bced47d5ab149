/*
 * Models a nested reply as plain mutable beans laid out for Gson, so each field name, or the
 * @SerializedName value where one is given, is the JSON key it maps to. The top object holds a
 * command code, text content, a status and one ParametersBean. That bean holds a list of Integer
 * csns, an error code, an OperationRightsBean and a list of DataBean records, and each DataBean
 * may carry one ExtParamsBean and a list of OperationExtListBean entries. Getters hand back the
 * stored references and setters overwrite them, with no validation or copying, so callers share
 * whatever lists and nested beans the tree holds. A key absent from the input leaves its field at
 * the Java default: 0, false or null.
 */
package com.huawei.acceptance.modulestation.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * When Gson builds this, it uses the implicit no-argument constructor and sets the private fields
 * directly by reflection, so the setters are not called during parsing and any logic added to them
 * would be bypassed on decode.
 */
public class WarnResultDetial {

    /**
     * A primitive int, so a missing or null cmd key reads as 0, and a caller cannot tell that
     * apart from an explicit 0; the same holds for status below.
     */
    private int cmd;
    private String content;
    /**
     * Stays null when the input has no parameters object, so code reaching into csns, data or
     * operationRights must check this first or it fails with a NullPointerException.
     */
    private ParametersBean parameters;
    /**
     * Separate from DataBean.status and ParametersBean.errorCode; these are three distinct ints,
     * and nothing here links or compares them.
     */
    private int status;

    public int getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the same ParametersBean instance the tree holds, so edits made through it change
     * this object.
     */
    public ParametersBean getParameters() {
        return parameters;
    }

    public int getStatus() {
        return status;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Replaces the whole nested bean; with default Gson settings, a null set here is left out of
     * the JSON on serialization rather than written as null.
     */
    public void setParameters(ParametersBean parameters) {
        this.parameters = parameters;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static, so Gson and callers can create it without an instance of the enclosing class; it
     * groups everything read from the parameters key.
     */
    public static class ParametersBean {
        /**
         * The elements are boxed Integers, so a JSON null inside the array becomes a null entry,
         * and unboxing that entry to int throws a NullPointerException; an absent key leaves the
         * list itself null rather than empty.
         */
        private List<Integer> csns;
        /**
         * Each JSON object in the data array becomes one DataBean, in array order; for a List
         * field, Gson fills an ArrayList by default.
         */
        private List<DataBean> data;
        /**
         * Defaults to 0 when the key is missing, which reads the same as a reply that sends 0.
         */
        private int errorCode;
        /**
         * Null when the key is absent, so a null here and a false alarmOperation flag are
         * different states that callers must handle separately.
         */
        private OperationRightsBean operationRights;

        public List<Integer> getCsns() {
            return csns;
        }

        /**
         * Hands back the stored list itself, so adding or removing records through the returned
         * reference changes this bean's contents.
         */
        public List<DataBean> getData() {
            return data;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public OperationRightsBean getOperationRights() {
            return operationRights;
        }

        public void setCsns(List<Integer> csns) {
            this.csns = csns;
        }

        /**
         * Stores the caller's list without copying, so later changes the caller makes to that list
         * show up here.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setOperationRights(OperationRightsBean operationRights) {
            this.operationRights = operationRights;
        }

        /**
         * One flat record per entry of the data array: String fields keep the input text as is,
         * int and long fields hold the parsed number, and no field is checked against another.
         */
        public static class DataBean {
            private String ackUser;
            private String ackUtc;
            private int acked;
            private String additionalInformation;
            private String address;
            private String affectedService;
            private int aggrCount;
            private String aggrGroupId;
            private int aggrStatus;
            private String alarmDurationTime;
            private String alarmGroupId;
            private String alarmId;
            private String alarmName;
            /**
             * The only boolean in this record, so its getter is isAlarmSourceLink rather than a
             * get-prefixed name; a missing key leaves it false.
             */
            private boolean alarmSourceLink;
            /**
             * In this record, every time-like field except orgLatestOccurUtc and orgOccurUtc is a
             * String, so no format is enforced, and comparing two of them orders them as text, not
             * as instants.
             */
            private String arriveUtc;
            private String azoneName;
            private String backupStatus;
            private int category;
            private int clearCategory;
            private String clearTime;
            private String clearType;
            private String clearUser;
            private String clearUtc;
            private int cleared;
            private String comment;
            private String corrGroupId;
            /**
             * count and the other int fields take 0 when absent; a JSON number with a fraction, or
             * one outside the int range, makes Gson throw during parsing rather than truncate the
             * value.
             */
            private int count;
            /**
             * A single int here, while ParametersBean carries csns as a list of Integer and
             * rootCsn, subCsn and subRootCsn below are Strings, so comparing this value with those
             * needs a conversion first.
             */
            private int csn;
            /**
             * Declared as Object, so with default Gson settings it receives whatever JSON shape
             * arrives: a String, a Double for any number, a Boolean, a List or a Map; a cast needs
             * a check of the runtime type first.
             */
            private Object customsizeOpsMenu;
            private String dcId;
            private String dcName;
            private String departMent;
            private String domain;
            private String eventType;
            /**
             * Null when the input has no extParams object; ExtParamsBean holds the two fields
             * whose JSON keys differ from their Java names.
             */
            private ExtParamsBean extParams;
            private String firstOccurUtc;
            private int identifier;
            private int invalidated;
            private String latestOccurUtc;
            /**
             * Like the other Object fields in this record, this keeps Gson's generic form, so a
             * JSON number comes back as a Double and an integer 7 reads as 7.0.
             */
            private Object location;
            private String logicalRegionName;
            private String manufacturer;
            private String matchKey;
            private Object meCategory;
            private Object meClassName;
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
             * Null when the key is absent; otherwise holds one OperationExtListBean per array
             * element, in the same order.
             */
            private List<OperationExtListBean> operationExtList;
            /**
             * One of the two long fields here: a value such as 3000000000 is above
             * Integer.MAX_VALUE (2147483647) yet fits in a long.
             */
            private long orgLatestOccurUtc;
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
             * An int with no range check, so any value the input carries is stored, and a missing
             * key gives 0.
             */
            private int severity;
            private String shardId;
            private int specialAlarmStatus;
            private int status;
            private String subCsn;
            private String subRootCsn;
            private String tenant;
            private String tenantId;
            /**
             * Also Object: a JSON null or missing key leaves it null, while a JSON object arrives
             * as a Map keyed by its member names.
             */
            private Object thresholdInfo;
            private String timeStamp;
            /**
             * Handled like thresholdInfo; on serialization, Gson writes whatever runtime value is
             * stored here.
             */
            private Object userData;
            private String vdcId;
            private String vdcName;
            private String version;
            private String workOrderId;
            private String workOrderSender;
            private String workOrderStatus;
            private String workOrderUtc;
            /**
             * Gson matches JSON keys to field names case-sensitively, so this field reads the key
             * workorderSystem with a lower-case o, not workOrderSystem.
             */
            private Object workorderSystem;

            /**
             * The getters from here to isAlarmSourceLink return the stored values directly, and
             * for the Object and List fields that means the shared reference, not a copy.
             */
            public String getAckUser() {
                return ackUser;
            }

            public String getAckUtc() {
                return ackUtc;
            }

            public int getAcked() {
                return acked;
            }

            public String getAdditionalInformation() {
                return additionalInformation;
            }

            public String getAddress() {
                return address;
            }

            public String getAffectedService() {
                return affectedService;
            }

            public int getAggrCount() {
                return aggrCount;
            }

            public String getAggrGroupId() {
                return aggrGroupId;
            }

            public int getAggrStatus() {
                return aggrStatus;
            }

            public String getAlarmDurationTime() {
                return alarmDurationTime;
            }

            public String getAlarmGroupId() {
                return alarmGroupId;
            }

            public String getAlarmId() {
                return alarmId;
            }

            public String getAlarmName() {
                return alarmName;
            }

            public String getArriveUtc() {
                return arriveUtc;
            }

            public String getAzoneName() {
                return azoneName;
            }

            public String getBackupStatus() {
                return backupStatus;
            }

            public int getCategory() {
                return category;
            }

            public int getClearCategory() {
                return clearCategory;
            }

            public String getClearTime() {
                return clearTime;
            }

            public String getClearType() {
                return clearType;
            }

            public String getClearUser() {
                return clearUser;
            }

            public String getClearUtc() {
                return clearUtc;
            }

            public int getCleared() {
                return cleared;
            }

            public String getComment() {
                return comment;
            }

            public String getCorrGroupId() {
                return corrGroupId;
            }

            public int getCount() {
                return count;
            }

            public int getCsn() {
                return csn;
            }

            public Object getCustomsizeOpsMenu() {
                return customsizeOpsMenu;
            }

            public String getDcId() {
                return dcId;
            }

            public String getDcName() {
                return dcName;
            }

            public String getDepartMent() {
                return departMent;
            }

            public String getDomain() {
                return domain;
            }

            public String getEventType() {
                return eventType;
            }

            /**
             * Returns the nested bean or null; no empty default is created.
             */
            public ExtParamsBean getExtParams() {
                return extParams;
            }

            public String getFirstOccurUtc() {
                return firstOccurUtc;
            }

            public int getIdentifier() {
                return identifier;
            }

            public int getInvalidated() {
                return invalidated;
            }

            public String getLatestOccurUtc() {
                return latestOccurUtc;
            }

            public Object getLocation() {
                return location;
            }

            public String getLogicalRegionName() {
                return logicalRegionName;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public String getMatchKey() {
                return matchKey;
            }

            public Object getMeCategory() {
                return meCategory;
            }

            public Object getMeClassName() {
                return meClassName;
            }

            public String getMeDn() {
                return meDn;
            }

            public String getMeName() {
                return meName;
            }

            public String getMeType() {
                return meType;
            }

            public int getMergeGroupId() {
                return mergeGroupId;
            }

            public String getMergeKey() {
                return mergeKey;
            }

            public int getMerged() {
                return merged;
            }

            public String getMoc() {
                return moc;
            }

            public String getMoi() {
                return moi;
            }

            public String getNativeMeDn() {
                return nativeMeDn;
            }

            public String getNativeMoDn() {
                return nativeMoDn;
            }

            public String getOccurTime() {
                return occurTime;
            }

            public String getOccurUtc() {
                return occurUtc;
            }

            /**
             * The result may be null as well as empty, so callers iterating it should check for
             * null first.
             */
            public List<OperationExtListBean> getOperationExtList() {
                return operationExtList;
            }

            /**
             * Returns the long exactly as stored; no unit or time-zone conversion happens here.
             */
            public long getOrgLatestOccurUtc() {
                return orgLatestOccurUtc;
            }

            public long getOrgOccurUtc() {
                return orgOccurUtc;
            }

            public String getOriginSystem() {
                return originSystem;
            }

            public String getOriginSystemId() {
                return originSystemId;
            }

            public String getOriginSystemName() {
                return originSystemName;
            }

            public String getOriginSystemType() {
                return originSystemType;
            }

            public String getOwnerUID() {
                return ownerUID;
            }

            public String getProbableCause() {
                return probableCause;
            }

            public String getProductName() {
                return productName;
            }

            public int getReasonId() {
                return reasonId;
            }

            public String getRegion() {
                return region;
            }

            public String getRegionId() {
                return regionId;
            }

            public String getResPoolName() {
                return resPoolName;
            }

            public String getRootCsn() {
                return rootCsn;
            }

            public String getRuleName() {
                return ruleName;
            }

            public String getServiceAffectedType() {
                return serviceAffectedType;
            }

            public int getSeverity() {
                return severity;
            }

            public String getShardId() {
                return shardId;
            }

            public int getSpecialAlarmStatus() {
                return specialAlarmStatus;
            }

            public int getStatus() {
                return status;
            }

            public String getSubCsn() {
                return subCsn;
            }

            public String getSubRootCsn() {
                return subRootCsn;
            }

            public String getTenant() {
                return tenant;
            }

            public String getTenantId() {
                return tenantId;
            }

            public Object getThresholdInfo() {
                return thresholdInfo;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public Object getUserData() {
                return userData;
            }

            public String getVdcId() {
                return vdcId;
            }

            public String getVdcName() {
                return vdcName;
            }

            public String getVersion() {
                return version;
            }

            public String getWorkOrderId() {
                return workOrderId;
            }

            public String getWorkOrderSender() {
                return workOrderSender;
            }

            public String getWorkOrderStatus() {
                return workOrderStatus;
            }

            public String getWorkOrderUtc() {
                return workOrderUtc;
            }

            public Object getWorkorderSystem() {
                return workorderSystem;
            }

            /**
             * Returns false both when the input sent false and when the key was missing.
             */
            public boolean isAlarmSourceLink() {
                return alarmSourceLink;
            }

            /**
             * The setters from here to setWorkorderSystem assign the argument with no check, so
             * null, empty or out-of-range values are stored as given.
             */
            public void setAckUser(String ackUser) {
                this.ackUser = ackUser;
            }

            public void setAckUtc(String ackUtc) {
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

            public void setClearTime(String clearTime) {
                this.clearTime = clearTime;
            }

            public void setClearType(String clearType) {
                this.clearType = clearType;
            }

            public void setClearUser(String clearUser) {
                this.clearUser = clearUser;
            }

            public void setClearUtc(String clearUtc) {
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

            /**
             * Accepts any int, and a negative value is stored as is.
             */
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

            public void setDepartMent(String departMent) {
                this.departMent = departMent;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setEventType(String eventType) {
                this.eventType = eventType;
            }

            /**
             * Replaces the nested bean; passing null removes it, and with default Gson settings
             * that drops the extParams key from the output.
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

            public void setMeClassName(Object meClassName) {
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

            /**
             * Stores the given list reference, so the caller and this record share one list.
             */
            public void setOperationExtList(List<OperationExtListBean> operationExtList) {
                this.operationExtList = operationExtList;
            }

            /**
             * Takes a long, so an int argument widens implicitly without loss.
             */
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

            public void setTenant(String tenant) {
                this.tenant = tenant;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public void setThresholdInfo(Object thresholdInfo) {
                this.thresholdInfo = thresholdInfo;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }

            public void setUserData(Object userData) {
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

            /**
             * Accepts any object; what Gson writes for it on serialization depends on the runtime
             * type stored, not on the declared Object type.
             */
            public void setWorkorderSystem(Object workorderSystem) {
                this.workorderSystem = workorderSystem;
            }

            /**
             * Holds the five String values of one entry in operationExtList; each starts null and
             * stays null for any key that entry omits.
             */
            public static class OperationExtListBean {
                private String actionType;
                /**
                 * The field name iconURL, with URL in upper case, is the exact JSON key Gson looks
                 * for, so a key spelled iconUrl would not fill it.
                 */
                private String iconURL;
                private String id;
                private String name;
                private String tip;

                /**
                 * The getters and setters in this bean are plain pass-throughs, with no trimming
                 * or defaulting.
                 */
                public String getActionType() {
                    return actionType;
                }

                public String getIconURL() {
                    return iconURL;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getTip() {
                    return tip;
                }

                public void setActionType(String actionType) {
                    this.actionType = actionType;
                }

                public void setIconURL(String iconURL) {
                    this.iconURL = iconURL;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setTip(String tip) {
                    this.tip = tip;
                }
            }

            /**
             * Collects the extParams object of one DataBean, mixing String fields with Object
             * fields that keep whatever JSON shape arrives.
             */
            public static class ExtParamsBean {
                /**
                 * A String, unlike the int aggrCount on DataBean, so a JSON number such as 3 is
                 * kept as the text "3" and must be parsed before arithmetic.
                 */
                private String aggrCount;
                /**
                 * Object, so a numeric value arrives as a Double and a text value as a String;
                 * callers must check which one they have before use.
                 */
                private Object clearArriveUtc;
                /**
                 * Gson reads and writes this field under the key common_esn rather than the field
                 * name, so renaming the Java field leaves the JSON key unchanged, but editing the
                 * annotation changes it.
                 */
                @SerializedName("common_esn")
                private String commonEsn;
                /**
                 * Mapped like commonEsn: the JSON key is nce_groupName, taken from the annotation,
                 * while Java code uses the field name.
                 */
                @SerializedName("nce_groupName")
                private String nceGroupName;
                /**
                 * newlyVersion, toggleCount and toggleStatus are all Object, so a count sent as 2
                 * reads back as the Double 2.0 under default Gson settings.
                 */
                private Object newlyVersion;
                private Object toggleCount;
                private Object toggleStatus;

                public String getAggrCount() {
                    return aggrCount;
                }

                public Object getClearArriveUtc() {
                    return clearArriveUtc;
                }

                /**
                 * Returns the value read from the common_esn key, or null when that key was
                 * absent.
                 */
                public String getCommonEsn() {
                    return commonEsn;
                }

                public String getNceGroupName() {
                    return nceGroupName;
                }

                public Object getNewlyVersion() {
                    return newlyVersion;
                }

                public Object getToggleCount() {
                    return toggleCount;
                }

                public Object getToggleStatus() {
                    return toggleStatus;
                }

                /**
                 * Stores the text as given, with no check that it holds digits.
                 */
                public void setAggrCount(String aggrCount) {
                    this.aggrCount = aggrCount;
                }

                public void setClearArriveUtc(Object clearArriveUtc) {
                    this.clearArriveUtc = clearArriveUtc;
                }

                public void setCommonEsn(String commonEsn) {
                    this.commonEsn = commonEsn;
                }

                public void setNceGroupName(String nceGroupName) {
                    this.nceGroupName = nceGroupName;
                }

                public void setNewlyVersion(Object newlyVersion) {
                    this.newlyVersion = newlyVersion;
                }

                public void setToggleCount(Object toggleCount) {
                    this.toggleCount = toggleCount;
                }

                public void setToggleStatus(Object toggleStatus) {
                    this.toggleStatus = toggleStatus;
                }
            }
        }

        /**
         * Wraps the single boolean read from the operationRights object.
         */
        public static class OperationRightsBean {
            /**
             * False both when the key is missing and when the input sends false, since the
             * primitive has no null state.
             */
            private boolean alarmOperation;

            public boolean isAlarmOperation() {
                return alarmOperation;
            }

            /**
             * Setting it changes only this bean; nothing here passes the flag on to the records in
             * data.
             */
            public void setAlarmOperation(boolean alarmOperation) {
                this.alarmOperation = alarmOperation;
            }
        }
    }
}

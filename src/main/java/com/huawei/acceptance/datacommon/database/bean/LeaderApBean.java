/*
 * Holds one leader AP deployment record, both as an ORMLite row in the "leaderap" table and as an
 * Android Parcelable that can be passed between components. Five password fields are kept
 * encrypted. Their setters pass the value through SecureKeyStore.encryptString before storing it,
 * and their getters decrypt on every read, so the database column and the Parcel both carry the
 * encrypted text. status, curConnnectWifi, isLite and leaderAPMode have no column and survive only
 * through the Parcel. writeToParcel and the Parcel constructor must handle the same fields in
 * exactly the same order and with the same types.
 */
package com.huawei.acceptance.datacommon.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.SecureKeyStore;

@DatabaseTable(tableName = "leaderap")
public class LeaderApBean implements Parcelable {
    /**
     * Connection mode of the leader AP, parcelled by its ordinal, so reordering or inserting
     * constants changes how already written parcels decode.
     */
    public enum LeaderAPMode implements Parcelable {
        DHCP, GATEWAY_PPPOE, GATEWAY_DHCP, GATEWAY_STATIC;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written, and createFromParcel maps it back through values().
            dest.writeInt(ordinal());
        }

        public static final Creator<LeaderAPMode> CREATOR = new Creator<LeaderAPMode>() {
            @Override
            public LeaderAPMode createFromParcel(Parcel source) {
                // With four constants, any int outside 0..3 throws ArrayIndexOutOfBoundsException,
                // and there is no fallback mode.
                return values()[source.readInt()];
            }

            @Override
            public LeaderAPMode[] newArray(int size) {
                return new LeaderAPMode[size];
            }
        };
    }

    /**
     * Parcel encoding of isLite: true is written as 1 and false as 0, and on reading only exactly
     * 1 gives true.
     */
    private static final int LITE_TYPE = 1;

    /**
     * Assigned by the database when the row is inserted, and stays 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(canBeNull = false, columnName = "mac")
    private String mac = "";

    @DatabaseField(columnName = "leader_ap_macs")
    private String leaderApMacs = "";

    @DatabaseField(canBeNull = false, columnName = "ap_type")
    private String apType = "";

    @DatabaseField(canBeNull = false, columnName = "ap_name")
    private String apName = "";

    @DatabaseField(canBeNull = false, columnName = "business_ssid")
    private String businessSsid = "";

    /**
     * managerSsid, wifiPwd, admin and adminPwd have no initializer, so they are null in a new bean
     * even though their columns are declared non-null, and each must be set before the row is
     * saved.
     */
    @DatabaseField(canBeNull = false, columnName = "manager_ssid")
    private String managerSsid;

    /**
     * Holds the encrypted text. Go through getWifiPwd and setWifiPwd, which decrypt and encrypt,
     * rather than using this field as plaintext.
     */
    @DatabaseField(canBeNull = false, columnName = "wifi_pwd")
    private String wifiPwd;

    @DatabaseField(canBeNull = false, columnName = "admin")
    private String admin;

    @DatabaseField(canBeNull = false, columnName = "admin_pwd")
    private String adminPwd;

    @DatabaseField(canBeNull = false, columnName = "time")
    private long time;

    @DatabaseField(canBeNull = false, columnName = "ap_room")
    private String roomName = "";

    /**
     * Stored as an int flag and returned unchanged by isFinsh.
     */
    @DatabaseField(canBeNull = false, columnName = "finsh")
    private int finsh = 0;

    /**
     * Has no column, so it lives only in memory and in the Parcel, and a bean loaded from the
     * database starts with 0.
     */
    private int status = 0;

    @DatabaseField(canBeNull = false, columnName = "fit_ssid")
    private String fitSsid = "";

    @DatabaseField(columnName = "business_ssid_profile")
    private String businessSsidProfile = "huawei-leaderap-business";

    @DatabaseField(columnName = "business_security_profile")
    private String businessSecurityProfile = "huawei-leaderap-business";

    @DatabaseField(columnName = "business_vap_profile")
    private String businessVapProfile = "huawei-leaderap-business";

    @DatabaseField(columnName = "pppoe_user_name")
    private String pppoeUserName = "";

    /**
     * Stored encrypted once setPppoePwd is called; the initial empty value is kept as is and has
     * not been through encrypt.
     */
    @DatabaseField(columnName = "pppoe_pwd")
    private String pppoePwd = "";

    @DatabaseField(columnName = "business_ssid_5g")
    private String businessSsid5G = "";

    @DatabaseField(columnName = "business_ssid_6g")
    private String businessSsid6G = "";

    /**
     * Like the other password fields, the 5G and 6G passwords hold encrypted text only after their
     * setters run; the empty defaults are not encrypted.
     */
    @DatabaseField(columnName = "wifi_pwd_5g")
    private String wifiPwd5G = "";

    @DatabaseField(columnName = "wifi_pwd_6g")
    private String wifiPwd6G = "";

    /**
     * The Java default and the column defaultValue are both 3, so new beans and rows inserted
     * without this value start the same.
     */
    @DatabaseField(columnName = "signal_model", canBeNull = false, defaultValue = "3")
    private int signalModel = 3;

    /**
     * Has no column and is carried only in the Parcel.
     */
    private int curConnnectWifi;

    @DatabaseField(columnName = "simple_deployment", canBeNull = false)
    private int simpleDeployment = 0;

    @DatabaseField(columnName = "keep_access")
    private int keepAccess = 1;

    @DatabaseField(columnName = "igmp_snooping")
    private int igmpSnooping = 1;

    @DatabaseField(columnName = "check_aptype")
    private int checkAPType = 0;

    /**
     * 0 means the default mode; setFastRoaming stores 1 or 2.
     */
    @DatabaseField(columnName = "fast_roaming")
    private int fastRoaming = 0;

    @DatabaseField(columnName = "change_pwd_together")
    private int changePwdTogether = 1;

    /**
     * Neither isLite nor leaderAPMode has a column, so a bean loaded from the database holds true
     * and DHCP until they are set.
     */
    private boolean isLite = true;

    private LeaderAPMode leaderAPMode = LeaderAPMode.DHCP;

    /**
     * Rebuilds a bean in the order writeToParcel used. That order differs from the field
     * declarations (status comes before apName, and businessVapProfile after signalModel), so a
     * field added to one method must go in the same position in the other.
     */
    protected LeaderApBean(Parcel in) {
        id = in.readInt();
        mac = in.readString();
        leaderApMacs = in.readString();
        apType = in.readString();
        businessSsid = in.readString();
        managerSsid = in.readString();
        // Encrypted password text is copied as is, and no decryption happens while unparcelling.
        wifiPwd = in.readString();
        admin = in.readString();
        adminPwd = in.readString();
        time = in.readLong();
        status = in.readInt();
        apName = in.readString();
        roomName = in.readString();
        finsh = in.readInt();
        fitSsid = in.readString();
        businessSsidProfile = in.readString();
        businessSecurityProfile = in.readString();
        pppoeUserName = in.readString();
        pppoePwd = in.readString();
        businessSsid5G = in.readString();
        wifiPwd5G = in.readString();
        businessSsid6G = in.readString();
        wifiPwd6G = in.readString();
        signalModel = in.readInt();
        businessVapProfile = in.readString();
        curConnnectWifi = in.readInt();
        simpleDeployment = in.readInt();
        keepAccess = in.readInt();
        igmpSnooping = in.readInt();
        checkAPType = in.readInt();
        fastRoaming = in.readInt();
        changePwdTogether = in.readInt();
        // Reads the ordinal written by writeToParcel, under the same range rule as LeaderAPMode.
        leaderAPMode = LeaderAPMode.values()[in.readInt()];
        isLite = in.readInt() == LITE_TYPE;
    }

    /**
     * ORMLite creates instances through this no-arg constructor before it fills the columns, so
     * the field initializers supply the defaults.
     */
    public LeaderApBean() {
    }

    /**
     * 解密
     */
    private String decrypt(String text) {
        // Used by every password getter on the stored ciphertext.
        return SecureKeyStore.decryptString(text);
    }

    /**
     * 加密
     */
    private String encrypt(String value) {
        return SecureKeyStore.encryptString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Password fields are written in their stored, encrypted form, and the receiving bean's
     * getters decrypt them again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(mac);
        dest.writeString(leaderApMacs);
        dest.writeString(apType);
        dest.writeString(businessSsid);
        dest.writeString(managerSsid);
        dest.writeString(wifiPwd);
        dest.writeString(admin);
        dest.writeString(adminPwd);
        dest.writeLong(time);
        dest.writeInt(status);
        dest.writeString(apName);
        dest.writeString(roomName);
        dest.writeInt(finsh);
        dest.writeString(fitSsid);
        dest.writeString(businessSsidProfile);
        dest.writeString(businessSecurityProfile);
        dest.writeString(pppoeUserName);
        dest.writeString(pppoePwd);
        dest.writeString(businessSsid5G);
        dest.writeString(wifiPwd5G);
        dest.writeString(businessSsid6G);
        dest.writeString(wifiPwd6G);
        dest.writeInt(signalModel);
        dest.writeString(businessVapProfile);
        dest.writeInt(curConnnectWifi);
        dest.writeInt(simpleDeployment);
        dest.writeInt(keepAccess);
        dest.writeInt(igmpSnooping);
        dest.writeInt(checkAPType);
        dest.writeInt(fastRoaming);
        dest.writeInt(changePwdTogether);
        // leaderAPMode must not be null here; a null passed to setLeaderAPMode makes this call
        // throw NullPointerException.
        dest.writeInt(leaderAPMode.ordinal());
        dest.writeInt(isLite ? LITE_TYPE : 0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getLeaderApMacs() {
        return leaderApMacs;
    }

    public void setLeaderApMacs(String leaderApMacs) {
        this.leaderApMacs = leaderApMacs;
    }

    public String getApType() {
        return apType;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public String getBusinessSsid() {
        return businessSsid;
    }

    public void setBusinessSsid(String businessSsid) {
        this.businessSsid = businessSsid;
    }

    public String getManagerSsid() {
        return managerSsid;
    }

    public void setManagerSsid(String managerSsid) {
        this.managerSsid = managerSsid;
    }

    public String getWifiPwd() {
        // Decrypts on every call, and no plaintext is cached in the bean.
        return decrypt(wifiPwd);
    }

    public void setWifiPwd(String value) {
        // The plaintext is encrypted before it is stored, so the field and its column hold only
        // the encrypted form set here.
        this.wifiPwd = encrypt(value);
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getAdminPwd() {
        return decrypt(adminPwd);
    }

    public void setAdminPwd(String value) {
        this.adminPwd = encrypt(value);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Returns the stored int flag, not a boolean, despite the is prefix.
     */
    public int isFinsh() {
        return finsh;
    }

    public void setFinsh(int finsh) {
        this.finsh = finsh;
    }

    public String getFitSsid() {
        return fitSsid;
    }

    public void setFitSsid(String fitSsid) {
        this.fitSsid = fitSsid;
    }

    public String getBusinessSsidProfile() {
        return businessSsidProfile;
    }

    public void setBusinessSsidProfile(String businessSsidProfile) {
        this.businessSsidProfile = businessSsidProfile;
    }

    public String getBusinessSecurityProfile() {
        return businessSecurityProfile;
    }

    public void setBusinessSecurityProfile(String businessSecurityProfile) {
        this.businessSecurityProfile = businessSecurityProfile;
    }

    public String getPppoeUserName() {
        return pppoeUserName;
    }

    public void setPppoeUserName(String pppoeUserName) {
        this.pppoeUserName = pppoeUserName;
    }

    public String getPppoePwd() {
        return decrypt(pppoePwd);
    }

    public void setPppoePwd(String value) {
        this.pppoePwd = encrypt(value);
    }

    public String getBusinessSsid5G() {
        return businessSsid5G;
    }

    public void setBusinessSsid5G(String businessSsid5G) {
        this.businessSsid5G = businessSsid5G;
    }

    public String getWifiPwd5G() {
        return decrypt(wifiPwd5G);
    }

    public void setWifiPwd5G(String value) {
        this.wifiPwd5G = encrypt(value);
    }

    public String getBusinessSsid6G() {
        return businessSsid6G;
    }

    public void setBusinessSsid6G(String businessSsid6G) {
        this.businessSsid6G = businessSsid6G;
    }

    public String getWifiPwd6G() {
        return decrypt(wifiPwd6G);
    }

    public void setWifiPwd6G(String value) {
        this.wifiPwd6G = encrypt(value);
    }

    public int getSignalModel() {
        return signalModel;
    }

    public void setSignalModel(int signalModel) {
        this.signalModel = signalModel;
    }

    public String getBusinessVapProfile() {
        return businessVapProfile;
    }

    public void setBusinessVapProfile(String businessVapProfile) {
        this.businessVapProfile = businessVapProfile;
    }

    public int getCurConnnectWifi() {
        return curConnnectWifi;
    }

    public void setCurConnnectWifi(int curConnnectWifi) {
        this.curConnnectWifi = curConnnectWifi;
    }

    public int getSimpleDeployment() {
        return simpleDeployment;
    }

    public void setSimpleDeployment(int simpleDeployment) {
        this.simpleDeployment = simpleDeployment;
    }

    public int getKeepAccess() {
        return keepAccess;
    }

    public void setKeepAccess(int keepAccess) {
        this.keepAccess = keepAccess;
    }

    public int getIgmpSnooping() {
        return igmpSnooping;
    }

    public void setIgmpSnooping(int igmpSnooping) {
        this.igmpSnooping = igmpSnooping;
    }

    public int getCheckAPType() {
        return checkAPType;
    }

    public void setCheckAPType(int checkAPType) {
        this.checkAPType = checkAPType;
    }

    /**
     * True only while fastRoaming is still 0; after any call to setFastRoaming it returns false.
     */
    public boolean isFastRoamingDefaultMode() {
        return fastRoaming == 0;
    }

    /**
     * 0 为默认模式，设置后为 1（开启）或 2（关闭）
     */
    public void setFastRoaming(boolean enabled) {
        // true stores 1 and false stores 2, and no setter in this class puts the field back to 0.
        this.fastRoaming = enabled ? 1 : 2;
    }

    public int getChangePwdTogether() {
        return changePwdTogether;
    }

    public void setChangePwdTogether(int changePwdTogether) {
        this.changePwdTogether = changePwdTogether;
    }

    public LeaderAPMode getLeaderAPMode() {
        return leaderAPMode;
    }

    public void setLeaderAPMode(LeaderAPMode leaderAPMode) {
        this.leaderAPMode = leaderAPMode;
    }

    public boolean getLite() {
        return isLite;
    }

    public void setLite(boolean lite) {
        isLite = lite;
    }

    /**
     * Android uses this to rebuild beans and arrays from a Parcel; createFromParcel delegates to
     * the protected constructor.
     */
    public static final Creator<LeaderApBean> CREATOR = new Creator<LeaderApBean>() {
        @Override
        public LeaderApBean createFromParcel(Parcel in) {
            return new LeaderApBean(in);
        }

        @Override
        public LeaderApBean[] newArray(int size) {
            return new LeaderApBean[size];
        }
    };
}

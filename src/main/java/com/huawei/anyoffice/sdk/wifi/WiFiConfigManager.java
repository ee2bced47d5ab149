/*
 * Builds one WifiConfiguration step by step from numbered requests, saves it through WifiManager
 * and then tries to connect to it. response maps each request code to a setter that fills
 * mWifiConfiguration; on SDK above 17 the enterprise settings go through a WiFiEnterpriseConfig
 * built from that same object, and on older releases through EnterpriseField setValue/value
 * methods and WifiConfiguration fields found by reflection in the constructor.
 * addNetworkAndSaveConfig removes or updates saved entries with the same SSID, adds and saves the
 * new one, then posts a message to a fresh HandlerThread whose handler calls enableNetworkMethod
 * with the stored netId. The certificate, private key, isCreator and isWlanDisabled are static, so
 * all instances share them, and setSsid is expected before the other setters and before adding or
 * checking.
 */
package com.huawei.anyoffice.sdk.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.anyoffice.sdk.log.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;

/**
 * WiFi config manager class.
 */
public class WiFiConfigManager {
    /**
     * LOGTAG.
     */
    private static final String LOGTAG = "WIFI_SDK:WiFiConfigManager";

    /**
     * REQUEST_TYPE_SETSSID.
     */
    public static final int REQUEST_TYPE_SETSSID = 1;

    /**
     * REQUEST_TYPE_HIDDENSSID.
     */
    public static final int REQUEST_TYPE_HIDDENSSID = 2;

    /**
     * REQUEST_TYPE_SETSECURITYTYPE.
     */
    public static final int REQUEST_TYPE_SETSECURITYTYPE = 3;

    /**
     * REQUEST_TYPE_SETEAP.
     */
    public static final int REQUEST_TYPE_SETEAP = 4;

    /**
     * REQUEST_TYPE_SETPHASE2.
     */
    public static final int REQUEST_TYPE_SETPHASE2 = 5;

    /**
     * REQUEST_TYPE_SETANONYMOUSID.
     */
    public static final int REQUEST_TYPE_SETANONYMOUSID = 6;

    /**
     * REQUEST_TYPE_SETCACERT.
     */
    public static final int REQUEST_TYPE_SETCACERT = 7;

    /**
     * REQUEST_TYPE_SETPRIVATEKEY.
     */
    public static final int REQUEST_TYPE_SETPRIVATEKEY = 8;

    /**
     * REQUEST_TYPE_SETIDENTITY.
     */
    public static final int REQUEST_TYPE_SETIDENTITY = 9;

    /**
     * REQUEST_TYPE_SETIPASSWORD.
     */
    public static final int REQUEST_TYPE_SETIPASSWORD = 10;

    /**
     * REQUEST_TYPE_SETCLIENTCERT.
     */
    public static final int REQUEST_TYPE_SETCLIENTCERT = 11;

    /**
     * REQUEST_TYPE_ADDWIFICONFIG.
     */
    public static final int REQUEST_TYPE_ADDWIFICONFIG = 12;

    /**
     * REQUEST_TYPE_CHECKWIFICONF.
     */
    public static final int REQUEST_TYPE_CHECKWIFICONF = 13;

    /**
     * REQUEST_TYPE_DELETEWIFICONFIG.
     */
    public static final int REQUEST_TYPE_DELETEWIFICONFIG = 14;

    /**
     * REQUEST_TYPE_APPLY_CERT_STATE.
     */
    public static final int REQUEST_TYPE_APPLY_CERT_STATE = 21;

    /**
     * ENGINE_ENABLE.
     */
    public static final String ENGINE_ENABLE = "1";

    /**
     * KEYSTORE_ENGINE_ID.
     */
    public static final String KEYSTORE_ENGINE_ID = "keystore";

    /**
     * ADD_NETWORK.
     */
    public static final int ADD_NETWORK = 1;

    /**
     * ADD_NETWORK_ERROR.
     */
    public static final int ADD_NETWORK_ERROR = -1;

    /**
     * CA_CERTIFICATE.
     */
    private static final String CA_CERTIFICATE = "CACERT_";

    /**
     * USER_CERTIFICATE.
     */
    private static final String USER_CERTIFICATE = "USRCERT_";

    /**
     * USER_PRIVATE_KEY.
     */
    private static final String USER_PRIVATE_KEY = "USRPKEY_";

    /**
     * X509Certificate.
     */
    private static X509Certificate userCertificate = null;

    /**
     * PrivateKey.
     */
    private static PrivateKey userPrivateKey = null;

    /**
     * X509Certificate.
     */
    private static X509Certificate caCertificate = null;

    /**
     * isCreator.
     */
    private static boolean isCreator = true;

    /**
     * isWlanDisabled.
     */
    private static boolean isWlanDisabled = false;

    /**
     * OK.
     */
    public static final int OK = 0;

    /**
     * ERROR.
     */
    public static final int ERROR = 1;

    /**
     * SECURITY_NONE.
     */
    private static final int SECURITY_NONE = 0;

    /**
     * SECURITY_WEP.
     */
    private static final int SECURITY_WEP = 1;

    /**
     * SECURITY_PSK.
     */
    private static final int SECURITY_PSK = 2;

    /**
     * SECURITY_EAP.
     */
    private static final int SECURITY_EAP = 3;

    /**
     * KEYSTORE_SPACE.
     */
    private static final String KEYSTORE_SPACE = "keystore://";

    /**
     * INT_ANONYMOUS_IDENTITY.
     */
    private static final String INT_ANONYMOUS_IDENTITY = "anonymous_identity";

    /**
     * INT_CA_CERT.
     */
    private static final String INT_CA_CERT = "ca_cert";

    /**
     * INT_PRIVATE_KEY.
     */
    private static final String INT_PRIVATE_KEY = "private_key";

    /**
     * INT_CLIENT_CERT.
     */
    private static final String INT_CLIENT_CERT = "client_cert";

    /**
     * INT_EAP.
     */
    private static final String INT_EAP = "eap";

    /**
     * INT_PHASE2.
     */
    private static final String INT_PHASE2 = "phase2";

    /**
     * INT_IDENTITY.
     */
    private static final String INT_IDENTITY = "identity";

    /**
     * INT_PWD.
     */
    private static final String INT_PWD = "password";

    /**
     * INT_KEY_ID.
     */
    private static final String INT_KEY_ID = "key_id";

    /**
     * INT_ENGINE_ID.
     */
    private static final String INT_ENGINE_ID = "engine_id";

    /**
     * INT_ENGINE.
     */
    private static final String INT_ENGINE = "engine";

    /**
     * INT_ENTERPRISEFIELD_NAME.
     */
    private static final String INT_ENTERPRISEFIELD_NAME = "android.net.wifi.WifiConfiguration$EnterpriseField";

    /**
     * API level 17.
     */
    public static final int API17 = 17;

    /**
     * hasUserCert.
     */
    private boolean hasUserCert = false;

    /**
     * WifiManager.
     */
    WifiManager mWifiManager = null;

    /**
     * WifiConfiguration.
     */
    WifiConfiguration mWifiConfiguration = null;

    /**
     * context.
     */
    private Context context;

    /**
     * anonymousId.
     */
    Field anonymousId = null;

    /**
     * caCert.
     */
    Field caCert = null;

    /**
     * clientCert.
     */
    Field clientCert = null;

    /**
     * eap.
     */
    Field eap = null;

    /**
     * identity.
     */
    Field identity = null;

    /**
     * password.
     */
    Field password = null;

    /**
     * phase2.
     */
    Field phase2 = null;

    /**
     * privateKey.
     */
    Field privateKey = null;

    /**
     * keyId.
     */
    Field keyId = null;

    /**
     * engineId.
     */
    Field engineId = null;

    /**
     * engine.
     */
    Field engine = null;

    /**
     * setValue.
     */
    Method setValue = null;

    /**
     * value.
     */
    Method value = null;

    /**
     * originalWifiState.
     */
    Boolean originalWifiState = true;

    /**
     * WiFiEnterpriseConfig.
     */
    WiFiEnterpriseConfig wifiEnterpriseConfig = null;

    /**
     * getKeyIdForCredentials.
     */
    Method getKeyIdForCredentials = null;

    /**
     * Network id of the added network.
     */
    private int netId = -1;

    /**
     * construction method.
     * @param context Context
     */
    public WiFiConfigManager(Context context) {
        // The WifiManager and the working configuration are set up first, because every setter and
        // the reflection lookups below assume mWifiConfiguration already exists; init also creates
        // the enterprise wrapper when the SDK is above 17.
        Log.i(LOGTAG, "WifiConfigManager construct!");
        this.context = context;
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        init();
        // API17 < SDK_INT selects SDK 18 and later, where only the declared method
        // getKeyIdForCredentials is looked up. On 17 and earlier the nested EnterpriseField class,
        // its setValue/value methods and the enterprise fields of WifiConfiguration are located
        // instead.
        if (API17 < android.os.Build.VERSION.SDK_INT) {
            // getDeclaredMethods also lists non-public methods. The first method whose trimmed
            // name matches is kept, and if none matches the field stays null and only an error is
            // logged.
            Method[] methods = WifiConfiguration.class.getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().trim().equals("getKeyIdForCredentials")) {
                    getKeyIdForCredentials = method;
                    break;
                }
            }
            if (getKeyIdForCredentials == null) {
                Log.e(LOGTAG, "--get getKeyIdForCredentials failed");
            } else {
                Log.i(LOGTAG, "--get getKeyIdForCredentials ok");
            }
        } else {
            Method[] methods = null;
            Class<?> enterpriseFieldClass = null;
            // getClasses lists only public member classes, and the nested class is found by its
            // full binary name with the '$' separator, exactly as held in
            // INT_ENTERPRISEFIELD_NAME.
            Class<?>[] classes = WifiConfiguration.class.getClasses();
            if (classes != null) {
                for (Class<?> classTemp : classes) {
                    if (INT_ENTERPRISEFIELD_NAME.equals(classTemp.getName())) {
                        enterpriseFieldClass = classTemp;
                        break;
                    }
                }
                // When the nested class is not found, setValue and value stay null, and the older
                // branches of the setters and of checkConfigInNetwork rely on them.
                if ((enterpriseFieldClass != null)
                    && (enterpriseFieldClass.getMethods() != null)) {
                    methods = enterpriseFieldClass.getMethods();
                    for (Method templateMethod : methods) {
                        // Every public method is scanned without a break, so if two methods share
                        // one of these names, the later one in the array is the one kept.
                        if (templateMethod.getName().trim().equals("setValue")) {
                            setValue = templateMethod;
                        } else if (templateMethod.getName().trim().equals("value")) {
                            value = templateMethod;
                        }
                    }
                }
                // Field handles are resolved only on this older branch. On SDK 18 and later, eap,
                // phase2, identity and the others stay null, so only the wrapper path of each
                // setter may run there.
                getClassFile(WifiConfiguration.class.getFields());
            }
        }
    }

    /**
     * get userCertificate.
     * @return userCertificate
     */
    public static X509Certificate userCertificate() {
        return userCertificate;
    }

    /**
     * set userCertificate.
     * @param userCertificate X509Certificate userCertificate
     */
    public static void setUserCertificate(X509Certificate userCertificate) {
        // Stored in a static field, so every instance sees it; on SDK 18 and later setPrivateKey
        // passes it, together with userPrivateKey, to setClientKeyEntry.
        WiFiConfigManager.userCertificate = userCertificate;
    }

    /**
     * get userPrivateKey.
     * @return userPrivateKey
     */
    public static PrivateKey userPrivateKey() {
        return userPrivateKey;
    }

    /**
     * set userPrivateKey.
     * @param userPrivateKey PrivateKey userPrivateKey
     */
    public static void setUserPrivateKey(PrivateKey userPrivateKey) {
        // Static and shared; setPrivateKey reads it on SDK 18 and later, so it must be set before
        // that request arrives.
        WiFiConfigManager.userPrivateKey = userPrivateKey;
    }

    /**
     * get caCertificate.
     * @return caCertificate
     */
    public static X509Certificate caCertificate() {
        return caCertificate;
    }

    /**
     * set caCertificate.
     * @param caCertificate X509Certificate caCertificate
     */
    public static void setCaCertificate(X509Certificate caCertificate) {
        // setCaCert reads this static value on SDK above 17 instead of its string argument, so it
        // has to be set before REQUEST_TYPE_SETCACERT is handled.
        WiFiConfigManager.caCertificate = caCertificate;
    }

    /**
     * set isCreator.
     * @param isCreator boolean isCreator
     */
    public static void setIsCreator(boolean isCreator) {
        // removeAllExitSameNetWork resets this to true and clears it when a matching saved network
        // was created by another UID; addNetworkAndSaveConfig reads it to decide on a second add
        // attempt.
        WiFiConfigManager.isCreator = isCreator;
    }

    /**
     * get isCreator.
     * @return isCreator
     */
    public static boolean isCreator() {
        return isCreator;
    }

    /**
     * get isWlanDisabled.
     * @return isWlanDisabled
     */
    public static boolean isWlanDisabled() {
        // Within this class the flag is only ever raised, by enableWifi, when the radio is still
        // off after its wait.
        return isWlanDisabled;
    }

    /**
     * set isWlanDisabled.
     * @param isWlanDisabled boolean isWlanDisabled
     */
    public static void setWlanDisabled(boolean isWlanDisabled) {
        // Static, so a value raised by one instance stays visible to every other instance and to
        // callers.
        WiFiConfigManager.isWlanDisabled = isWlanDisabled;
    }

    /**
     * enableWifi.
     */
    public void enableWifi() {
        // Acts only when the radio is off, and records that in originalWifiState so
        // checkConfigInNetwork and enableNetwork can switch it back off later.
        if (!mWifiManager.isWifiEnabled()) {
            originalWifiState = false;
            mWifiManager.setWifiEnabled(true);
            // The loop polls at most 20 times with 100 ms sleeps, so the calling thread blocks for
            // up to about 2 seconds; i runs from 0 to 19 before the condition fails.
            int i = 0;
            while (i++ < 20 && !mWifiManager.isWifiEnabled()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Log.e(LOGTAG, "enableWifi InterruptedException");
                }
            }
            // If the radio is still off after polling, the shared isWlanDisabled flag is raised;
            // the method itself returns normally either way.
            if (!mWifiManager.isWifiEnabled()) {
                setWlanDisabled(true);
            }
            Log.i(LOGTAG, "enableWifi done");
        }

    }

    /**
     * init.
     */
    public void init() {
        // Repeated calls create nothing new, so setSsid can call this freely and all setters keep
        // working on the same configuration object.
        if (mWifiConfiguration == null) {
            mWifiConfiguration = new WifiConfiguration();
        }

        // The wrapper is built from the same mWifiConfiguration, and only on SDK above 17, which
        // matches every setter branch that uses wifiEnterpriseConfig under the same test.
        if ((API17 < android.os.Build.VERSION.SDK_INT)
            && (wifiEnterpriseConfig == null)) {
            wifiEnterpriseConfig = new WiFiEnterpriseConfig(mWifiConfiguration);
        }
    }

    /**
     * set mWifiConfiguration field, getter.
     * @param fields Field
     */
    private void getClassFile(Field[] fields) {
        // Each public field is compared by trimmed name against the known enterprise names.
        // Unlisted names are ignored, and a name that no field carries leaves its handle null.
        for (Field field : fields) {
            if (field.getName().trim().equals(INT_EAP)) {
                eap = field;
            } else if (field.getName().trim().equals(INT_PHASE2)) {
                phase2 = field;
            } else if (field.getName()
                    .trim()
                    .equals(INT_ANONYMOUS_IDENTITY)) {
                anonymousId = field;
            } else if (field.getName().trim().equals(INT_CA_CERT)) {
                caCert = field;
            } else if (field.getName().trim().equals(INT_PRIVATE_KEY)) {
                privateKey = field;
            } else if (field.getName().trim().equals(INT_IDENTITY)) {
                identity = field;
            } else if (field.getName().trim().equals(INT_PWD)) {
                password = field;
            } else if (field.getName().trim().equals(INT_CLIENT_CERT)) {
                clientCert = field;
            } else if (field.getName().trim().equals(INT_KEY_ID)) {
                keyId = field;
            } else if (field.getName().trim().equals(INT_ENGINE_ID)) {
                engineId = field;
            } else if (field.getName().trim().equals(INT_ENGINE)) {
                engine = field;
            }
        }
    }

    /**
     * set SSID.
     * @param string String
     */
    public void setSsid(String string) {
        // init runs first so that this may be the first setter called. The name is wrapped in
        // double quotes, e.g. Lab becomes "Lab" with the quotes, and the lookup and compare code
        // later rely on that quoted form.
        init();
        mWifiConfiguration.SSID = "\"" + string + "\"";
        Log.i(LOGTAG, "--setSsid");
    }

    /**
     * set HiddenSSID.
     * @param hiddenSSID boolean
     */
    public void setHiddenConfigSSID(boolean hiddenSSID) {
        // No init is needed here because the constructor always creates mWifiConfiguration.
        mWifiConfiguration.hiddenSSID = hiddenSSID;
        Log.i(LOGTAG, "--setHiddenSSID" + "-" + "hiddenSSID = "
                + hiddenSSID);
    }

    /**
     * set SecurityType.
     * @param type int securityType
     * @param password String
     * @return boolean boolean
     */
    public boolean setSecurityType(int type, String password) {
        // Each case only sets bits in the BitSets and never clears them, so calling twice with
        // different types leaves the key-management bits of both set.
        boolean result = true;
        Log.i(LOGTAG, "--setSecurityType" + "-" + "securityType = " + type);
        switch (type) {
            case SECURITY_NONE:
                mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case SECURITY_WEP:
                mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                mWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                mWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                // password.length() is read without a null check, so a null password for WEP or
                // PSK throws NullPointerException, which response does not catch; an empty
                // password leaves the key unset.
                if (0 != password.length()) {
                    int length = password.length();
                    //Build WEP keysList
                    if (((length == 10) || (length == 26) || (length == 58))
                        && password.matches("[0-9A-Fa-f]*")) {
                        // Only key slot 0 is filled. For example, a 10-character value made only
                        // of hex digits is stored as is, while secret (6 characters) is stored as
                        // "secret" with the quotes.
                        mWifiConfiguration.wepKeys[0] = password;
                    } else {
                        mWifiConfiguration.wepKeys[0] = "\"" + password + "\"";
                    }
                }
                break;
            case SECURITY_PSK:
                mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                if (0 != password.length()) {
                    // Exactly 64 hex digits are stored as the raw key; any other non-empty value,
                    // such as a 12-character passphrase, is wrapped in double quotes.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        mWifiConfiguration.preSharedKey = password;
                    } else {
                        mWifiConfiguration.preSharedKey = "\"" + password + "\"";
                    }
                }
                break;
            case SECURITY_EAP:
                // Both WPA_EAP and IEEE8021X are set, and no password is taken here; the
                // credentials come from the enterprise setters that follow.
                mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                break;
            // An unknown type is only logged; response turns the false result into ERROR.
            default:
                Log.e(LOGTAG,
                        "--setSecurityType" + "--the securityType is wrong!" + "The securityType is "
                                + type);
                result = false;
        }
        return result;
    }

    /**
     * set Eap.
     * @param string String
     * @return boolean boolean
     */
    public boolean setEap(String string) throws IllegalAccessException,
        InvocationTargetException {
        // The log upper-cases the name, but the SDK 18 path compares the string as given, so
        // matching is case-sensitive. A null string throws NullPointerException at this log call.
        Log.i(LOGTAG, "--setEap" + "-" + "Eap = " + "" + string.toUpperCase(Locale.US));
        // Only the exact text LEAP is replaced with PWD, and the replacement applies to both
        // branches below.
        if (string.equals("LEAP")) {
            string = "PWD";
        }
        if (android.os.Build.VERSION.SDK_INT > API17) {
            // The position of the matching entry in Eap.getStrings() becomes the method number; if
            // no entry equals the string, -1 is passed to setEapMethod.
            String[] eapStrings = WiFiEnterpriseConfig.Eap.getStrings();
            Log.i(LOGTAG, "eap eapStrings length = " + eapStrings.length);
            int eapMethod = -1;
            for (int i = 0; i < eapStrings.length; i++) {
                if (string.equals(eapStrings[i])) {
                    Log.i(LOGTAG, "eap string = " + eapStrings[i]);
                    eapMethod = i;
                    break;
                }
            }
            Log.i(LOGTAG, "eap eapMethod = " + eapMethod);
            wifiEnterpriseConfig.setEapMethod(eapMethod);
        } else {
            // On older releases eap.get returns the configuration's EnterpriseField object, and
            // setValue is invoked on it with the name upper-cased under Locale.US.
            setValue.invoke(eap.get(mWifiConfiguration), "" + string.toUpperCase(Locale.US));
        }
        return true;
    }

    /**
     * set Phase2.
     * @param string String
     * @return boolean boolean
     */
    public boolean setPhase2(String string) throws IllegalAccessException,
        InvocationTargetException {
        Log.i(LOGTAG, "--setPhase2" + "-" + "Phase2 = " + string);
        // The index stays 0 both when no entry matches and when the first entry matches; the
        // lookup is case-sensitive and calls getStrings() again on each pass.
        int phase2Index = 0;
        for (int i = 0; i < WiFiEnterpriseConfig.Phase2.getStrings().length; i++) {
            if (string.equals(WiFiEnterpriseConfig.Phase2.getStrings()[i])) {
                phase2Index = i;
                break;
            }
        }
        // Newer releases pass the index straight to the wrapper, including 0 when nothing matched.
        if (android.os.Build.VERSION.SDK_INT > API17) {
            wifiEnterpriseConfig.setPhase2Method(phase2Index);
        } else {
            // On older releases index 0 writes nothing and leaves phase2 unset. Any other match
            // writes "auth=" plus the name, e.g. GTC becomes auth=GTC; convertPhase2 later treats
            // a bare "auth=" as unset.
            if (phase2Index != 0) {
                setValue.invoke(phase2.get(mWifiConfiguration), "auth=" + string);
            }
        }
        return true;
    }

    /**
     * set AnonymousId.
     * @param string String
     * @return boolean boolean
     */
    public boolean setAnonymousId(String string)
        throws IllegalAccessException, InvocationTargetException {
        // On the older path "" is prepended, so a null argument is stored as the four-letter text
        // null rather than as a null value.
        Log.i(LOGTAG, "--setAnonymousId" + "-" + "myAnonymousId = " + string);
        if (android.os.Build.VERSION.SDK_INT > API17) {
            wifiEnterpriseConfig.setAnonymousIdentity(string);
        } else {
            setValue.invoke(anonymousId.get(mWifiConfiguration), "" + string);
        }
        return true;
    }

    /**
     * set CaCert.
     * @param string String
     * @return boolean boolean
     */
    public boolean setCaCert(String string)
        throws IllegalAccessException, InvocationTargetException {
        Log.i(LOGTAG, "--setCaCert" + "-" + "CaCert = " + string);
        if (android.os.Build.VERSION.SDK_INT > API17) {
            wifiEnterpriseConfig.setCaCertificate(caCertificate);
        } else {
            setValue.invoke(caCert.get(mWifiConfiguration), "" + KEYSTORE_SPACE
                + CA_CERTIFICATE
                + string);
        }
        return true;
    }

    /**
     * set PrivateKey.
     * @param string String
     * @return boolean boolean
     */
    public boolean setPrivateKey(String string)
        throws IllegalAccessException,
        InvocationTargetException {
        Log.i(LOGTAG, "--setPrivateKey" + "-" + "PrivateKey = " + string);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setValue.invoke(privateKey.get(mWifiConfiguration), ""
                    + KEYSTORE_SPACE + USER_PRIVATE_KEY
                    + string);
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The three engine fields are written in this order through the same reflected
            // setValue; a failure on any one throws before the remaining ones and before
            // hasUserCert is set.
            setValue.invoke(engineId.get(mWifiConfiguration), "" + KEYSTORE_ENGINE_ID);
            setValue.invoke(keyId.get(mWifiConfiguration), "" + USER_PRIVATE_KEY
                + string);
            setValue.invoke(engine.get(mWifiConfiguration), "" + ENGINE_ENABLE);
        } else {
            wifiEnterpriseConfig.setClientKeyEntry(userPrivateKey, userCertificate);
        }
        // Setting hasUserCert makes checkConfigInNetwork skip its quick SSID plus key-management
        // match and require the full credential comparison.
        hasUserCert = true;
        return true;
    }

    /**
     * set Identity.
     * @param string String
     * @return boolean boolean
     */
    public boolean setIdentity(String string)
        throws IllegalAccessException, InvocationTargetException {
        // The newer path passes the string as is, while the older path turns a null argument into
        // the text null through the "" prefix.
        Log.i(LOGTAG, "--setIdentity" + "-" + "Identity = " + string);
        if (android.os.Build.VERSION.SDK_INT > API17) {
            wifiEnterpriseConfig.setIdentity(string);
        } else {
            setValue.invoke(identity.get(mWifiConfiguration), "" + string);
        }
        return true;
    }

    /**
     * set Password.
     * @param string String
     * @return boolean boolean
     */
    public boolean setIPassword(String string)
            throws IllegalAccessException, InvocationTargetException {
        // Unlike the other setters, nothing is logged here, so the password value does not reach
        // the log from this method.
        if (android.os.Build.VERSION.SDK_INT > API17) {
            wifiEnterpriseConfig.setPassword(string);
        } else {
            setValue.invoke(password.get(mWifiConfiguration), "" + string);
        }
        return true;
    }

    /**
     * set ClientCert.
     * @param string String
     * @return boolean boolean
     */
    public boolean setClientCert(String string)
        throws IllegalAccessException,
           InvocationTargetException {
        Log.i(LOGTAG, "--setClientCert" + "-" + "ClientCert = " + string);
        if (android.os.Build.VERSION.SDK_INT <= API17) {
            setValue.invoke(clientCert.get(mWifiConfiguration), "" + KEYSTORE_SPACE
                + USER_CERTIFICATE
                + string);
        }
        hasUserCert = true;
        return true;
    }

    /**
     * stringEquals.
     * @param s1 string1
     * @param s2 string2
     * @return boolean boolean
     */
    public boolean stringEquals(String s1, String s2) {
        // Null-aware equality: two nulls count as equal, one null against a value counts as
        // different, and otherwise String.equals decides.
        if ((s1 != null) && (s2 != null)) {
            return s1.equals(s2);
        } else if ((s1 == null) && (s2 == null)) {
            return true;
        }
        return false;
    }

    /**
     * convertPhase2.
     * @param s string
     * @return String string
     */
    public String convertPhase2(String s) {
        // A bare "auth=" in any letter case is folded to null, so an unset phase2 and an empty
        // "auth=" compare as equal in checkConfigInNetwork; every other value is returned
        // unchanged.
        if (s != null) {
            if (s.toLowerCase(Locale.US).equals("auth=")) {
                return null;
            }
            return s;
        }
        return null;
    }

    /**
     * checkConfigInNetwork.
     * @return boolean boolean
     */
    public boolean checkConfigInNetwork() {
        // The radio is switched on only long enough to read the saved networks; if enableWifi
        // found it off, it is turned off again right after the list is read.
        Log.i(LOGTAG, "checkConfigInNetwork originalWifiState:"
                + originalWifiState
                + ", SDK_INT:"
                + android.os.Build.VERSION.SDK_INT);

        enableWifi();
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();

        // originalWifiState is set to false only by enableWifi in this class, so once any earlier
        // call found the radio off, this instance keeps switching it back off.
        if (!originalWifiState) {
            mWifiManager.setWifiEnabled(false);
        }

        // A null list from WifiManager counts as no match.
        if (existingConfigs == null) {
            return false;
        }
        Log.i(LOGTAG, "hasUserCert=" + hasUserCert);

        // On SDK above 17 each saved entry is wrapped in its own WiFiEnterpriseConfig, so EAP
        // method, phase2 and identity can be compared the same way as for the new configuration.
        if (android.os.Build.VERSION.SDK_INT > API17) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                try {
                    WiFiEnterpriseConfig existingEnterpriseConfig = new WiFiEnterpriseConfig(
                            existingConfig);
                    /*
                     * without a user cert, matching SSID and key management
                     * is enough.
                     */
                    if (!hasUserCert) {
                        // For example, after only setSsid and setSecurityType(2, ...), any saved
                        // entry with the same quoted SSID and an equal key-management BitSet
                        // matches, whatever key it stores.
                        if (stringEquals(existingConfig.SSID, mWifiConfiguration.SSID)
                                && (existingConfig.allowedKeyManagement != null
                                && existingConfig.allowedKeyManagement.equals(mWifiConfiguration.allowedKeyManagement))) {
                            Log.i(LOGTAG, "checkConfigInNetwork ok");
                            return true;
                        }
                    }

                    // The full rule compares SSID, pre-shared key, WEP key 0, identity, EAP method
                    // and phase2 method; certificates are not part of the comparison on this path.
                    if (stringEquals(existingConfig.SSID, mWifiConfiguration.SSID)
                            && stringEquals(existingConfig.preSharedKey,
                            mWifiConfiguration.preSharedKey)
                            && stringEquals(existingConfig.wepKeys[0],
                            mWifiConfiguration.wepKeys[0])
                            && stringEquals(wifiEnterpriseConfig.getIdentity(),
                            existingEnterpriseConfig.getIdentity())
                            && wifiEnterpriseConfig.getEapMethod()
                            == existingEnterpriseConfig.getEapMethod()
                            && wifiEnterpriseConfig.getPhase2Method()
                            == existingEnterpriseConfig.getPhase2Method()
                            ) {
                        Log.i(LOGTAG, "checkConfigInNetwork ok");
                        return true;
                    }
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException raised while handling one entry is only logged,
                    // and the search moves on to the next saved network.
                    Log.i(LOGTAG, "checkConfigInNetwork IllegalArgumentException");
                }

            }
        } else {
            // Older releases read every enterprise value by invoking the reflected value() on the
            // EnterpriseField objects of both configurations, and this rule also compares the CA
            // and client certificate references.
            for (WifiConfiguration existingConfig : existingConfigs) {
                try {
                    /*
                     * without a user cert, matching SSID and key management
                     * is enough.
                     */
                    if (!hasUserCert) {
                        if (stringEquals(existingConfig.SSID, mWifiConfiguration.SSID)
                            && (existingConfig.allowedKeyManagement != null
                            && existingConfig.allowedKeyManagement
                                .equals(mWifiConfiguration.allowedKeyManagement))) {
                            Log.i(LOGTAG, "checkConfigInNetwork ok");
                            return true;
                        }
                    }
                    if (stringEquals(existingConfig.SSID, mWifiConfiguration.SSID)
                        && stringEquals(existingConfig.preSharedKey,
                        mWifiConfiguration.preSharedKey)
                        && stringEquals(existingConfig.wepKeys[0], mWifiConfiguration.wepKeys[0])
                        && stringEquals(
                          (String) value.invoke(caCert.get(existingConfig)),
                          (String) value.invoke(caCert.get(mWifiConfiguration)))
                        && stringEquals(
                          (String) value.invoke(clientCert.get(existingConfig)),
                          (String) value.invoke(clientCert.get(mWifiConfiguration)))
                        && stringEquals(
                          (String) value.invoke(eap.get(existingConfig)),
                          (String) value.invoke(eap.get(mWifiConfiguration)))
                        && stringEquals(
                          (String) value.invoke(identity.get(existingConfig)),
                          (String) value.invoke(identity.get(mWifiConfiguration)))
                        && stringEquals(
                          convertPhase2((String) value.invoke(phase2.get(existingConfig))),
                          convertPhase2((String) value.invoke(phase2.get(mWifiConfiguration))))) {
                        Log.i(LOGTAG, "checkConfigInNetwork ok");
                        return true;
                    }
                } catch (IllegalArgumentException e) {
                    // Any reflection failure for one entry is logged and that entry is skipped, so
                    // one unreadable entry cannot end the search.
                    Log.i(LOGTAG, "checkConfigInNetwork IllegalArgumentException");
                } catch (IllegalAccessException e) {
                    Log.i(LOGTAG, "checkConfigInNetwork IllegalAccessException");
                } catch (InvocationTargetException e) {
                    Log.i(LOGTAG, "checkConfigInNetwork InvocationTargetException");
                }
            }
        }
        // Reached only when no saved entry matched; response turns this into ERROR.
        Log.i(LOGTAG, "checkConfigInNetwork ERROR");
        return false;
    }

    /**
     * deleteNetWorkBySsid.
     * @param wifiManager WifiManager
     * @param ssid        String
     */
    public void deleteNetWorkBySsid(WifiManager wifiManager, String ssid) {

        // The list is fetched once for the null check and again for the loop. Saved SSIDs have
        // their quotes stripped and are compared case-insensitively, so a null ssid argument
        // throws NullPointerException.
        if (wifiManager.getConfiguredNetworks() != null) {
            for (WifiConfiguration existingConfig : wifiManager.getConfiguredNetworks()) {
                String getSsid = getPrintbaleSsid(existingConfig.SSID);
                if ((getSsid.toUpperCase(Locale.US).equals(ssid.toUpperCase(Locale.US)))) {
                    // This local netId shadows the field of the same name, so deleting here never
                    // changes the id that enableNetworkMethod uses.
                    int netId = existingConfig.networkId;

                    Log.e(LOGTAG, "deleteNetWorkBySsid netId ");
                    wifiManager.removeNetwork(netId);

                    try {
                        // Each matching entry costs a one-second pause before saveConfiguration,
                        // so N matches block the calling thread for about N seconds.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.e(LOGTAG, "deleteNetWorkBySsid InterruptedException");
                    }

                    Log.e(LOGTAG, "deleteNetWorkBySsid save config");
                    wifiManager.saveConfiguration();
                }
            }
        }
    }

    /**
     * findNetworkInExistingConfig.
     * @param wifiManager WifiManager
     * @param ssid String
     * @return Integer
     */
    private Integer findNetworkInExistingConfig(WifiManager wifiManager, String ssid) {
        // Returns the id of the first saved entry whose SSID equals the argument, ignoring case,
        // either as given or wrapped in quotes; the caller passes the already quoted SSID, so the
        // first form is the one that normally matches.
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            // A saved entry with a null SSID throws NullPointerException here, because
            // equalsIgnoreCase is called on it.
            if (existingConfig.SSID.equalsIgnoreCase(ssid) || existingConfig.SSID.equalsIgnoreCase("\"" + ssid + "\"")) {
                Log.i(LOGTAG, "existingConfig ssid = " + ssid
                        + ", priority = " + existingConfig.priority);
                // As a side effect the new configuration is ranked one above the match, e.g. a
                // saved priority of 5 gives the new entry priority 6.
                mWifiConfiguration.priority = existingConfig.priority + 1;
                return Integer.valueOf(existingConfig.networkId);
            }
        }
        return null;
    }

    /**
     * AddNetworkAndSaveConfig.
     * @return boolean boolean
     */
    public boolean addNetworkAndSaveConfig() {
        boolean result = false;
        // netId is reset first so that a failed add leaves -1, and enableNetworkMethod then only
        // logs instead of enabling an id from an earlier call.
        netId = -1;
        // Diagnostic logging runs only on SDK 18 and later, where wifiEnterpriseConfig exists;
        // keys and the password appear only as presence flags or not at all.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            Log.i(LOGTAG, "--AddNetworkAndSaveConfig: " + " SSID:" + "\n"
                    + "preShareKey:" + "\n"
                    + "allowedAuthAlgorithms:"
                    + mWifiConfiguration.allowedAuthAlgorithms
                    + "\n"
                    + "allowedGroupCiphers:"
                    + mWifiConfiguration.allowedGroupCiphers
                    + "\n"
                    + "allowedKeyManagement:"
                    + mWifiConfiguration.allowedKeyManagement
                    + "\n"
                    + "allowedPairwiseCiphers:"
                    + mWifiConfiguration.allowedPairwiseCiphers
                    + "\n"
                    + "allowedProtocols:"
                    + mWifiConfiguration.allowedProtocols
                    + "\n"
                    + "wepKeys:"
                    + (mWifiConfiguration.wepKeys[0] != null)
                    + "mWifiConfiguration.networkId:"
                    + mWifiConfiguration.networkId
                    + "mWifiConfiguration.BSSID:"
                    + mWifiConfiguration.BSSID
                    + "mWifiConfiguration.preSharedKey:"
                    + (mWifiConfiguration.preSharedKey != null)
                    + "mWifiConfiguration.priority:"
                    + mWifiConfiguration.priority
                    + "mWifiConfiguration.status:"
                    + mWifiConfiguration.status
                    + "mWifiConfiguration.wepTxKeyIndex:"
                    + mWifiConfiguration.wepTxKeyIndex
                    + "\n");

            Log.i(LOGTAG,
                    "--AddNetworkAndSaveConfig:  "
                            + "AnonymousIdentity:"
                            + wifiEnterpriseConfig.getAnonymousIdentity()
                            + "\n"
                            + "EapMethod:"
                            + wifiEnterpriseConfig.getEapMethod()
                            + "\n"
                            + "Identity:"
                            + wifiEnterpriseConfig.getIdentity()
                            + "\n"
                            + "Password:"
                            + "\n"
                            + "Phase2Method:"
                            + wifiEnterpriseConfig.getPhase2Method()
                            + "\n"
                            + "CaCertificate:"
                            + (wifiEnterpriseConfig.getCaCertificateName() != null)
                            + "\n"
                            + "ClientCertificate:"
                            + (wifiEnterpriseConfig.getClientCertificate() != null));

        }
        // The radio is switched on before the lookup, add and save steps because they all go
        // through WifiManager.
        enableWifi();
        // do/while(false) lets each failure break out to the shared handler-thread start and
        // return below, with result left false.
        do {
            // When a saved network with the same SSID exists, a device whose model matches isMate7
            // tries updateNetwork first; on every other device, or when the update returns -1, all
            // same-SSID entries are removed and a new one is added.
            if (findNetworkInExistingConfig(mWifiManager, mWifiConfiguration.SSID) != null) {
                Log.i(LOGTAG, "Removing old configuration for network ");

                if (isMate7() && (-1 != mWifiManager.updateNetwork(mWifiConfiguration))) {
                    if (!mWifiManager.saveConfiguration()) {
                        Log.e(LOGTAG, "addNetworkAndSaveConfig"
                            + " -> save the configuration failed");
                        break;
                    }
                    // This path succeeds without calling addNetwork, so netId stays -1 and the
                    // posted enableNetworkMethod only logs.
                    result = true;
                    break;
                } else {
                    removeAllExitSameNetWork(mWifiManager, mWifiConfiguration.SSID);
                }
            }

            // addNetwork returns -1 on failure, which is what the checks below test.
            netId = mWifiManager.addNetwork(mWifiConfiguration);
            // The retry runs only when the first add failed, the last removeAllExitSameNetWork run
            // found a same-SSID entry created by another UID, and the SDK is 23 or later.
            // isCreator is reset only inside that removal, so without a match in this call it
            // keeps its earlier value.
            if ((-1 == netId) && (!isCreator) && (Build.VERSION.SDK_INT >= 23)) {
                Log.i(LOGTAG,
                        "<wifi>(Android6.0) normal addNetwork fail ,not creator . need use providerFriendlyName to addNetwork again");

                try {
                    // The field is looked up without setAccessible; if the write fails, the error
                    // is logged and the second addNetwork still runs with the configuration
                    // unchanged. On success it holds the current time in milliseconds as text.
                    Field providerFriendlyNameField = mWifiConfiguration.getClass()
                            .getDeclaredField("providerFriendlyName");
                    providerFriendlyNameField.set(mWifiConfiguration,
                            System.currentTimeMillis() + "");
                } catch (IllegalAccessException e) {
                    Log.e(LOGTAG,
                            "<wifi> mWifiConfiguration getDeclaredField(providerFriendlyName) IllegalAccessException:"
                                    + e);
                } catch (IllegalArgumentException e) {
                    Log.e(LOGTAG,
                            "<wifi> mWifiConfiguration getDeclaredField(providerFriendlyName) IllegalArgumentException:"
                                    + e);
                } catch (NoSuchFieldException e) {
                    Log.e(LOGTAG,
                            "<wifi> mWifiConfiguration getDeclaredField(providerFriendlyName) NoSuchFieldException:"
                                    + e);
                }
                netId = mWifiManager.addNetwork(mWifiConfiguration);

                Log.i(LOGTAG, "<wifi> second addNetwork return netId:" + netId);
            }

            Log.i(LOGTAG, "<wifi>--AddNetworkAndSaveConfig-netId = " + netId);
            if (-1 == netId) {
                Log.e(LOGTAG, "<wifi> --AddNetworkAndSaveConfig-addNetwork failed");
                // An add failure leaves result false and netId at -1.
                break;
            }
            // A failed save still leaves a valid netId, so the handler posted below still enables
            // the network even though this method returns false.
            if (!mWifiManager.saveConfiguration()) {
                Log.e(LOGTAG, "--AddNetworkAndSaveConfig-save "
                    + " the Configuration failed");
                break;
            }

            result = true;
        } while (false);
        // The message is posted whether or not the add succeeded. HandlerThread.getLooper waits
        // until the new thread has its looper, and enableNetworkMethod then runs there after this
        // method returns, reading netId.
        HandlerThread thread = new HandlerThread("handler_thread");
        thread.start();

        if (thread.getLooper() != null) {
            Handler handler = new MyHandler(thread.getLooper());
            Message msg = handler.obtainMessage();
            msg.what = ADD_NETWORK;
            msg.sendToTarget();
        }
        return result;
    }

    /**
     * enableNetwork.
     */
    public void enableNetworkMethod() {
        // Runs on the handler thread: it waits one second, enables netId, waits another second,
        // then removes two saved networks with fixed names, each removal adding its own one-second
        // pause.
        Log.e(LOGTAG, "enableNetworkMethod begin.");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            Log.e(LOGTAG, "enableNetwork InterruptedException");
        }

        // isSuccess only decides which log line is written; nothing is reported back to the
        // caller.
        boolean isSuccess = true;

        /**
         * Connect to the specified wifi network.
         */
        if (-1 != netId) {
            // Passing true as the second argument asks WifiManager to connect to this network and
            // disable the others.
            isSuccess = mWifiManager.enableNetwork(netId, true);
            if (isSuccess) {
                Log.i(LOGTAG, "enableNetworkMethod success.");
            } else {
                Log.i(LOGTAG, "enableNetworkMethod fail.");
            }
            try {

                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e(LOGTAG, "--enableNetwork-InterruptedException");
            }

            // The two fixed names are removed only after the enable attempt, and only when netId
            // is valid.
            deleteNetWorkBySsid(mWifiManager, "Huawei-Init");
            deleteNetWorkBySsid(mWifiManager, "Huawei-Guest");
        } else {
            Log.e(LOGTAG, "enableNetworkMethod netId is -1.");
        }
        Log.e(LOGTAG, "enableNetworkMethod end.");

    }

    /**
     * enableNetwork.
     */
    public void enableNetwork() {
        // An alternative connect path that finds the network in scan results rather than through
        // the stored netId. getScanResults after a one-second wait may still return results from
        // before this scan finished.
        Log.e(LOGTAG, "enableNetwork startScan success="
                + mWifiManager.startScan());

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            Log.e(LOGTAG, "enableNetwork InterruptedException");
        }
        List<ScanResult> scanResults = mWifiManager.getScanResults();
        boolean isSuccess = true;
        // With no scan results the method returns at once, without rolling back the wifi state.
        if ((scanResults == null) || (0 == scanResults.size())) {
            Log.e(LOGTAG, "enableNetwork scanResults = 0");
            return;
        } else {
            // Scan results carry bare SSIDs while mWifiConfiguration.SSID is quoted, so both go
            // through getPrintbaleSsid before the compare; the first visible match ends the
            // method.
            for (ScanResult result : scanResults) {
                /**
                 * Find the wifi network required in the scanning result then
                 * connect it.
                 */
                if (stringEquals(getPrintbaleSsid(result.SSID), getPrintbaleSsid(mWifiConfiguration.SSID))) {
                    Log.i(LOGTAG, "--enableNetwork-find the signal of SSID");
                    if (mWifiManager.getConfiguredNetworks() != null) {
                        for (WifiConfiguration wc : mWifiManager.getConfiguredNetworks()) {
                            // Saved entries are compared in their quoted form, case-sensitively.
                            // Every matching entry is enabled, each followed by a one-second pause
                            // and the removal of the two fixed-name networks.
                            if (stringEquals(wc.SSID, mWifiConfiguration.SSID)) {
                                isSuccess = mWifiManager.enableNetwork(wc.networkId, true);
                                try {

                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    Log.e(LOGTAG, "--enableNetwork-InterruptedException");
                                }
                                Log.i(LOGTAG, "enableNetwork->wc.networkId=" + wc.networkId
                                    + ",isSuccess="
                                    + isSuccess);
                                deleteNetWorkBySsid(mWifiManager, "Huawei-Init");
                                deleteNetWorkBySsid(mWifiManager, "Huawei-Guest");
                            }
                        }
                    }
                    // Returns after the first visible match even when no saved entry matched, so
                    // the radio is left on in that case.
                    return;
                }
            }
        }
        Log.i(LOGTAG, "--enableNetwork-can not find the SSID");
        // Only when the SSID was not seen at all is the radio turned off again, and only if
        // enableWifi had switched it on.
        if (!originalWifiState) {
            Log.i(LOGTAG, "--enableNetwork-roll back wifi state to disable");
            mWifiManager.setWifiEnabled(false);
        }
    }

    /**
     * get printable ssid.
     * @param ssid ssid after call getSSID()
     * @return printable ssid
     */
    public String getPrintbaleSsid(String ssid) {
        // A null SSID becomes an empty string, so callers can compare or upper-case the result
        // without a null check.
        if (ssid == null) {
            return "";
        }
        int length = ssid.length();
        // One pair of surrounding quotes is stripped only when the length is above 2: "Lab" with
        // quotes gives Lab, while a bare pair of quotes (length 2) and an unquoted Lab are
        // returned unchanged.
        if (length > 2 && (ssid.charAt(0) == '"') && (ssid.charAt(length - 1) == '"')) {
            return ssid.substring(1, length - 1);
        }

        return ssid;
    }

    /**
     * response.
     * @param requestType int
     * @param intParameter int
     * @param string String
     * @return int
     */
    public int response(int requestType, int intParameter, String string) {
        // The three flags record which checked exception was caught, so one log line can be chosen
        // after the try; the result is OK (0) or ERROR (1).
        boolean isIllegalArgumentException = false;
        boolean isIllegalAccessException = false;
        boolean isInvocationTargetException = false;
        try {
            switch (requestType) {
                case REQUEST_TYPE_SETSSID: {
                    setSsid(string);
                    Log.i(LOGTAG, "--response--setSsid OK!");
                    return OK;
                }

                case REQUEST_TYPE_HIDDENSSID: {
                    // Only 0 and 1 are accepted for the hidden flag; any other value, such as 2,
                    // returns ERROR without touching the configuration.
                    if (intParameter == 0) {
                        setHiddenConfigSSID(false);
                        Log.i(LOGTAG, "--response--setHiddenSSID OK!");
                        return OK;
                    } else if (1 == intParameter) {
                        setHiddenConfigSSID(true);
                        Log.i(LOGTAG, "--response--setHiddenSSID OK!");
                        return OK;
                    }
                    Log.e(LOGTAG, "--response--setHiddenSSID ERROR!");
                    return ERROR;
                }

                case REQUEST_TYPE_SETSECURITYTYPE: {
                    // intParameter carries the security type (0 to 3) and string carries the key.
                    if (true == setSecurityType(intParameter, string)) {
                        Log.i(LOGTAG, "--response--setSecurityType OK!");
                        return OK;
                    }
                    Log.e(LOGTAG, "--response--setSecurityType ERROR!");
                    return ERROR;
                }

                case REQUEST_TYPE_SETEAP: {
                    setEap(string);
                    Log.i(LOGTAG, "--response--setEap OK!");
                    return OK;
                }

                case REQUEST_TYPE_SETPHASE2: {
                    setPhase2(string);
                    Log.i(LOGTAG, "--response--setPhase2 OK!");
                    return OK;
                }

                case REQUEST_TYPE_SETANONYMOUSID: {
                    setAnonymousId(string);
                    Log.i(LOGTAG, "--response--setCaCert OK!");
                    return OK;
                }

                case REQUEST_TYPE_SETCACERT: {
                    setCaCert(string);
                    Log.i(LOGTAG, "--response--setCaCert OK!");
                    return OK;
                }

                case REQUEST_TYPE_SETPRIVATEKEY: {
                    setPrivateKey(string);
                    Log.i(LOGTAG, "--response--setPrivateKey OK!");
                    return OK;
                }

                case REQUEST_TYPE_SETIDENTITY: {
                    setIdentity(string);
                    Log.i(LOGTAG, "--response--setIdentity OK!");
                    return OK;
                }

                case REQUEST_TYPE_SETIPASSWORD: {
                    setIPassword(string);
                    Log.i(LOGTAG, "--response--setIPassword OK!");
                    return OK;
                }

                case REQUEST_TYPE_SETCLIENTCERT: {
                    setClientCert(string);
                    Log.i(LOGTAG, "--response--setClientCert OK!");
                    return OK;
                }

                case REQUEST_TYPE_ADDWIFICONFIG: {
                    if (true == addNetworkAndSaveConfig()) {
                        Log.i(LOGTAG, "--response--AddNetworkAndSaveConfig OK!");
                        return OK;
                    }
                    Log.e(LOGTAG, "--response--AddNetworkAndSaveConfig failed!");
                    return ERROR;
                }

                case REQUEST_TYPE_CHECKWIFICONF: {
                    if (true == checkConfigInNetwork()) {
                        Log.i(LOGTAG, "--response--checkConfigInNetwork OK!");
                        return OK;
                    }
                    Log.e(LOGTAG, "--response--checkConfigInNetwork failed!");
                    return ERROR;
                }

                case REQUEST_TYPE_DELETEWIFICONFIG: {
                    // The saved SSID must equal the argument wrapped in quotes exactly, case
                    // included, unlike deleteNetWorkBySsid, which ignores case; only the first
                    // match is handled.
                    List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
                    if (existingConfigs != null) {
                        for (WifiConfiguration existingConfig : existingConfigs) {
                            if (stringEquals(existingConfig.SSID, '"' + string + '"')) {
                                Log.i(LOGTAG,
                                        "--response-"
                                                + "find the wificonfig, and begin "
                                                + "to disable and detele it!");
                                // The calls short-circuit: if disableNetwork fails, removal and
                                // save are not attempted, and any failure returns ERROR.
                                if (mWifiManager.disableNetwork(existingConfig.networkId)
                                    && mWifiManager.removeNetwork(existingConfig.networkId)
                                    && mWifiManager.saveConfiguration()) {
                                    Log.i(LOGTAG, "--response-disable OK");
                                    Log.i(LOGTAG, "--response-remove OK");
                                    Log.i(LOGTAG, "--response-save OK");
                                    return OK;
                                }
                                Log.e(LOGTAG, "--response-disable or remove failed");
                                return ERROR;
                            }
                        }
                        // A missing network counts as success, so deleting the same name twice
                        // returns OK both times.
                        Log.i(LOGTAG, "--response-no such wificonfig(" + string + "),so do nothing");
                        return OK;
                    }
                    Log.i(LOGTAG, "--response-can not find any wificonfig,so do nothing");
                    return OK;
                }

                case REQUEST_TYPE_APPLY_CERT_STATE: {
                    // This code, like an unknown code, leaves the switch and reaches the shared
                    // failure log, so it returns ERROR.
                    break;
                }

                default: {
                    Log.e(LOGTAG, "--response--No such requestType!");
                }
            }
        } catch (IllegalArgumentException e) {
            isIllegalArgumentException = true;
        } catch (IllegalAccessException e) {
            isIllegalAccessException = true;
        } catch (InvocationTargetException e) {
            isInvocationTargetException = true;
        }
        if (isIllegalArgumentException) {
            Log.e(LOGTAG, "response IllegalArgumentException");
        } else if (isIllegalAccessException) {
            Log.e(LOGTAG, "response IllegalAccessException");
        } else if (isInvocationTargetException) {
            Log.e(LOGTAG, "response InvocationTargetException");
        }
        Log.e(LOGTAG, "--response--Sorry,response failed!");
        return ERROR;
    }

    /**
     * get my uid.
     * @return int uid
     */
    private int getMyUID() {
        try {
            // The UID comes from this package's own ApplicationInfo.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0x1);
            Log.i(LOGTAG, "<wifi> my UID:" + info.uid);
            return info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOGTAG, "getMyUID NameNotFoundException msg:" + e.getMessage());
        }
        // If the package name cannot be resolved, 0 is returned, and removeAllExitSameNetWork
        // compares against that value.
        return 0;
    }

    /**
     * removeAllExitSameNetWork.
     * @param wifiManager WifiManager
     * @param ssid String
     */
    private void removeAllExitSameNetWork(WifiManager wifiManager, String ssid) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        // isCreator is reset to true before anything else, so after the call it reflects only
        // matches found in this run; a null list leaves it true.
        setIsCreator(true);
        if (existingConfigs == null) {
            return;
        }
        int netId = -1;
        // The netId local shadows the field, so removals here never alter the id used by
        // enableNetworkMethod.
        for (WifiConfiguration existingConfig : existingConfigs) {
            Log.i(LOGTAG, "<wifi> existingConfig toString:" + existingConfig.toString());
            try {
                // On SDK 23 and later four fields are read by reflection for every entry, before
                // the SSID test. If any of them is missing, NoSuchFieldException skips that entry
                // entirely, including its removal.
                if (Build.VERSION.SDK_INT >= 23) {
                    Field ministryCreatorUidField =
                            WifiConfiguration.class.getDeclaredField("creatorUid");
                    ministryCreatorUidField.setAccessible(true);
                    int ministryCreatorUid = ministryCreatorUidField
                            .getInt(existingConfig);

                    Field ministryCreatorNameField =
                            WifiConfiguration.class.getDeclaredField("creatorName");
                    ministryCreatorNameField.setAccessible(true);
                    String ministryCreatorName = (String) ministryCreatorNameField
                            .get(existingConfig);

                    Field ministryLastUpdateUidField =
                            WifiConfiguration.class.getDeclaredField("lastUpdateUid");
                    ministryLastUpdateUidField.setAccessible(true);
                    int ministryLastUpdateUid = ministryLastUpdateUidField
                            .getInt(existingConfig);

                    Field ministryLastUpdateNameField =
                            WifiConfiguration.class.getDeclaredField("lastUpdateName");
                    ministryLastUpdateNameField.setAccessible(true);
                    String ministryLastUpdateName = (String) ministryLastUpdateNameField
                            .get(existingConfig);
                    Log.i(LOGTAG, "<wifi> creatorUid:" + ministryCreatorUid
                            + ",creatorName:" + ministryCreatorName
                            + ",lastUpdateUid:" + ministryLastUpdateUid
                            + ",lastUpdateName:" + ministryLastUpdateName);

                    // SSIDs match the same way as in findNetworkInExistingConfig, ignoring case,
                    // either as given or wrapped in quotes.
                    if (existingConfig.SSID.equalsIgnoreCase(ssid) || existingConfig.SSID.equalsIgnoreCase("\"" + ssid + "\"")) {
                        int currentUid = getMyUID();

                        // When the entry was created by another UID, isCreator is cleared and this
                        // app's UID is written into creatorUid on the returned object; getMyUID is
                        // called up to three times along this path.
                        if (currentUid != ministryCreatorUid) {
                            Log.i(LOGTAG, "<wifi> getMyUID:" + getMyUID()
                                    + ",not equals creatorUid:"
                                    + ministryCreatorUid);
                            setIsCreator(false);
                            ministryCreatorUidField.setAccessible(true);
                            ministryCreatorUidField.setInt(existingConfig, getMyUID());
                            int afterSetUid = ministryCreatorUidField.getInt(existingConfig);
                            Log.i(LOGTAG, "<wifi> after set  uid:" + afterSetUid);
                        }
                        netId = existingConfig.networkId;
                        Log.i(LOGTAG, "<wifi> find same networkId:" + existingConfig.networkId
                                + ",need to remove it");
                        Log.e(LOGTAG, "<wifi> Removing old configuration for network ");
                        boolean isRemoveOk = false;
                        // The remove result is only logged, and no saveConfiguration happens here;
                        // the caller saves after its add.
                        isRemoveOk = mWifiManager.removeNetwork(netId);
                        Log.i(LOGTAG, "<wifi> removeNetWork->isRemoveOk:" + isRemoveOk);
                    }
                    Log.i(LOGTAG, "<wifi> this return is end");
                } else {
                    // Releases before 23 remove every SSID match with no creator checks, so
                    // isCreator stays true.
                    if (existingConfig.SSID.equalsIgnoreCase(ssid) || existingConfig.SSID.equalsIgnoreCase("\"" + ssid + "\"")) {
                        netId = existingConfig.networkId;
                        Log.i(LOGTAG, "<wifi> find same networkId:" + netId
                                + ",need to remove it");
                        boolean isRemoveOk = false;
                        isRemoveOk = mWifiManager.removeNetwork(netId);
                        Log.i(LOGTAG, "<wifi> removeNetWork->isRemoveOk:" + isRemoveOk);
                    }
                }
            } catch (NoSuchFieldException e) {
                Log.e(LOGTAG, "NoSuchFieldException:" + e);
            } catch (IllegalAccessException e) {
                Log.e(LOGTAG, "IllegalAccessException:" + e);
            } catch (IllegalArgumentException e) {
                Log.e(LOGTAG, "IllegalArgumentException:" + e);
            }
        }
    }

    /**
     * isMate7.
     * @return boolean
     */
    public static boolean isMate7() {
        // True when Build.MODEL contains a fixed model marker; addNetworkAndSaveConfig uses it to
        // try updateNetwork before removing entries.
        return Build.MODEL.contains("HUAWEI MT7");
    }

    /**
     * Handler.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        /**
         * A non-static inner class, so it keeps its outer instance and handleMessage can call
         * enableNetworkMethod on it. The no-argument constructor binds to the calling thread's
         * Looper.
         */
        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only ADD_NETWORK (1) starts the connect step; any other message code is ignored.
            switch (msg.what) {
                case ADD_NETWORK:
                    enableNetworkMethod();
                    break;
                default:
                    break;
            }
        }
    };
}

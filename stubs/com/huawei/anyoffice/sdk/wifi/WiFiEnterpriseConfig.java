/*
 * Stand-in for the AnyOffice SDK's enterprise Wi-Fi settings
 * (com.huawei.anyoffice.sdk.wifi.WiFiEnterpriseConfig, not in the tree): it keeps them in the
 * platform's WifiEnterpriseConfig of the network configuration it is made for, with which
 * WiFiConfigManager then adds the network. The method names' order is the platform's.
 */
package com.huawei.anyoffice.sdk.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class WiFiEnterpriseConfig {
    private final WifiEnterpriseConfig config;

    public WiFiEnterpriseConfig(WifiConfiguration configuration) {
        if (configuration.enterpriseConfig == null) {
            configuration.enterpriseConfig = new WifiEnterpriseConfig();
        }
        config = configuration.enterpriseConfig;
    }

    /** The EAP methods, at the platform's WifiEnterpriseConfig.Eap values. */
    public static final class Eap {
        private static final String[] STRINGS = {"PEAP", "TLS", "TTLS", "PWD", "SIM", "AKA", "AKA'"};

        private Eap() {
        }

        public static String[] getStrings() {
            return STRINGS.clone();
        }
    }

    /** The inner (phase 2) methods, at the platform's WifiEnterpriseConfig.Phase2 values. */
    public static final class Phase2 {
        private static final String[] STRINGS = {"", "PAP", "MSCHAP", "MSCHAPV2", "GTC", "SIM", "AKA", "AKA'"};

        private Phase2() {
        }

        public static String[] getStrings() {
            return STRINGS.clone();
        }
    }

    public void setEapMethod(int eapMethod) {
        config.setEapMethod(eapMethod);
    }

    public int getEapMethod() {
        return config.getEapMethod();
    }

    public void setPhase2Method(int phase2Method) {
        config.setPhase2Method(phase2Method);
    }

    public int getPhase2Method() {
        return config.getPhase2Method();
    }

    public void setAnonymousIdentity(String anonymousIdentity) {
        config.setAnonymousIdentity(anonymousIdentity);
    }

    public String getAnonymousIdentity() {
        return config.getAnonymousIdentity();
    }

    public void setIdentity(String identity) {
        config.setIdentity(identity);
    }

    public String getIdentity() {
        return config.getIdentity();
    }

    public void setPassword(String password) {
        config.setPassword(password);
    }

    public void setCaCertificate(X509Certificate caCertificate) {
        config.setCaCertificate(caCertificate);
    }

    /** The subject of the CA certificate set, or null. */
    public String getCaCertificateName() {
        X509Certificate ca = config.getCaCertificate();
        return ca == null ? null : ca.getSubjectX500Principal().getName();
    }

    public void setClientKeyEntry(PrivateKey privateKey, X509Certificate clientCertificate) {
        config.setClientKeyEntry(privateKey, clientCertificate);
    }

    public X509Certificate getClientCertificate() {
        return config.getClientCertificate();
    }
}

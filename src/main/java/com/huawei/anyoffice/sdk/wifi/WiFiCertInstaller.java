/*
 * Activity that installs a Wi-Fi client or CA certificate passed in its launching Intent and
 * reports the outcome through the native noticeInstallResult. onCreate hands the extras to
 * installCertsFromBundle, which does one of two things: it gives a password-less .p12 straight to
 * the system KeyChain installer, or it calls install(). install() either hands the parsed
 * certificate and key to WiFiConfigManager on API 18+, or starts KeyChain install screens on older
 * releases. Parsed material passes between methods through the mUserCert, mUserKey, mCerName and
 * mCaCerts fields. System install screens report back to onActivityResult, which reports the
 * result and finishes, while isInstallStart keeps onDestroy from reporting a second ERROR.
 */
package com.huawei.anyoffice.sdk.wifi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.security.KeyChain;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStore.Entry;
import java.security.KeyStore.PasswordProtection;
import java.security.KeyStore.PrivateKeyEntry;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

/**
 * Silences lint's API-level checks; install() picks its path from Build.VERSION.SDK_INT at run
 * time instead.
 */
@SuppressLint("NewApi")
public class WiFiCertInstaller extends Activity {
    /**
     * Used both as the KeyStore type in extractPkcs12Internal and as the extra key carrying raw
     * .p12 bytes to the KeyChain installer.
     */
    public final static String PKCS12 = "PKCS12";

    private static final String PKCS12_EXT = ".p12";
    /**
     * Extra keys for the KeyChain install intent: KEY and PKEY carry a key pair's encodings, CERT
     * and name carry a single certificate and its alias.
     */
    private static final String PUBLIC_KEY = "KEY";
    private static final String PRIVATE_KEY = "PKEY";
    private static final String CERTIFICATE = "CERT";
    private static final String CERT_NAME_KEY = "name";

    /**
     * Request code 1 makes onActivityResult report and finish; code 2 makes it continue with the
     * credentials still pending.
     */
    private static final int REQUEST_SYSTEM_INSTALL_CODE = 1;
    private static final int REQUEST_KEYPAIR_INSTALL_CODE = 2;
    /**
     * Passed as the ret argument of noticeInstallResult.
     */
    public final int OK = 0;
    public final int ERROR = 1;
    private static final String LOGTAG = "WIFI_SDK:WiFiCertInstaller";

    /**
     * Shared state filled by installFrom and consumed by install, installAllCredentials and
     * onActivityResult; each field is nulled or emptied once its content has been handed on.
     */
    X509Certificate mUserCert = null;
    PrivateKey mUserKey = null;
    String mCerName = null;
    List<X509Certificate> mCaCerts = null;
    Context context = null;
    /**
     * Static, so the result of the last install() call stays readable through isInstallOk() after
     * this activity has finished.
     */
    private static boolean isInstallOk = false;

    /**
     * Every call in this class passes OK or ERROR with securityLevel 0.
     */
    public native void noticeInstallResult(int ret, int securityLevel);

    private final int WIFI_REPAIR_ERROR_PASSWORD_NOT_SECURE = 12;

    private boolean isInstallStart = false;

    /**
     * Deferred bundle; onResume runs it once and clears it.
     */
    private Bundle srcBundle = null;
    private boolean userSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(LOGTAG, "--onCreate-activity oncreated");
        context = this;
        Intent intent = getIntent();
        // Returns without reporting; since isInstallStart is still false, onDestroy later reports
        // ERROR.
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Log.e(LOGTAG, "--onCreate-enter bundle is null");
            noticeInstallResult(ERROR, 0);
            // Marks the result as reported so onDestroy does not send ERROR again; finish() does
            // not return, so installCertsFromBundle then runs with null and returns at once.
            isInstallStart = true;
            finish();
        }
        Log.i(LOGTAG, "--onCreate-enter lock screen is secure");

        installCertsFromBundle(bundle);
    }

    /**
     * Empty hook that subclasses can override.
     */
    protected void showLockPasswordHint() {
    }

    public void installCertsFromBundle(Bundle bundle) {
        if (null == bundle) {
            Log.e(LOGTAG, "--installCertsFromBundle bundle null");
            return;
        }
        if (null == bundle.getString("certFileName")) {
            Log.e(LOGTAG, "--installCertsFromBundle bundle.getString null");
            return;
        }
        // The name is the text after the first colon, so "wifi:corp.p12" gives "corp.p12"; a name
        // with no colon makes index 1 throw ArrayIndexOutOfBoundsException.
        String certName = bundle.getString("certFileName").split(":")[1];
        byte[] certdata = bundle.getByteArray("certdata");
        String fortifyPassword = null;
        // A password counts only when the fortifyPassword key is present; its absence decides
        // which install path a .p12 takes below.
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            if (key.equals("fortifyPassword")) {
                fortifyPassword = bundle.getString("fortifyPassword");
                Log.i(LOGTAG, "--installCertsFromBundle get password");
            }
        }

        Log.i(LOGTAG, "--installCertsFromBundle-certFileName:" + certName);

        mCaCerts = new ArrayList<X509Certificate>();
        // A .p12 with no password is handed unparsed to the system installer, which prompts the
        // user; the outcome arrives in onActivityResult with request code 1.
        if (certName.endsWith(PKCS12_EXT) && fortifyPassword == null) {
            Intent installIntent = KeyChain.createInstallIntent();
            installIntent.putExtra(PKCS12, certdata);
            isInstallStart = true;
            startActivityForResult(installIntent, REQUEST_SYSTEM_INSTALL_CODE);
        } else {
            // A missing password becomes "" for KeyStore loading. install() reports OK and
            // finishes on its own when it succeeds, so this branch reports only failures.
            setInstallOk(install(certName, certdata, (fortifyPassword == null ? "" : fortifyPassword)));
            if (!WiFiCertInstaller.isInstallOk()) {
                Log.e(LOGTAG, "--installCertsFromBundle-install failed");
                noticeInstallResult(ERROR, 0);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (srcBundle != null) {
            // The field is cleared before installing so a later resume cannot run the same bundle
            // again.
            Bundle tmpBundle = srcBundle;
            srcBundle = null;
            Log.i(LOGTAG, "onResume lock screen secure, goto installing");
            installCertsFromBundle(tmpBundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isInstallStart is set on entry to install() or once a result has been or will be
        // reported, so destruction before that point reports ERROR.
        if (!isInstallStart) {
            noticeInstallResult(ERROR, 0);
        }
    }

    private boolean install(String certName, byte[] certdata, String fortifyPassword) {
        // Set first so that every return below, failed or not, counts as started and onDestroy
        // stays silent.
        isInstallStart = true;
        Log.i(LOGTAG, "--install-begin install");

        if (certdata == null || certName == null) {
            Log.e(LOGTAG, "--install-certdata or certFileName is null");
            return false;
        }
        mCerName = certName;
        if (mCerName.endsWith(PKCS12_EXT)) {
            Log.i(LOGTAG, "--install-it is a p12");

            // Strips the extension to form the alias, e.g. "corp.p12" becomes "corp".
            mCerName = mCerName.substring(0, certName.length() - PKCS12_EXT.length());

            try {
                Log.i(LOGTAG, "--install-try to extractPkcs12Internal");
                // Both checks are needed: a store with no private-key entry makes
                // extractPkcs12Internal return true while mUserCert stays null.
                if (!extractPkcs12Internal(certdata, fortifyPassword) || mUserCert == null) {
                    Log.e(LOGTAG, "--install-extractPkcs12Internal failed");
                    return false;
                }

                // API 18+: the certificate is re-parsed from its DER encoding and the key rebuilt
                // from PKCS#8 as RSA, so a non-RSA key throws InvalidKeySpecException and install
                // returns false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    InputStream in = new ByteArrayInputStream(mUserCert.getEncoded());
                    X509Certificate cert = (X509Certificate) cf.generateCertificate(in);
                    WiFiConfigManager.setUserCertificate(cert);

                    PKCS8EncodedKeySpec pubSpec = new PKCS8EncodedKeySpec(mUserKey.getEncoded());
                    KeyFactory factory = KeyFactory.getInstance("RSA");
                    PrivateKey privateKey = factory.generatePrivate(pubSpec);
                    WiFiConfigManager.setUserPrivateKey(privateKey);
                    Log.i(LOGTAG, "--install-set user cert and user key ok");

                    noticeInstallResult(OK, 0);
                    finish();
                    return true;
                } else {
                    // Older releases: the key pair goes to the KeyChain installer under code 2,
                    // and onActivityResult then installs mUserCert under the alias mCerName.
                    Intent installIntent = KeyChain.createInstallIntent();
                    installIntent.putExtra(PUBLIC_KEY, mUserCert.getPublicKey().getEncoded());
                    installIntent.putExtra(PRIVATE_KEY, mUserKey.getEncoded());
                    Log.i(LOGTAG, "--install-start install pair key");
                    startActivityForResult(installIntent, REQUEST_KEYPAIR_INSTALL_CODE);
                    Log.i(LOGTAG, "--install-end install pair key");
                }
                // Drops the private key reference once its encoding is in the intent; each catch
                // below does the same before returning false.
                mUserKey = null;
                return true;
            } catch (KeyStoreException e1) {
                Log.e(LOGTAG, "--install-KeyStoreException");
                mUserKey = null;
                return false;
            } catch (CertificateException e1) {
                Log.e(LOGTAG, "--install-CertificateException");
                mUserKey = null;
                return false;
            } catch (NoSuchAlgorithmException e1) {
                Log.e(LOGTAG, "--install-NoSuchAlgorithmException");
                mUserKey = null;
                return false;
            } catch (InvalidKeySpecException e1) {
                Log.e(LOGTAG, "--install-InvalidKeySpecException");
                mUserKey = null;
                return false;
            } catch (UnrecoverableEntryException e) {
                Log.e(LOGTAG, "--install-UnrecoverableEntryException");
                mUserKey = null;
                return false;
            } catch (IOException e1) {
                Log.e(LOGTAG, "--install-IOException");
                mUserKey = null;
                return false;
            }
        } else {
            // Anything other than .p12 is read as one X.509 certificate and set as the CA
            // certificate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    InputStream in = new ByteArrayInputStream(certdata);
                    X509Certificate cert = (X509Certificate) cf.generateCertificate(in);
                    WiFiConfigManager.setCaCertificate(cert);
                    Log.i(LOGTAG, "--install-set ca cert ok");

                    noticeInstallResult(OK, 0);
                    finish();
                } catch (CertificateException e) {
                    Log.e(LOGTAG, "--install-ca cert failed");
                    finish();
                    return false;
                } catch (UnsatisfiedLinkError e) {
                    Log.e(LOGTAG, "--install-ca cert failed");
                    finish();
                }
                return true;
            } else {
                // Below API 18 the raw bytes go to the system installer under code 1, and the
                // result is reported from onActivityResult.
                return installCredentialFromBytes(mCerName, certdata);
            }
        }
    }

    private boolean installAllCredentials(String alias) throws CertificateEncodingException {
        /* Install user cert first */
        if (mUserCert != null) {
            Log.i(LOGTAG, "--installAllCredentials installing mUserCert");
            if (installCredentialFromBytes(alias, mUserCert.getEncoded())) {
                mUserCert = null;
            } else {
                Log.e(LOGTAG, "--install-install mUserCert failed");
                return false;
            }
        } else if (!mCaCerts.isEmpty()) {
            Log.i(LOGTAG, "--installAllCredentials installing mCaCerts");
            for (X509Certificate cert : mCaCerts) {
                if (installCredentialFromBytes(alias, cert.getEncoded())) {
                    mCaCerts.remove(cert);
                    return true;
                } else {
                    Log.e(LOGTAG, "--install-install ca failed");
                    return false;
                }
            }
        }
        // Also reached when nothing is pending.
        return true;
    }

    private boolean installCredentialFromBytes(String alias, byte[] credential) {
        try {
            // True means only that the installer started; the real outcome arrives in
            // onActivityResult with code 1.
            Intent installIntent = KeyChain.createInstallIntent();
            installIntent.putExtra(CERT_NAME_KEY, alias);
            installIntent.putExtra(CERTIFICATE, credential);
            startActivityForResult(installIntent, REQUEST_SYSTEM_INSTALL_CODE);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    private boolean extractPkcs12Internal(byte[] certdata, String fortifyPassword) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
        Log.i(LOGTAG, "--extractPkcs12Internal--start to extractPkcs12Internal");
        KeyStore pkcs12 = KeyStore.getInstance(PKCS12);
        // The same password unlocks both the store's integrity check and each entry.
        PasswordProtection pwp = new PasswordProtection((fortifyPassword).toCharArray());
        pkcs12.load(new ByteArrayInputStream(certdata), pwp.getPassword());
        Enumeration<String> aliases = pkcs12.aliases();
        // An empty store counts as a failure.
        if (!aliases.hasMoreElements()) {
            return false;
        }
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            Entry entry = pkcs12.getEntry(alias, pwp);
            if (entry == null) {
                return false;
            }
            Log.i(LOGTAG, "--extractPkcs12Internal--extracted alias = " + alias + ", entry=" + entry.getClass());
            // The first private-key entry wins and later aliases are not read.
            if (entry instanceof PrivateKeyEntry) {
                return installFrom(((PrivateKeyEntry) entry));
            }
        }
        // Reached only when no entry holds a private key, so mUserCert is left unset and install()
        // rejects the result.
        Log.i(LOGTAG, "--extractPkcs12Internal-- extractPkcs12Internal ok");
        return true;
    }

    private synchronized boolean installFrom(PrivateKeyEntry entry) {
        mUserKey = entry.getPrivateKey();
        // Takes the leaf certificate; the rest of the chain is only counted for the log.
        mUserCert = (X509Certificate) entry.getCertificate();
        Log.i(LOGTAG, "# certs extracted = " + entry.getCertificateChain().length);
        return true;
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // Single-certificate and raw .p12 installs end here, report their result and finish.
        if (request == REQUEST_SYSTEM_INSTALL_CODE) {
            Log.i(LOGTAG, "--onActivityResult--REQUEST_SYSTEM_INSTALL_CODE");
            if (result == Activity.RESULT_OK) {
                Log.i(LOGTAG, "--onActivityResult-RESULT_OK");
                noticeInstallResult(OK, 0);
            } else {
                Log.e(LOGTAG, "--onActivityResult-install failed");
                noticeInstallResult(ERROR, 0);
            }
        } else if (REQUEST_KEYPAIR_INSTALL_CODE == request) {
            Log.i(LOGTAG, "--onActivityResult--REQUEST_KEYPAIR_INSTALL_CODE");
            // A failed key-pair install is only logged; the pending certificates are still
            // installed.
            if (result != Activity.RESULT_OK) {
                Log.i(LOGTAG, "--onActivityResult--REQUEST_KEYPAIR_INSTALL_CODE result err");
            }
            // With nothing pending, it returns without reporting or finishing.
            if (mUserCert == null && mCaCerts.isEmpty()) {
                return;
            }
            Log.i(LOGTAG, "--onActivityResult--install other certs");
            try {
                // Starts a code-1 install for the next pending credential; returning without
                // finish() keeps the activity alive to receive that result.
                installAllCredentials(mCerName);
            } catch (CertificateEncodingException e) {
                Log.e(LOGTAG, "onActivityResult CertificateEncodingException");
            }
            return;
        } else {
            // Unknown request codes are reported as ERROR.
            Log.e(LOGTAG, "no REQUEST_SYSTEM_INSTALL_CODE  --error");
            noticeInstallResult(ERROR, 0);
        }
        finish();
    }

    /**
     * Reads the static flag set by installCertsFromBundle from install()'s return value.
     */
    public static boolean isInstallOk() {
        return isInstallOk;
    }

    public static void setInstallOk(boolean isInstallOk) {
        WiFiCertInstaller.isInstallOk = isInstallOk;
    }
}

/*
 * Decrypts two application keys held encrypted in ConfigManager2, using a decryption key that is
 * itself decrypted with an AppConfig. The AppConfig is built once, on first use, from the "device"
 * asset properties and two more ConfigManager2 values. It is kept in a static field guarded by a
 * lock, so later getAgcKey or getHwAppKey calls reuse it.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.secure.android.common.encrypt.aes.AesGcm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * CredentialProvider
 */
public class CredentialProvider {
    private static final FileLogger LOGGER = FileLogger.getInstance();

    private static final Object lock = new Object();

    /**
     * Null until the first getConfig call; only loadConfig assigns it, and only while holding
     * lock.
     */
    private static AppConfig config;

    public static String getAgcKey() {
        String encryptedKey = ConfigManager2.getInstance().getValue("AGC_KEY");
        return AesGcm.decrypt(encryptedKey, getDecryptionKey());
    }

    public static String getHwAppKey() {
        String encryptedKey = ConfigManager2.getInstance().getValue("X_HW_APPKEY");
        return AesGcm.decrypt(encryptedKey, getDecryptionKey());
    }

    private static AppConfig getConfig() {
        synchronized (lock) {
            if (config == null) {
                loadConfig();
            }
            return config;
        }
    }

    private static String getDecryptionKey() {
        String encryptedKey = ConfigManager2.getInstance().getValue("MOTORCYCLE");
        AppConfig appConfig = getConfig();
        return AesCryptoHelper.decryptString(encryptedKey, appConfig);
    }

    private static void loadConfig() {
        Properties properties = new Properties();
        Context context = SingleApplication.getInstance().getApplicationContext();
        // If the asset cannot be read, the error is only logged and properties stay empty, so AP
        // and SWITCH come out null but an AppConfig is still created and cached for all later
        // calls.
        try (InputStream inputStream = context.getAssets().open("device")) {
            properties.load(inputStream);
        } catch (IOException e) {
            LOGGER.log("error", "getProperties error");
        }
        config = AppConfig.create(properties.getProperty("AP"),
            properties.getProperty("SWITCH"),
            ConfigManager2.getInstance().getValue("BICYCLE"),
            ConfigManager2.getInstance().getValue("SPICE"));
    }

}

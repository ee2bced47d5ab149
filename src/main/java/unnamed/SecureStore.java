/*
 * Encrypts and decrypts strings with AES-GCM under a work key kept in persistent key-value stores
 * reached through TagLogger. init must run first: it sets two store prefixes from the package name
 * and derives a root key from four random strings that are persisted once created. The work key is
 * 32 random bytes stored encrypted under that root key, together with its IV, and is decrypted
 * again on every encrypt or decrypt call. Encrypted strings have the form base64(iv) + ":" + the
 * AesGcm output.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.secure.android.common.encrypt.aes.AesGcm;

/**
 * SecureStore
 */
public class SecureStore {
    private static String prefixA;

    private static String prefixB;

    /**
     * Root key from KeyDeriver; only generateWorkKey and getOrCreateWorkKey use it, to wrap and
     * unwrap the stored work key.
     */
    private static byte[] workKey;

    /**
     * String decrypt
     *
     * @param encryptedText encrypted text
     * @return decrypted text
     */
    public static String decrypt(String encryptedText) {
        // Null or empty input is returned unchanged, and the same holds in encrypt.
        if (TextUtils.isEmpty(encryptedText)) {
            return encryptedText;
        }
        String encryptedString = encryptedText;
        int position = encryptedString.indexOf(":");
        // The IV is everything before the first colon; no colon, or a colon at index 0, makes the
        // split fail and returns null.
        if (position > 0) {
            String ivString = encryptedString.substring(0, position);
            byte[] iv = Base64Utils.decode(ivString);
            encryptedText = encryptedString.substring(position + 1);
            return AesGcm.decrypt(encryptedText, getOrCreateWorkKey(), iv);
        }
        AppLogger.error("split fail");
        return null;
    }

    /**
     * String encrypt
     *
     * @param text text to be encrypted
     * @return encrypted text
     */
    public static String encrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // A fresh 12-byte IV on each call, so encrypting the same text twice gives different
        // outputs.
        byte[] iv = RandomUtils.randomBytes(12);
        String ivText = Base64Utils.encode(iv);
        String encryptedText = AesGcm.encrypt(text, getOrCreateWorkKey(), iv);
        return ivText + ":" + encryptedText;
    }

    private static synchronized byte[] generateWorkKey() {
        String updateTime = getOrCreateUpdateTime();
        String cacheMaterial = getOrCreateCacheMaterial();
        String mateData = getOrCreateMateData();
        String cacheKey = getOrCreateCacheKey();
        int deriveKeyLen = 32;
        // Asks for a 32-byte key; the four inputs are read from storage or created and stored on
        // first use, so later runs derive the same root key while those values last.
        workKey = KeyDeriver.deriveKey(updateTime, cacheMaterial, mateData, cacheKey, deriveKeyLen, true);
        // Returns the decrypted work key rather than the root key just derived; init treats an
        // empty result as unusable stored data.
        return getOrCreateWorkKey();
    }

    private static synchronized String getOrCreateCacheKey() {
        String result = TagLogger.getDefault().get("idaas_4f8158ea94d56055a3ed5aa5aa7b691f");
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        result = RandomUtils.randomString(16);
        TagLogger.getDefault().put(
                "idaas_4f8158ea94d56055a3ed5aa5aa7b691f", result);
        return result;
    }

    private static synchronized byte[] getOrCreateWorkKey() {
        String cache = TagLogger.getDefault().get("idaas_ce31d7b7ea34dca23c87ef4eb01feda0");
        byte[] iv;
        String encryptdKey;
        // First run: a random 32-byte work key is encrypted under the root key and stored as
        // ivText + ":" + base64 ciphertext, then decrypted below, so both branches return through
        // the same final step.
        if (TextUtils.isEmpty(cache)) {
            String ivText = RandomUtils.randomString(12);
            iv = Base64Utils.decode(ivText);
            byte[] randomWorkKeyByte = RandomUtils.randomBytes(32);
            String bytes = Base64Utils.encode(AesCryptoHelper.encryptGcm(randomWorkKeyByte, workKey, iv));
            // An empty encoded value is not stored; the empty array returned makes init reset and
            // retry.
            if (TextUtils.isEmpty(bytes)) {
                AppLogger.error("enWorkKey is null");
                return new byte[0];
            }
            TagLogger.getDefault().put(
                "idaas_ce31d7b7ea34dca23c87ef4eb01feda0", ivText + ":" + bytes);
            encryptdKey = bytes;
        } else {
            int position = cache.indexOf(":");
            if (position > 0) {
                String ivString = cache.substring(0, position);
                iv = Base64Utils.decode(ivString);
                encryptdKey = cache.substring(position + 1);
            } else {
                AppLogger.error("split fail");
                return new byte[0];
            }
        }
        byte[] encryptdKeyByte = Base64Utils.decode(encryptdKey);
        return AesCryptoHelper.decryptGcm(encryptdKeyByte, workKey, iv);
    }

    private static synchronized String getOrCreateUpdateTime() {
        String updateTime = TagLogger.getDefault().get("idaas_nnn_curr_update_time");
        if (!TextUtils.isEmpty(updateTime)) {
            return updateTime;
        }
        updateTime = RandomUtils.randomString(16);
        TagLogger.getDefault().put(
                "idaas_nnn_curr_update_time", updateTime);
        return updateTime;
    }

    private static synchronized String getOrCreateCacheMaterial() {
        String cacheMaterial =
            TagLogger.getInstance(prefixA).get("idaas_nnn_cache_material");
        if (!TextUtils.isEmpty(cacheMaterial)) {
            return cacheMaterial;
        }
        cacheMaterial = RandomUtils.randomString(16);
        TagLogger.getInstance(prefixA).put(
                "idaas_nnn_cache_material", cacheMaterial);
        return cacheMaterial;
    }

    private static synchronized String getOrCreateMateData() {
        String mateData = TagLogger.getInstance(prefixB).get("idaas_nnn_mate_data");
        if (!TextUtils.isEmpty(mateData)) {
            return mateData;
        }
        mateData = RandomUtils.randomString(16);
        TagLogger.getInstance(prefixB).put(
                "idaas_nnn_mate_data", mateData);
        return mateData;
    }

    /**
     * init
     *
     * @param context context
     */
    public static void init(Context context) {
        // The prefixes select the stores for two of the key inputs, so they must be set before
        // generateWorkKey runs.
        prefixA = "idaas_" + HashUtils.hash(
            context.getPackageName() + "b2c89e1b3b57fe22e530424de96b47f4");
        prefixB = "idaas_" + HashUtils.hash(
            context.getPackageName()
                + "351861b8028cfe71393d913b2c8496b1");
        // A non-empty work key means the stored material decrypted under the derived root key;
        // otherwise every stored value is blanked and generated afresh.
        byte[] generateKey = generateWorkKey();
        if (generateKey != null && generateKey.length != 0) {
            return;
        }
        AppLogger.info("Regenerate the data.");
        resetCache();
        generateWorkKey();
    }

    /**
     * Writes empty strings instead of deleting; each getOrCreate method treats an empty value as
     * absent, so the next generateWorkKey recreates all five values.
     */
    private static synchronized void resetCache() {
        TagLogger.getDefault().put(
                "idaas_4f8158ea94d56055a3ed5aa5aa7b691f", "");
        TagLogger.getDefault().put(
                "idaas_nnn_curr_update_time", "");
        TagLogger.getInstance(prefixA).put(
                "idaas_nnn_cache_material", "");
        TagLogger.getInstance(prefixB).put(
                "idaas_nnn_mate_data", "");
        TagLogger.getDefault().put(
                "idaas_ce31d7b7ea34dca23c87ef4eb01feda0", "");
    }

}

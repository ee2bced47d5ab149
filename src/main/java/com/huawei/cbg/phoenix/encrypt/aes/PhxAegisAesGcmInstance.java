/*
 * Keeps one process-wide instance that encrypts and decrypts strings with AES-GCM under a 32-byte
 * work key, and stores that work key only in encrypted form. The constructor derives a root key
 * from four random values (x, y, z and a salt), each read from shared preferences and created and
 * saved on first use. getWorkKey then unwraps the stored work key with that root key, or creates
 * and stores a new one. Every encrypt and decrypt call fetches the work key again through
 * getWorkKey, which needs rootKey to be set first.
 */
package com.huawei.cbg.phoenix.encrypt.aes;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.cache.PhxSharedPreference;
import com.huawei.cbg.phoenix.encrypt.aes.crypt.CommCryptUtil;
import com.huawei.cbg.phoenix.encrypt.util.PhxAegisBaseKeyUtil;
import com.huawei.cbg.phoenix.encrypt.util.PhxAegisHexUtil;
import com.huawei.cbg.phoenix.encrypt.util.PhxAegisWorkKeyCryptUtil;
import unnamed.HashUtils;

/**
 * new aes信任根加解密
 * 创建根秘钥并用其加密存储工作秘钥
 */
@TargetApi(19)
final class PhxAegisAesGcmInstance {
    /**
     * 单例持有者
     */
    static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, so the constructor runs
         * once, lazily, and JVM class initialisation handles concurrent first calls.
         */
        private static final PhxAegisAesGcmInstance INSTANCE = new PhxAegisAesGcmInstance();

        private SingletonHolder() {
        }
    }

    private static final String TAG = "phx:core:PhxAegisAesGcmInstance";
    private static final String PHX_NNN_CURR_UPDATE_TIME = "phx_nnn_curr_update_time";
    private static final String PHX_NNN_MATE_DATA = "phx_nnn_mate_data";
    private static final String PHX_4F8158EA94D56055A3ED5AA5AA7B691F = "phx_4f8158ea94d56055a3ed5aa5aa7b691f";
    private static final String PHX_CE31D7B7EA34DCA23C87EF4EB01FEDA0 = "phx_ce31d7b7ea34dca23c87ef4eb01feda0";
    private static final String PHX_NNN_CACHE_MATERIAL = "phx_nnn_cache_material";
    private static final String PHX_SPLIT = ":";
    /**
     * Preference file names for y and z, hashed from the package name; the application context
     * must be available when this class is initialised.
     */
    private static final String PHX_B2C89E1B3B57FE22E530424DE96B47F4 =
            "phx_" + HashUtils.hash(PhX.getApplicationContext().getPackageName() + "b2c89e1b3b57fe22e530424de96b47f4");
    private static final String PHX_351861B8028CFE71393D913B2C8496B1 =
            "phx_" + HashUtils.hash(PhX.getApplicationContext().getPackageName() + "351861b8028cfe71393d913b2c8496b1");
    /**
     * Length arguments: 12 for payload IVs and the work-key IV string, 16 for x, y, z and salt,
     * and 32 for the root key and the work key.
     */
    private static final int KEY_LEN_96BIT = 12;
    private static final int KEY_LEN_128BIT = 16;
    private static final int KEY_LEN_256BIT = 32; // AES加密算法256Bit加密
    /**
     * Set by generateData and read by getWorkKey; it is not persisted, so each process rebuilds it
     * from the stored x, y, z and salt.
     */
    private byte[] rootKey;

    private PhxAegisAesGcmInstance() {
        byte[] aesWorkKey = generateData();
        // An empty work key triggers restData, which clears all five stored entries. After that,
        // data encrypted under the old work key can no longer be decrypted.
        if (aesWorkKey == null || aesWorkKey.length == 0) {
            PhX.log().e(TAG, "The data is incorrect. Regenerate the data.");
            restData();
            generateData();
        }
    }

    /**
     * 生成根秘钥
     *
     * @return 秘钥
     */
    private synchronized byte[] generateData() {
        String nx = this.getX();
        String ny = this.getY();
        String nz = this.getZ();
        String salt = this.getSalt();
        // The last argument is true from API 26 (O) and false below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            rootKey = PhxAegisBaseKeyUtil.exportRootKey(nx, ny, nz, salt, KEY_LEN_256BIT, true);
        } else {
            rootKey = PhxAegisBaseKeyUtil.exportRootKey(nx, ny, nz, salt, KEY_LEN_256BIT, false);
        }
        // Calling getWorkKey here means construction either unwraps or creates the work key under
        // the freshly derived root key.
        return getWorkKey();
    }

    @Nullable
    final String decrypt(String encryptedInfo) {
        String result = "";
        // Null or empty input returns "" without touching keys, which matches encrypt's output for
        // empty input.
        if (TextUtils.isEmpty(encryptedInfo)) {
            return result;
        }
        // Input has the form hexIv:ciphertext. The first colon separates the two parts, since hex
        // contains none. A missing colon, or one at index 0, logs and returns "".
        int split = encryptedInfo.indexOf(PHX_SPLIT);
        if (split > 0) {
            String hexIv = encryptedInfo.substring(0, split);
            // iv
            byte[] iv = PhxAegisHexUtil.hexStr2ByteArray(hexIv);
            encryptedInfo = encryptedInfo.substring(split + 1);
            result = PhxAegisAesGcm.decrypt(encryptedInfo, getWorkKey(), iv);
        } else {
            PhX.log().e(TAG, "split fail");
        }
        return result;
    }

    final String encrypt(String rawData) {

        if (TextUtils.isEmpty(rawData)) {
            return "";
        }
        // Each call gets a fresh random 12-byte IV, so no IV repeats under the same work key. It
        // is prepended in hex so decrypt can recover it.
        byte[] iv = CommCryptUtil.generateSecureRandom(KEY_LEN_96BIT);
        String hexIv = PhxAegisHexUtil.byteArray2HexStr(iv);

        byte[] workKey = getWorkKey();
        String encrypt = PhxAegisAesGcm.encrypt(rawData, workKey, iv);
        return hexIv + PHX_SPLIT + encrypt;
    }

    static PhxAegisAesGcmInstance getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取盐值
     *
     * @return 盐值
     */
    private synchronized String getSalt() {
        String salt = PhxSharedPreference.getInstance().getString(PHX_4F8158EA94D56055A3ED5AA5AA7B691F);
        // Read-or-create: the first call saves a random value and later calls reuse it, so the
        // derived root key stays the same across launches.
        if (TextUtils.isEmpty(salt)) {
            salt = CommCryptUtil.generateSecureRandomStr(KEY_LEN_128BIT);
            PhxSharedPreference.getInstance().put(PHX_4F8158EA94D56055A3ED5AA5AA7B691F, salt);
        }
        return salt;
    }

    /**
     * 返回工作秘钥
     *
     * @return 数据秘钥
     */
    private synchronized byte[] getWorkKey() {
        byte[] enWorkKey;
        byte[] iv;
        // The stored value is ivHex:wrappedWorkKeyHex, where the IV is the one used to wrap the
        // work key with rootKey.
        String workKey = PhxSharedPreference.getInstance().getString(PHX_CE31D7B7EA34DCA23C87EF4EB01FEDA0);
        if (TextUtils.isEmpty(workKey)) {
            // First use: a random 32-byte key is wrapped with rootKey under a new IV and only the
            // wrapped form is saved. The plain key is then recovered by the unwrap at the end.
            String workKeyIvStr = CommCryptUtil.generateSecureRandomStr(KEY_LEN_96BIT);
            iv = PhxAegisHexUtil.hexStr2ByteArray(workKeyIvStr);
            String enWorkKey2HexStr = PhxAegisHexUtil.byteArray2HexStr(
                    PhxAegisWorkKeyCryptUtil.encryptWorkKey2ByteGcm(CommCryptUtil
                            .generateSecureRandom(KEY_LEN_256BIT), rootKey, iv));
            // An empty wrapped key returns an empty array, which the constructor treats as a
            // failure.
            if (TextUtils.isEmpty(enWorkKey2HexStr)) {
                PhX.log().e(TAG, "enWorkKey is null");
                return new byte[0];
            }
            enWorkKey = PhxAegisHexUtil.hexStr2ByteArray(enWorkKey2HexStr);
            PhxSharedPreference.getInstance().put(PHX_CE31D7B7EA34DCA23C87EF4EB01FEDA0,
                    workKeyIvStr + PHX_SPLIT + enWorkKey2HexStr);
        } else {
            int split = workKey.indexOf(PHX_SPLIT);
            // A stored value without a colon, or starting with one, cannot be split and gives an
            // empty array.
            if (split <= 0) {
                PhX.log().e(TAG, "split fail");
                return new byte[0];
            }
            String ivStr = workKey.substring(0, split);
            iv = PhxAegisHexUtil.hexStr2ByteArray(ivStr);
            String enWorkKeyStr = workKey.substring(split + 1);
            enWorkKey = PhxAegisHexUtil.hexStr2ByteArray(enWorkKeyStr);
        }
        // Both branches end here, so a newly created key goes through the same unwrap as a stored
        // one.
        return PhxAegisWorkKeyCryptUtil.decryptWorkKey2ByteGcm(enWorkKey, rootKey, iv);
    }

    /**
     * 返回x
     *
     * @return x
     */
    private synchronized String getX() {
        String x = PhxSharedPreference.getInstance().getString(PHX_NNN_CURR_UPDATE_TIME);
        if (TextUtils.isEmpty(x)) {
            x = CommCryptUtil.generateSecureRandomStr(KEY_LEN_128BIT);
            PhxSharedPreference.getInstance().put(PHX_NNN_CURR_UPDATE_TIME, x);
        }
        return x;
    }

    /**
     * 返回y
     *
     * @return y
     */
    private synchronized String getY() {
        // y and z live in their own preference files named by the hashed constants, apart from x,
        // salt and the work key.
        String y = PhxSharedPreference.getInstance(PHX_B2C89E1B3B57FE22E530424DE96B47F4)
                .getString(PHX_NNN_CACHE_MATERIAL);
        if (TextUtils.isEmpty(y)) {
            y = CommCryptUtil.generateSecureRandomStr(KEY_LEN_128BIT);
            PhxSharedPreference.getInstance(PHX_B2C89E1B3B57FE22E530424DE96B47F4)
                    .put(PHX_NNN_CACHE_MATERIAL, y);
        }
        return y;
    }

    /**
     * 返回z
     *
     * @return z
     */
    private synchronized String getZ() {
        String z = PhxSharedPreference.getInstance(PHX_351861B8028CFE71393D913B2C8496B1)
                .getString(PHX_NNN_MATE_DATA);
        if (TextUtils.isEmpty(z)) {
            z = CommCryptUtil.generateSecureRandomStr(KEY_LEN_128BIT);
            PhxSharedPreference.getInstance(PHX_351861B8028CFE71393D913B2C8496B1)
                    .put(PHX_NNN_MATE_DATA, z);
        }
        return z;
    }

    /**
     * 重置数据
     */
    private synchronized void restData() {
        // salt
        PhxSharedPreference.getInstance().put(PHX_4F8158EA94D56055A3ED5AA5AA7B691F, "");
        // x
        PhxSharedPreference.getInstance().put(PHX_NNN_CURR_UPDATE_TIME, "");
        // y
        PhxSharedPreference.getInstance(PHX_B2C89E1B3B57FE22E530424DE96B47F4)
                .put(PHX_NNN_CACHE_MATERIAL, "");
        // z
        PhxSharedPreference.getInstance(PHX_351861B8028CFE71393D913B2C8496B1)
                .put(PHX_NNN_MATE_DATA, "");

        // 工作秘钥
        PhxSharedPreference.getInstance().put(PHX_CE31D7B7EA34DCA23C87EF4EB01FEDA0, "");
    }
}

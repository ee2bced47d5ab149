package com.huawei.byod.sdk.mdm.manage;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.kobjects.base64.Base64;

public class AESEncryptor {

    private static final String HEX = "0123456789ABCDEF";

    /**
     * 算法
     **/
    private static final String AES = "AES";
    private static final String AES_TYPE = "AES/CBC/PKCS5Padding";

    /**
     * 一些常用参数.
     **/
    public static final String bm = "GBK";
    public static final String VIPARA = "0102030405060708";
    private static final int KEY_SIZE = 128;

    /**
     * 加密
     **/
    public static String encryptAndBase64(String key, String str) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(VIPARA.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), AES);
            Cipher cipher = Cipher.getInstance(AES_TYPE);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(str.getBytes(bm));
            return Base64.encode(encrypted);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 解密.
     **/
    public static String decryptAndBase64(String key, String str) {
        try {
            byte[] decoded = Base64.decode(str);
            IvParameterSpec ivSpec = new IvParameterSpec(VIPARA.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), AES);
            Cipher cipher = Cipher.getInstance(AES_TYPE);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] result = cipher.doFinal(decoded);
            return new String(result, bm);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 返回加解密所需的密钥
     *
     * @return 密钥
     */
    public static String getSpesPwd() {
        return "PLACEHOLDER_KEY_";
    }

    /**
     * 加密.
     *
     * @param seed        密钥
     * @param cleartext  待加密字符串
     * @return 加密后16进制的字符串 加密后字节数组转化为16进制的字符串，得取字符串需要再次转化.
     * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
     * @throws InvalidKeyException                the invalid key exception
     * @throws NoSuchAlgorithmException           the no such algorithm exception
     * @throws BadPaddingException                the bad padding exception
     * @throws IllegalBlockSizeException          the illegal block size exception
     * @throws NoSuchPaddingException             the no such padding exception
     */
    public static String encrypt(String seed, String cleartext)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = getRawKey(seed.getBytes());
        byte[] result = encrypt(rawKey, cleartext.getBytes());
        return toHex(result);
    }

    /**
     * 解密. 接受一个16进制的字符串作为参数.
     *
     * @param key        密钥
     * @param encrypted  待解密字符串
     * @return 解密后的字符串
     * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
     * @throws InvalidKeyException                the invalid key exception
     * @throws NoSuchAlgorithmException           the no such algorithm exception
     * @throws BadPaddingException                the bad padding exception
     * @throws IllegalBlockSizeException          the illegal block size exception
     * @throws NoSuchPaddingException             the no such padding exception
     */
    private static String decrypt(String key, String encrypted)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = getRawKey(key.getBytes());
        byte[] enc = toByte(encrypted);
        byte[] result = decrypt(rawKey, enc);
        return new String(result);
    }

    /**
     * Encrypt. 加密.
     *
     * @param key        密钥
     * @param clear      待加密源数据
     * @return 加密后的数据
     * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
     * @throws InvalidKeyException                the invalid key exception
     * @throws NoSuchAlgorithmException           the no such algorithm exception
     * @throws BadPaddingException                the bad padding exception
     * @throws IllegalBlockSizeException          the illegal block size exception
     * @throws NoSuchPaddingException             the no such padding exception
     */
    private static byte[] encrypt(byte[] key, byte[] clear) throws
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeyspec = new SecretKeySpec(key, AES);
        Cipher cipher = Cipher.getInstance(AES_TYPE);

        // 初始化向量的方法, 全部为0.
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivspec = new IvParameterSpec(iv);

        cipher.init(Cipher.ENCRYPT_MODE, skeyspec, ivspec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    /**
     * Decrypt. 解密.
     *
     * @param rawKey     密钥
     * @param encrypted  待解密的数据
     * @return 解密后的数据
     * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
     * @throws InvalidKeyException                the invalid key exception
     * @throws NoSuchAlgorithmException           the no such algorithm exception
     * @throws BadPaddingException                the bad padding exception
     * @throws IllegalBlockSizeException          the illegal block size exception
     * @throws NoSuchPaddingException             the no such padding exception
     */
    private static byte[] decrypt(byte[] rawKey, byte[] encrypted) throws
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeyspec = new SecretKeySpec(rawKey, AES);
        Cipher cipher = Cipher.getInstance(AES_TYPE);

        // 初始化向量的方法, 全部为0.
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivspec = new IvParameterSpec(iv);

        cipher.init(Cipher.DECRYPT_MODE, skeyspec, ivspec);
        return cipher.doFinal(encrypted);
    }

    /***
     * MD5 算法.
     *
     * @param data 待进行MD5的数据
     * @return 原始的MD5字节数组(非32位字符串)
     * @throws NoSuchAlgorithmException the no such algorithm exception
     */
    public static byte[] md5(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest algorithm = MessageDigest.getInstance("MD5");
        algorithm.update(data);
        return algorithm.digest();
    }

    private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException {
        // 由种子确定地派生密钥
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed);
        return Arrays.copyOf(digest, KEY_SIZE / 8);
    }

    public static String toHex(String data) {
        return toHex(data.getBytes());
    }

    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    public static byte[] toByte(String hexStr) {
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.valueOf(hexStr.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return result;
    }

    /**
     * AppendHex.
     *
     * @param buffer 输出的缓冲区
     * @param n       需要转换的byte
     */
    private static void appendHex(StringBuffer buffer, byte n) {
        int x = n & 0x0f;
        n >>= 4;
        int y = n & 0x0f;
        buffer.append(HEX.charAt(y)).append(HEX.charAt(x));
    }

    /**
     * 字节流转换为16进制表示的字符串.
     *
     * @param buffer 需要转换的byte数组
     * @return 16进制表示的字符串
     */
    public static String toHex(byte[] buffer) {
        if (buffer == null) {
            return "";
        }
        StringBuffer hex = new StringBuffer(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            appendHex(hex, buffer[i]);
        }
        return hex.toString();
    }

    // 将异常原样抛出, 不需要在方法签名中声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Encrypts short strings with an RSA public key given as Base64 X.509 text. The key text is
 * decoded into a PublicKey, the UTF-8 bytes are encrypted with PKCS#1 v1.5 padding, and the
 * ciphertext is Base64-encoded. encryptAndURLEncoder also URL-encodes the result and turns any
 * failure into an empty string. The other public methods wrap failures in a BaseException with
 * code -1. getDefPubKey picks one of two embedded keys based on the runtime environment.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import com.huawei.hae.mcloud.bundle.base.common.BaseException;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 加密解密工具类<br/>
 */
public class EncryptUtils {
	private static final String TAG = "EncUtils";
	/**
	 * RSA加密
	 * 
	 * @param key 公钥
	 * @param dataStr 要加密的字符串
	 * @return 加密后的数据的Base64字符串
	 * @throws BaseException 加密异常
	 */
	public static String getRSAEncrypt(String key, String dataStr) throws BaseException {
		byte[] ptBytes = null;
		try {
			// A null dataStr or key throws inside the try and is wrapped like any other failure.
			byte[] data = dataStr.getBytes("UTF-8");
			ptBytes = EncryptUtils.getRSAEncrypt(getPublicKeyByString(key), data);
			ptBytes = Base64.encode(ptBytes);
			return new String(ptBytes, "UTF-8");
		} catch (Exception e) {
			throw new BaseException(-1, e);
		}

	}

	/**
	 * RSA加密
	 * 
	 * @param publicKey 公钥
	 * @param plainTextData 要加密的数据
	 * @return 加密后的数据
	 * @throws BaseException 加密异常
	 */
	public static byte[] getRSAEncrypt(PublicKey publicKey, byte[] plainTextData) throws BaseException {
		// A null key returns an empty array instead of throwing.
		if (publicKey == null) {
			return new byte[0];
		}

		try {
			// PKCS#1 v1.5 padding takes 11 bytes, so plaintext longer than the key size minus 11
			// bytes fails in doFinal. The random padding makes each ciphertext differ, even for
			// the same input.
			Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey, new SecureRandom());
			return cipher.doFinal(plainTextData);
		} catch (Exception e) {
			throw new BaseException(-1, e);
		}
	}

	/**
	 * 由密钥字符串得到公钥PublicKey对象
	 * 
	 * @param key 公钥字符串
	 * @return PublicKey
	 * @throws BaseException 异常
	 */
	private static PublicKey getPublicKeyByString(String key) throws BaseException {
		PublicKey pk = null;
		try {
			byte[] keyBytes = null;
			keyBytes = key.getBytes("UTF-8");
			keyBytes = Base64.decode(keyBytes);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			pk = keyFactory.generatePublic(keySpec);
		} catch (Exception e) {
			throw new BaseException(-1, e);
		}

		return pk;
	}

	public static String encryptAndURLEncoder(String keyStr, String valStr) {
		String encryptStr = "";
		try {
			encryptStr = getRSAEncrypt(keyStr, valStr);
			// URL encoding escapes the Base64 characters +, / and =, so the result can be placed
			// in a query string.
			encryptStr = URLEncoder.encode(encryptStr, "utf-8");
		} catch (Exception e) {
			MLog.w("EncUtils" + "encryptionParam", e.getMessage(), e);
			encryptStr = "";
		}
		return encryptStr;
	}
	
    public static String getDefPubKey() {
        // RSA public key
        String env = AppUtils.getRuntimeEnvironment();
        MLog.p("Login", "EncUtils.getDefPubKey:" + env);
        // Only an exact match on pro selects the first key; any other value, including null or
        // PRO, selects the second.
        if("pro".equals(env)) {
            return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGZ8X4L60JTz2nhNhJPcnLSguN+mJsm/UOZIU8fKY2OI7K6WRMfNC2U7hStea6uoVPmcAXixMhKm6l3Aa7yK5crxE4rw9NkBmz1JDJa0X0k1yUWucDgz9XxpJsQQ0Alm3hmOSPnZM5ZmcJfm+yEAoc+9fNfZ2FBA3g69vlgWe7YwIDAQAB";
        } else {
            return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbf3N5eW+PgmaLBvDE23uMjdJW/eTrT8Hrx/fUvPcgeCoGqP8czJkFy2/XtDfWzaQJ1crPZTU/jGPPUIYeG7bWM61UHsMvDFos8F/RJhnreYML52MwRE55aD8AC0UOs0UxGBtT0ByG874qM8nOanN2Homy/hsJjj/HzQZuQ/vWUQIDAQAB";
        }
    }
	
	private EncryptUtils() {
		
	}
}

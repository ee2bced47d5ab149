// Replaces PhxAegisHexUtil of the Phoenix SDK (not served): bytes to and from hex text.
package com.huawei.cbg.phoenix.encrypt.util;

public final class PhxAegisHexUtil {
    private PhxAegisHexUtil() {
    }

    public static String byteArray2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static byte[] hexStr2ByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}

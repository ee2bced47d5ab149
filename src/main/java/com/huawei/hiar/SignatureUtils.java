/*
 * Closes streams without throwing, and checks an app's signature against two configured
 * signatures. The one read under the new config key is tried first, then the one under the old
 * key, so a match with either one passes.
 */
package com.huawei.hiar;

import android.content.Context;
import android.content.pm.Signature;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/**
 * 对应用的签名信息进行校验.
 *
 */
public class SignatureUtils {
    private static final String tag = "e";

    /**
     * close stream.
     *
     * @param stream 输入的流
     */
    public static void closeSilently(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            // A close failure is only logged and never rethrown to the caller.
            Log.e(tag, "closeSilently close steam failed!");
        }
    }

    /**
     * 对应用的签名信息进行校验.
     *
     * @param context     上下文信息
     * @param certificate 用于获取签名的参数
     * @return true 签名正确；false 签名不正确
     */
    public static boolean isSignatureMatch(final Context context, String certificate) {
        Signature sa = SignatureHelper.getSignature(context, certificate);
        Signature newSa = SignatureHelper.getConfigSignature(context, "arengine_conf_new");
        if (SignatureHelper.isSameSignature(sa, newSa)) {
            return true;
        }
        // Reached only when the new configured signature does not match, so the old one acts as
        // the fallback.
        Signature oldSa = SignatureHelper.getConfigSignature(context, "arengine_conf_old");
        return SignatureHelper.isSameSignature(sa, oldSa);

    }
}

/*
 * Creates its SecureRandom once, when the class is loaded, and returns that same instance on every
 * call.
 */
package com.huawei.acceptance.libcommon.util.securerandomutil;

import java.security.SecureRandom;

/**
 * Hands out one shared SecureRandom.
 */
public final class SecureRandomUtil {
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    private SecureRandomUtil() {
    }

    public static SecureRandom getSecureRandom() {
        return SECURE_RANDOM;
    }
}

/*
 * Holds the single plural resource id; no instances can be created.
 */
package com.huawei.acceptance.modulestation;

public final class R$plurals {
    public static final int mtrl_badge_content_description=0x7f0f0000;
    private R$plurals() {}
}

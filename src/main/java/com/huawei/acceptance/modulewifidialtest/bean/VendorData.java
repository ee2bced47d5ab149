/*
 * Holds a vendor's id with its English and Chinese names, and uses the context's current locale in
 * toString to choose which name to show. The context is transient, so Java serialization skips it,
 * and an object restored that way falls back to the default Object string.
 */
package com.huawei.acceptance.modulewifidialtest.bean;

import android.content.Context;

import java.util.Locale;

/**
 * 厂商名称
 */
public class VendorData {
    private transient Context mContext;
    private int id;
    private String en;
    private String zh;

    public VendorData(Context context) {
        mContext = context;
    }

    public String getEn() {
        return en;
    }

    public int getId() {
        return id;
    }

    public String getZh() {
        return zh;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    @Override
    public String toString() {
        if (null != mContext) {
            if (null == en || en.isEmpty()) {
                return zh;
            } else {
                // Only the exact locales en and en_US give the bare English name. Any other
                // locale, en_GB for instance, gets the combined form: zh "X" with en "Y" gives
                // "X(Y)".
                Locale locale = mContext.getResources().getConfiguration().locale;
                if (Locale.ENGLISH.equals(locale) || Locale.US.equals(locale)) {
                    return en;
                } else {
                    return zh + "(" + en + ")";
                }
            }
        } else {
            return super.toString();
        }
    }
}

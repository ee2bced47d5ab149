/*
 * Intent wrapper that never hands a null to SafeIntent, since a null is replaced with an empty
 * Intent, and that routes getStringExtra through e.
 */
package com.huawei.acceptance.libcommon;

import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

public class SafeCommonIntent extends SafeIntent {
    public SafeCommonIntent(Intent in) {
        super(in == null ? new Intent() : in);
    }

    @Override
    public String getStringExtra(String name) {
        return e(name);
    }
}

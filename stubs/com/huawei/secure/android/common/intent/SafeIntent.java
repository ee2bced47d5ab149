// Replaces com.huawei.secure.android.common.intent.SafeIntent (vendor secure SDK, not served):
// an Intent copy whose extra reads never throw on bad parcels.
package com.huawei.secure.android.common.intent;

import android.content.Intent;
import android.os.Bundle;

public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    /**
     * The extras, or an empty bundle when there are none or they cannot be read.
     */
    public Bundle d() {
        try {
            Bundle extras = super.getExtras();
            return extras == null ? new Bundle() : extras;
        } catch (RuntimeException e) {
            return new Bundle();
        }
    }

    /**
     * The extras, or null when they cannot be read.
     */
    public Bundle b() {
        try {
            return super.getExtras();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The string extra, or null when missing or unreadable.
     */
    public String e(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

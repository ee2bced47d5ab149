/*
 * Builds the AC filter with two rows, maximum APs and maximum users, both over the USERS ranges. A
 * chosen range writes its index and bounds; All writes -2 with bounds 0 and 0.
 */
package com.huawei.acceptance.home.popup;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAc;
import com.huawei.acceptance.home.R;

/**
 * The ACs' filter (AcStore).
 */
public class AcPopup extends ScreeningPopup<ScreeningAc> {
    public AcPopup(Context context) {
        super(context);
        // Choosing 101-1000 here sets the value 1, From 101 and To 1000.
        addRange(R.string.screening_max_aps, USERS, -2, (c, v, from, to) -> {
            c.setMaxApNum(v);
            c.setMaxApNumFrom(from);
            c.setMaxApNumTo(to);
        });
        addRange(R.string.screening_max_users, USERS, -2, (c, v, from, to) -> {
            c.setMaxUser(v);
            c.setMaxUserFrom(from);
            c.setMaxUserTo(to);
        });
    }

    @Override
    protected ScreeningAc newCondition() {
        return new ScreeningAc();
    }
}

/*
 * Builds the switch filter with four port-count ranges, two yes/no rows and a management row whose
 * choices come from the switch table. Each row matches a criterion SwStore reads: ranges write -2
 * when left at All, and flags write -1.
 */
package com.huawei.acceptance.home.popup;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningSw;
import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.db.SwStore;

/**
 * The switches' filter (SwStore).
 */
public class SwPopup extends ScreeningPopup<ScreeningSw> {
    public SwPopup(Context context) {
        super(context);
        SwStore store = new SwStore(context);
        // Picking 25-96 GE ports sets E to 2, eFrom 25 and eTo 96.
        addRange(R.string.screening_ge_ports, PORTS, -2, (c, v, from, to) -> {
            c.setE(v);
            c.seteFrom(from);
            c.seteTo(to);
        });
        addRange(R.string.screening_10ge_ports, PORTS, -2, (c, v, from, to) -> {
            c.setE10(v);
            c.setE10From(from);
            c.setE10To(to);
        });
        addRange(R.string.screening_10g_optical, PORTS, -2, (c, v, from, to) -> {
            c.setO10(v);
            c.setO10From(from);
            c.setO10To(to);
        });
        addRange(R.string.screening_100g_optical, PORTS, -2, (c, v, from, to) -> {
            c.setO100(v);
            c.setO100From(from);
            c.setO100To(to);
        });
        // Fanless is stored in the noise field: yes writes 1, no 0 and All -1.
        addFlag(R.string.screening_fanless, ScreeningSw::setNoise);
        addFlag(R.string.screening_app_deployment, ScreeningSw::setAppDeployment);
        // Management modes are read once, when the popup is made; All writes the empty string.
        addTexts(R.string.screening_manage, store.queryValues("manage"), ScreeningSw::setManage);
    }

    @Override
    protected ScreeningSw newCondition() {
        return new ScreeningSw();
    }
}

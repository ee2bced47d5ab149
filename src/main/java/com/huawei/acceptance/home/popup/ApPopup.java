/*
 * Builds the AP filter rows in the order shown, which is also the order OK reads them back in. The
 * choices for bands, Wi-Fi standard, scenario and streams come from the AP table once, when the
 * popup is made, so later changes to the table appear only in a new popup. Ranges write -2 when
 * left at All, except the 100G row. The IoT row writes 1, 0 or -1.
 */
package com.huawei.acceptance.home.popup;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAp;
import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.db.ApStore;

/**
 * The APs' filter (ApStore); its 100G criterion is unset at -1.
 */
public class ApPopup extends ScreeningPopup<ScreeningAp> {
    public ApPopup(Context context) {
        super(context);
        ApStore store = new ApStore(context);
        addTexts(R.string.screening_bands, store.queryValues("frequency"), ScreeningAp::setFrequency);
        addTexts(R.string.screening_wifi_standard, store.queryValues("wifi"), ScreeningAp::setWifi);
        // Picking 2001-10000 sets the value 1, From 2001 and To 10000.
        addRange(R.string.screening_max_rate, RATES, -2, (c, v, from, to) -> {
            c.setMaxTransmission(v);
            c.setMaxTransmissionFrom(from);
            c.setMaxTransmissionTo(to);
        });
        addRange(R.string.screening_users, USERS, -2, (c, v, from, to) -> {
            c.setRecommend(v);
            c.setRecommendFrom(from);
            c.setRecommendTo(to);
        });
        addTexts(R.string.screening_scenario, store.queryValues("standard"), ScreeningAp::setStandard);
        // On OK each stream value is turned into a number with Integer.parseInt. The mimo column's
        // values must therefore be whole numbers, or confirming throws NumberFormatException.
        addValues(R.string.screening_streams, store.queryValues("mimo"), ScreeningAp::setMimo);
        addRange(R.string.screening_max_clients, USERS, -2, (c, v, from, to) -> {
            c.setMaxSend(v);
            c.setMaxSendFrom(from);
            c.setMaxSendTo(to);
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
        // Left at All, this row writes O100 as -1 with bounds 0 and 0, where every other range
        // here writes -2.
        addRange(R.string.screening_100g_optical, PORTS, -1, (c, v, from, to) -> {
            c.setO100(v);
            c.setO100From(from);
            c.setO100To(to);
        });
        // Yes writes 1 and No writes 0 (1 minus the choice index); All writes -1.
        addFlag(R.string.screening_iot, ScreeningAp::setInternet);
    }

    @Override
    protected ScreeningAp newCondition() {
        return new ScreeningAp();
    }
}

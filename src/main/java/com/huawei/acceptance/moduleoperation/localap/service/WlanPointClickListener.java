package com.huawei.acceptance.moduleoperation.localap.service;

import com.huawei.acceptance.moduleoperation.localap.bean.Ap;

/**
 * Told the AP or planned point whose details were asked for on the deployment map.
 */
public interface WlanPointClickListener {
    void onPointClick(Ap ap);
}

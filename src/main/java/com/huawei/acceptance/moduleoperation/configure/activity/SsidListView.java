package com.huawei.acceptance.moduleoperation.configure.activity;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.controllerbean.bean.SSIDBean;

import java.util.List;

/**
 * A screen that lists a site's SSIDs (SsidPresenter).
 */
public interface SsidListView {
    /**
     * The site whose SSIDs are listed.
     */
    String getGroupId();

    /**
     * @param ssidList the site's SSIDs; empty when it has none or no answer came
     */
    void setSsidList(List<SSIDBean> ssidList);

    void notifyDataChanged();

    BaseActivity getActivity();
}

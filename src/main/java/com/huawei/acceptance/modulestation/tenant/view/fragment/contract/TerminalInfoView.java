package com.huawei.acceptance.modulestation.tenant.view.fragment.contract;

import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.controllerbean.bean.TerminalInfoQueryBean;
import com.huawei.acceptance.modulestation.tenant.bean.TerminalInfo;

import java.util.List;

/**
 * A screen that lists the terminals of a site in three categories (0 all, 1 wired, 2 wireless),
 * page by page (TerminalLoader).
 */
public interface TerminalInfoView {
    BaseFragment getFragment();

    /**
     * The query: site, sort, filters; the loader sets the paging.
     */
    TerminalInfoQueryBean getQueryBean();

    /**
     * The first page of a category and how many terminals it has in all.
     */
    void showTerminals(int category, int listSize, List<TerminalInfo> terminalInfo, boolean hasMore);

    /**
     * A further page of a category.
     */
    void appendTerminals(int category, List<TerminalInfo> terminalInfo, boolean hasMore);

    /**
     * A query ended (with or without terminals).
     */
    void onLoadComplete();
}

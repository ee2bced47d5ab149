package com.huawei.acceptance.modulestation.tenant.view.activity;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.modulestation.tenant.bean.BoardBean;

import java.util.List;

/**
 * A screen listing a device's boards (BoardFrameLoader).
 */
public interface BoardDetailView {
    void showBoards(List<BoardBean> boards);

    /**
     * The controller gave no boards.
     */
    void onBoardsCleared();

    BaseActivity getActivity();
}

/*
 * Fetches a device frame's boards from the given controller URL on a background task tied to the
 * view's activity, then hands them to the view. The view's showBoards gets the data when errcode
 * is "0" and data is present; onBoardsCleared is called for any other answer.
 */
package com.huawei.acceptance.modulestation.data.presenter;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.tenant.bean.BoardBean;
import com.huawei.acceptance.modulestation.tenant.view.activity.BoardDetailView;

/**
 * Reads the boards of a device's frame from the controller for the view.
 */
public class BoardFrameLoader {
    private final BoardDetailView view;

    public BoardFrameLoader(BoardDetailView view) {
        this.view = view;
    }

    public void load(String url) {
        new BaseAsyncTask<BaseResult<BoardBean>>(view.getActivity()) {
            @Override
            public BaseResult<BoardBean> onExecute() {
                // The GET answer is parsed as a BaseResult holding BoardBean items, with no
                // request body.
                return HttpRequestUtil.requestResult(RestType.GET, url, null, BaseResult.class, BoardBean.class);
            }

            @Override
            public void onFinished(BaseResult<BoardBean> result) {
                // An activity that is finishing drops the answer, so neither view call reaches a
                // closing screen.
                if (view.getActivity().isFinishing()) {
                    return;
                }
                // Both conditions must hold: errcode "0" with null data, or any other errcode,
                // goes to onBoardsCleared.
                if ("0".equals(result.getErrcode()) && result.getData() != null) {
                    view.showBoards(result.getData());
                } else {
                    view.onBoardsCleared();
                }
            }
        }.execute();
    }
}

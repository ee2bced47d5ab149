/*
 * Fragment counterpart of the MVP activity base: subclasses assign the presenter, and onDestroy
 * detaches the view from it before the framework's own teardown runs.
 */
package com.huawei.modulelogincampus.controllerlogin.view;

import androidx.fragment.app.Fragment;

import com.huawei.modulelogincampus.common.mvp.BasePresenter;

/**
 * view碎片界面基类
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends Fragment implements BaseView {

    protected T presenter;

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}

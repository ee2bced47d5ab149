/*
 * Abstract activity base that pairs a view with a presenter of type T, which subclasses assign; on
 * destroy it detaches the view before the parent tears down.
 */
package com.huawei.modulelogincampus.controllerlogin.view;

import com.huawei.modulelogincampus.common.mvp.BasePresenter;

/**
 * Activity的基础类，集成Activity时需要完成的事务的封装
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends Base2Activity implements BaseView {

    protected T presenter;

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}

package com.huawei.modulelogincampus.common.mvp;

/**
 * A presenter that reports to a screen; the screen lets it go when it closes.
 */
public interface BasePresenter {
    void detachView();
}

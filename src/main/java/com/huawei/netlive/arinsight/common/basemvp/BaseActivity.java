/*
 * Abstract MVP base activity: onCreate sets the subclass layout, then calls bindPresenter,
 * bindView and init in that order, so init runs after both bindings. It also holds a single
 * progress dialog reference that each showProgressDialog overload replaces and hideProgressDialog
 * dismisses.
 */
package com.huawei.netlive.arinsight.common.basemvp;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.LoadingDialogs;

public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends FragmentActivity {
    protected AlertDialog progressDialog;

    /**
     * 获取view
     *
     * @return V
     */
    public V getView() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    /**
     * 获取presenter
     *
     * @return P
     */
    public P getPresenter() {
        return null;
    }

    /**
     * 获取布局id
     *
     * @return int 布局id
     */
    public abstract int getLayout();

    /**
     * 初始化布局和view
     */
    public abstract void init();

    /**
     * 绑定presenter
     *
     * @return P presenter
     */
    public abstract P bindPresenter();

    /**
     * 绑定view
     *
     * @return V view
     */
    public abstract V bindView();

    /**
     * 显示进度条提示框
     *
     * @param context         Context
     * @param msg             提示信息
     * @param isCancelOutside 点击外部是否能关闭提示框
     */
    public void showProgressDialog(Activity context, String msg, boolean isCancelOutside) {
        progressDialog = LoadingDialogs.showLoadingWithText(context, msg, isCancelOutside);
    }

    /**
     * Like the three-argument overload, this overwrites any dialog reference held before.
     */
    public void showProgressDialog(Activity context) {
        progressDialog = LoadingDialogs.show(context, false);
    }

    /**
     * 隐藏进度条提示框
     */
    public void hideProgressDialog() {
        // Skips dismissal when no dialog was ever shown, when it is already hidden, or when the
        // activity is finishing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * setContentView must run before init so that init can find the layout's views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        bindPresenter();
        bindView();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

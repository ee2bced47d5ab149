/*
 * Abstract MVP base fragment that splits setup across two lifecycle callbacks: onCreate calls
 * bindPresenter then bindView, and onCreateView inflates getLayout() and calls init. Bindings
 * therefore run once per fragment instance, while init runs each time the view is created.
 */
package com.huawei.netlive.arinsight.common.basemvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.BasePresenter;
import unnamed.BaseView;

public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment {
    private View rootView;

    /**
     * 获取布局
     *
     * @return int
     */
    public abstract int getLayout();

    /**
     * 初始化view
     */
    public abstract void init();

    /**
     * 绑定presenter
     *
     * @return P
     */
    public abstract P bindPresenter();

    /**
     * 绑定view
     *
     * @return V
     */
    public abstract V bindView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindPresenter();
        bindView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; init runs after inflation and before rootView is returned.
        rootView = inflater.inflate(getLayout(), container, false);
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

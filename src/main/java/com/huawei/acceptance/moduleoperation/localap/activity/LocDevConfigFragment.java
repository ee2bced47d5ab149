/*
 * Wraps a DeviceConfigHelper bound to the hosting LocalAPActivity: the view, the configuration
 * messages passed in, and the open and modify request bodies all go through that helper. The
 * helper is built in the parameter constructor or, after recreation through the no-argument
 * constructor, in onAttach, so the other methods need one of those to have run first.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.libcommon.controllerbean.device.DeviceConfigMessageBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceModifyConfigurationBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceOpenConfigurationBean;

/**
 * 配置入口fragment
 */
@SuppressLint("ValidFragment") public class LocDevConfigFragment extends Fragment {

    /** 父activity */
    private LocalAPActivity activity;

    /** 配置助手 */
    private DeviceConfigHelper helper;

    /**
     * 无参构造器，供系统重建时使用
     */
    public LocDevConfigFragment() {
    }

    /**
     * 带参数构造器
     */
    public LocDevConfigFragment(LocalAPActivity activity) {
        // Receives the activity through the constructor. The ValidFragment lint check is
        // suppressed for that.
        this.activity = activity;
        helper = new DeviceConfigHelper(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs only when the no-argument constructor was used; the host must be a LocalAPActivity
        // or the cast fails.
        if (helper == null) {
            activity = (LocalAPActivity) context;
            helper = new DeviceConfigHelper(activity);
        }
    }

    /**
     * 获取编辑配置请求体
     *
     * @return DeviceModifyConfigurationBean 编辑配置请求体
     */
    public DeviceModifyConfigurationBean getModifyConfig() {
        return helper.getModifyConfig();
    }

    /**
     * 获取开启配置请求体
     *
     * @return DeviceOpenConfigurationBean 开启配置请求体
     */
    public DeviceOpenConfigurationBean getOpenConfig() {
        return helper.getOpenConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's layout is whatever view the helper builds.
        return helper.createView();
    }

    /**
     * 传入配置信息
     * @param bean 配置信息
     */
    public void applyConfigMessage(DeviceConfigMessageBean bean) {
        helper.applyConfigMessage(bean);
    }
}

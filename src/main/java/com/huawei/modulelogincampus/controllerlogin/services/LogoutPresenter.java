/*
 * Runs the controller logout off the calling thread. logout starts a BaseAsyncTask bound to the
 * given activity, and its onExecute issues the request through a fresh LoginModelImpl. The task
 * returns null and its start and finish hooks are empty, so nothing reports the outcome.
 */
package com.huawei.modulelogincampus.controllerlogin.services;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.modulelogincampus.controllerlogin.bean.ControllerLoginBean;
import com.huawei.modulelogincampus.controllerlogin.services.model.LoginModel;

public class LogoutPresenter {

    public void logout(FragmentActivity fragmentActivity) {
        new LogoutPresenter.LogoutExecutor(fragmentActivity).execute();
    }

    private static final class LogoutExecutor extends BaseAsyncTask<BaseResult<ControllerLoginBean>> {
        LogoutExecutor(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public void onStart() {

        }

        @Override
        public BaseResult<ControllerLoginBean> onExecute() {
            LoginModel loginModel = new LoginModelImpl();
            loginModel.logout();
            // Null goes to onFinished, which ignores it.
            return null;
        }

        @Override
        public void onFinished(BaseResult<ControllerLoginBean> result) {

        }
    }
}

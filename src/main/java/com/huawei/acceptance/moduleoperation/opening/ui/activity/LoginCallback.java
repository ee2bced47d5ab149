/*
 * Carries the activity, HTTP helper, AP bean and server address from a login-status check into the
 * next step. When the check finishes, it picks a service implementation from the outcome and
 * stores it on the activity. It then registers the bean's escaped admin password through that
 * service, with a FitConfigCallback that reads these same fields. An error calls the superclass
 * handler first and then shows the login-failure dialog.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderAPService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApServiceImpl;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import unnamed.LeaderApHelper;
import unnamed.ResultListener2;

class LoginCallback extends ResultListener2 {
    final TraceOnlineFailApsActivity activity;

    final HttpUtil util;

    final LeaderApBean bean;

    final String serverIp;

    LoginCallback(TraceOnlineFailApsActivity activity, HttpUtil util, LeaderApBean bean, String serverIp) {
        this.activity = activity;
        this.util = util;
        this.bean = bean;
        this.serverIp = serverIp;
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);
        this.activity.showLoginFailDialog();
    }

    @Override
    public void onFinished(boolean isSuccess) {
        if (isSuccess) {
            // A successful check selects LiteLeaderAPService and a failed one LeaderApServiceImpl;
            // the activity's later queryApMode and switchApMode calls go to whichever is stored
            // here.
            activity.service = new LiteLeaderAPService(util);
        } else {
            activity.service = new LeaderApServiceImpl(util);
        }
        activity.service.registerUser(LeaderApHelper.escapeSpecialChars(bean.getAdminPwd()),
                new FitConfigCallback(this));
    }
}

package unnamed;

import android.app.Activity;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

/**
 * Checks an admin password by logging in to the leader AP with it. The bean keeps its stored
 * password; the caller saves the new one on success.
 */
public final class AdminPasswordVerifier {
    /**
     * Told whether the login with the password worked.
     */
    public interface VerifyCallback {
        void onSuccess();

        void onVerifyFailed(String message);
    }

    private AdminPasswordVerifier() {
    }

    public static void verify(Activity activity, HttpUtil httpUtil, LeaderApBean apBean, String adminPwd,
        VerifyCallback callback) {
        final String storedPwd = apBean.getAdminPwd();
        apBean.setAdminPwd(adminPwd);
        HttpUtil probe = new HttpUtil(httpUtil.getHost(), activity, apBean, false);
        probe.checkLoginStatus(new ResultListener2() {
            @Override
            public void onFinished(boolean isLite) {
                apBean.setAdminPwd(storedPwd);
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                apBean.setAdminPwd(storedPwd);
                callback.onVerifyFailed(ResourceUtil.getString(R.string.leader_admin_pwd_wrong, activity));
            }
        });
    }
}

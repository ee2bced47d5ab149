/*
 * Picks a Lite or standard leader AP service from the bean's flag, sends the new password through
 * it, and maps the service's three outcomes onto the caller's two-method callback.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApConfigService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApOperationService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApClient;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

/**
 * Changes the leader AP's admin password through the device's own service (Lite or standard).
 */
public final class PasswordModifier {
    /**
     * Told whether the device took the new password; a failure comes with the text to show.
     */
    public interface Callback {
        void onSuccess();

        void onFail(String message);
    }

    private PasswordModifier() {
    }

    public static void modify(Context context, HttpUtil httpUtil, LeaderApBean apBean, String newPassword,
        Callback callback) {
        LeaderApOperationService service = apBean.getLite() ? new LiteLeaderApClient(httpUtil)
            : new LeaderApConfigService(httpUtil);
        // Resolved before the request so that a false result and an error both report this same
        // text.
        final String failText = ResourceUtil.getString(R.string.leader_modify_pwd_fail, context);
        service.configureLeader(apBean, newPassword, new ResultListener2() {
            @Override
            public void onFinished(boolean success) {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFail(failText);
                }
            }

            @Override
            public void onMessage(String message) {
                // A message from the service counts as a failure, and its own text is shown
                // instead of the generic one.
                callback.onFail(message);
            }

            @Override
            public void onError(Exception e) {
                // The exception itself is dropped; the caller only gets the generic failure text.
                callback.onFail(failText);
            }
        });
    }
}

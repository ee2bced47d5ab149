// BRIDGE for unnamed.LeaderApHelper (leader part, not yet in the build): the members the home
// screen's unfinished-set-up flow (ApConfigFlow) calls. Without the leader part nothing can be
// reconnected or checked, so both report failure. Delete when the leader part lands.
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;

public class LeaderApHelper {
    public static void connectToWifi(Context context, String ssid, String password, int connectTimeout,
        BoolCallback connectCallback) {
        connectCallback.onResult(false);
    }

    public static void startLeaderConfigCheck(LeaderApBean leaderBean, Activity context, ConfigCallback callback) {
        callback.onFailure();
    }

    public interface BoolCallback {
        void onResult(boolean aBoolean);
    }

    public interface ConfigCallback {
        void onSuccess(String handId, String deviceStr, String modeStr, int firmwareVersion);

        void onFailure();
    }
}

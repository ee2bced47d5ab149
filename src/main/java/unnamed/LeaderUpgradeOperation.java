package unnamed;

import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

/**
 * Upgrade steps of a standard leader AP (config.cgi upgrade controller).
 */
public class LeaderUpgradeOperation extends UpgradeOperation {
    public LeaderUpgradeOperation(HttpUtil httpUtil) {
        super(new HttpUpgradeController(httpUtil));
    }
}

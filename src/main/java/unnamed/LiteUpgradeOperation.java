package unnamed;

import com.huawei.acceptance.moduleoperation.opening.ui.service.UpgradeLiteService;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

/**
 * Upgrade steps of a Lite leader AP (NETCONF upgrade service).
 */
public class LiteUpgradeOperation extends UpgradeOperation {
    public LiteUpgradeOperation(HttpUtil httpUtil) {
        super(new UpgradeLiteService(httpUtil));
    }
}

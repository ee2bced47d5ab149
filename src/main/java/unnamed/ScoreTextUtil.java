package unnamed;

import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

/**
 * The score text of a shared report: the score out of 100.
 */
public final class ScoreTextUtil {
    private ScoreTextUtil() {
    }

    public static String getScoreText(WifiMonitorResult result) {
        return result.getTitle().getScore() + "/100";
    }
}

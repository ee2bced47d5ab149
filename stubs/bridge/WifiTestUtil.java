// BRIDGE for unnamed.WifiTestUtil (the AR road test's Wi-Fi test engine, issue 14, not yet in the
// build): loadHistory, the one member SurveyPresenter calls, reading the stored whole-network
// acceptance runs newest first. Delete when the AR part builds the real class.
package unnamed;

import android.content.Context;

import com.huawei.acceptance.moduleplanner.bean.WholeAcceptanceBean;
import com.huawei.acceptance.moduleplanner.bean.WholeAcceptanceTestInfo;
import com.huawei.acceptance.moduleplanner.bean.WholeAcceptanceTestInfoDao;

import java.util.ArrayList;
import java.util.List;

public class WifiTestUtil {
    private final Context context;

    public WifiTestUtil(Context context) {
        this.context = context;
    }

    public List<WholeAcceptanceBean> loadHistory() {
        List<WholeAcceptanceBean> beanList = new ArrayList<>(16);
        List<WholeAcceptanceTestInfo> testInfoList = new WholeAcceptanceTestInfoDao(context).queryForAll();
        for (int i = testInfoList == null ? -1 : testInfoList.size() - 1; i >= 0; i--) {
            WholeAcceptanceTestInfo info = testInfoList.get(i);
            WholeAcceptanceBean bean = new WholeAcceptanceBean();
            bean.setSeq(info.getSeq());
            bean.setProjectId(info.getProjectId());
            bean.setPathId(info.getPathId());
            bean.setFloorId(info.getFloorId());
            bean.setWifiMonitorTitle(info.getWifiMonitorTitle());
            beanList.add(bean);
        }
        return beanList;
    }
}

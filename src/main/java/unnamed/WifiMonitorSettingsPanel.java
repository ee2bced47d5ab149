/*
 * Builds a vertical column of eight check boxes, one per monitor item, in the fixed order of
 * NAMES. The boxes start from the scene's WifiMonitorChecked, or all ticked when the scene has
 * none. getCheckedState reads them back by the same index, so createView must run first, and
 * NAMES, the states array and the setter order must stay aligned. saveScene writes through four
 * stores in turn.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.modulewifitool.R;

/**
 * The Wi-Fi monitor settings' list of test items: one switch per item, set from the scene's
 * checked options. saveScene stores the scene's options and thresholds as the monitor's settings.
 */
public class WifiMonitorSettingsPanel {
    /**
     * The index order is fixed: 0 signal, 1 same channel, 2 adjacent channel, 3 ping, 4 internet,
     * 5 web connect, 6 AP relation, 7 safety.
     */
    private static final int[] NAMES = {R.string.acceptance_wifi_monitor_signal_strength,
        R.string.acceptance_wifi_monitor_same_frequency, R.string.acceptance_wifi_monitor_adjacent_frequency,
        R.string.acceptance_wifi_monitor_ping, R.string.acceptance_wifi_monitor_internet,
        R.string.acceptance_wifi_monitor_web_connect, R.string.acceptance_wifi_monitor_ap_relate,
        R.string.acceptance_wifi_monitor_safety};

    private final Context context;

    private final ScenesBean scene;

    /**
     * createView fills the array; its entries are null until then, so getCheckedState needs
     * createView to have run.
     */
    private final CheckBox[] boxes = new CheckBox[NAMES.length];

    public WifiMonitorSettingsPanel(Context context, ScenesBean scene) {
        this.context = context;
        this.scene = scene;
    }

    public View createView() {
        WifiMonitorChecked checked = scene.getWifiMonitorChecked();
        // A scene with no stored options starts with every item switched on.
        boolean[] states = checked == null ? new boolean[]{true, true, true, true, true, true, true, true}
            : new boolean[]{checked.isSignal(), checked.isSameFre(), checked.isAdjustFre(), checked.isPing(),
                checked.isInternet(), checked.isWebConnect(), checked.isApRelate(), checked.isSafety()};
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < NAMES.length; i++) {
            // Each call makes new boxes that replace the previous ones, so getCheckedState reads
            // the view built last.
            boxes[i] = new CheckBox(context);
            boxes[i].setText(NAMES[i]);
            boxes[i].setChecked(states[i]);
            list.addView(boxes[i]);
        }
        return list;
    }

    /**
     * A new WifiMonitorChecked (id 0) holding the switches' states.
     */
    public WifiMonitorChecked getCheckedState() {
        // The object is built from the boxes alone and is not attached to the scene; the caller
        // does that.
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(boxes[0].isChecked());
        checked.setSameFre(boxes[1].isChecked());
        checked.setAdjustFre(boxes[2].isChecked());
        checked.setPing(boxes[3].isChecked());
        checked.setInternet(boxes[4].isChecked());
        checked.setWebConnect(boxes[5].isChecked());
        checked.setApRelate(boxes[6].isChecked());
        checked.setSafety(boxes[7].isChecked());
        return checked;
    }

    /**
     * Uses the scene passed in, not the one given to the constructor. Its checked options and
     * thresholds are saved before the scene row is updated, and the scene settings are then handed
     * to SceneConfigUtil.
     */
    public void saveScene(ScenesBean scenesBean) {
        new WifiMonitorCheckedDao(context).save(scenesBean.getWifiMonitorChecked());
        new WifiMonitorTimesDao(context).save(scenesBean.getWifiMonitorTimes());
        new ScenesDao(context).update(scenesBean);
        SceneConfigUtil.saveSceneSettings(context, scenesBean);
    }
}

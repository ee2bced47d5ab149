/*
 * Sizes the access, aggregation and core switches for this plan from the scene's AP,
 * wired-terminal, building and core-switch counts. With 20 APs plus terminals and 2 buildings, the
 * result is 3 access switches, then ceil(3/2/48)=1 per building, so 2 aggregation switches with 4
 * 10GE modules. With 2 core switches, the core side gets 4+8=12 10GE modules and ceil(12/2/48)*2=2
 * boards.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.modulewifitool.model.PriceCalculator;
import com.huawei.acceptance.modulewifitool.model.SwitchPriceBean;
import com.huawei.acceptance.modulewifitool.model.SwitchScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 室分星际优享方案: the experience plan's APs with the Asteroid (RUA) access switches.
 */
public class AsteroidQualityPriceCalculator extends PriceCalculator {
    public AsteroidQualityPriceCalculator(Context context) {
        super(context);
    }

    @Override
    public List<SwitchPriceBean> selectSwitchModels(SwitchScene scene) {
        String[] switchNames = {
                "S5531-L8P2HT-RUA",
                "S5531-H48HB4XZ",
                "S9300X-04"};
        List<SwitchPriceBean> switchList = new ArrayList<>();
        // 接入交换机
        SwitchPriceBean s5531L8 = new SwitchPriceBean(switchNames[0]);
        // One access switch per 8 APs plus wired terminals, rounded up; each gets one gigabit
        // optical module.
        int s5531L8Count = (int) Math.ceil((scene.getAPCount() + scene.getWiredTerminalCount()) * 1.0 / 8);
        s5531L8.setCount(s5531L8Count);
        s5531L8.setGigabitOpticalModuleCount(s5531L8Count);
        switchList.add(s5531L8);
        // 汇聚交换机
        SwitchPriceBean s5531H48 = new SwitchPriceBean(switchNames[1]);
        // Aggregation switches per building, since each takes up to 48 access uplinks.
        int s5531H48Count = (int) Math.ceil(s5531L8Count * 1.0 / scene.getBuildingCount() / 48);
        s5531H48.setCount(s5531H48Count * scene.getBuildingCount());
        s5531H48.setGigabitOpticalModuleCount(s5531L8.getGigabitOpticalModuleCount());
        // Two 10GE modules per aggregation switch.
        s5531H48.setTenGEOpticalModuleCount(s5531H48Count * scene.getBuildingCount() * 2);
        switchList.add(s5531H48);
        // With no core switches, only the access and aggregation layers are returned.
        if (scene.getCoreSwitchCount() == 0) {
            return switchList;
        }
        // 核心交换机
        SwitchPriceBean s9300X04 = new SwitchPriceBean(switchNames[2]);
        s9300X04.setCount(scene.getCoreSwitchCount());
        // Matches the aggregation uplinks plus 8 extra modules.
        int count = s5531H48Count * scene.getBuildingCount() * 2 + 8;
        s9300X04.setTenGEOpticalModuleCount(count);
        // Boards per core switch hold 48 modules each, rounded up, then doubled.
        s9300X04.setTenGEBoardsCount((int) Math.ceil(s9300X04.getTenGEOpticalModuleCount() * 1.0 / scene.getCoreSwitchCount() / 48) * 2);
        switchList.add(s9300X04);
        return switchList;
    }
}

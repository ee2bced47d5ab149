package unnamed;

import android.content.Context;

import com.huawei.acceptance.modulewifitool.model.SwitchPriceBean;
import com.huawei.acceptance.modulewifitool.model.SwitchPriceCalculator;
import com.huawei.acceptance.modulewifitool.model.SwitchScene;

import java.util.List;

/**
 * 室分星际普惠方案: the economy plan, with the Asteroid 16-port access switch (S5531-L16P2SR-RUA)
 * in place of the S3510 at the same count.
 */
public class AsteroidEconomyPriceCalculator extends SwitchPriceCalculator {
    public AsteroidEconomyPriceCalculator(Context context) {
        super(context);
    }

    @Override
    public List<SwitchPriceBean> selectSwitchModels(SwitchScene scene) {
        List<SwitchPriceBean> switchList = super.selectSwitchModels(scene);
        SwitchPriceBean s3510 = switchList.get(0);
        SwitchPriceBean access = new SwitchPriceBean("S5531-L16P2SR-RUA");
        access.setCount(s3510.getCount());
        access.setGigabitOpticalModuleCount(s3510.getGigabitOpticalModuleCount());
        switchList.set(0, access);
        return switchList;
    }
}

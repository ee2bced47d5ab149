package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;

/**
 * DAO of the vendor table FactoryInfo.
 */
public class FactoryInfoDao extends VendorTableDao<FactoryInfo> {
    public FactoryInfoDao(Context context) {
        super(context, FactoryInfo.class);
    }
}

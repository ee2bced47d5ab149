/*
 * Binds the generic vendor table DAO to the FactoryInfoIntersection entity; every operation is
 * inherited from VendorTableDao.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfoIntersection;

/**
 * DAO of the Apple-intersection table FactoryInfoIntersection.
 */
public class FactoryInfoIntersectionDao extends VendorTableDao<FactoryInfoIntersection> {
    public FactoryInfoIntersectionDao(Context context) {
        super(context, FactoryInfoIntersection.class);
    }
}

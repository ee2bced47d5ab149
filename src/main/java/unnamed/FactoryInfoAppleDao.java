/*
 * Binds the generic vendor table DAO to the FactoryInfoApple entity; every operation is inherited
 * from VendorTableDao.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfoApple;

/**
 * DAO of the Apple table FactoryInfoApple.
 */
public class FactoryInfoAppleDao extends VendorTableDao<FactoryInfoApple> {
    public FactoryInfoAppleDao(Context context) {
        super(context, FactoryInfoApple.class);
    }
}

/*
 * ORMLite DAO for BanFloorEntity, named as daoClass in that entity's table annotation so
 * DaoManager.createDao builds this class.
 */
package com.huawei.acceptance.libcommon.controllerdb;

import com.huawei.acceptance.libcommon.util.dbutil.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class BanFloorBeanSearchImpl extends BaseDaoImpl<BanFloorEntity,Integer> {
    /**
     * Binds to the helper's connection source for BanFloorEntity.
     */
    public BanFloorBeanSearchImpl(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(),BanFloorEntity.class);
    }
    public BanFloorBeanSearchImpl(ConnectionSource connectionSource, Class<BanFloorEntity> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}

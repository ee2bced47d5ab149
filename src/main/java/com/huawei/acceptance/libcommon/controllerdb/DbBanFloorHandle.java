/*
 * Stores, lists and removes BanFloorEntity rows in the application-wide database through one
 * ORMLite DAO built in the constructor. Every method catches SQLException, logs a fixed message
 * and returns normally, so callers cannot tell success from failure.
 */
package com.huawei.acceptance.libcommon.controllerdb;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbBanFloorHandle {
    private static final AppLogger LOGGER = AppLogger.getInstance();
    private Dao<BanFloorEntity, Integer> banFloorHelper = null;

    public DbBanFloorHandle() {
        // If DAO creation fails, only a log line is written and banFloorHelper stays null.
        try {
            banFloorHelper = DaoManager.createDao(SingleApplication.getInstance().getDbHelper().getConnectionSource(),
                    BanFloorEntity.class);
        } catch (SQLException e) {
            LOGGER.log("error", "DbBanFloorHandle falid");
        }
    }

    public void insertEntity(BanFloorEntity entity) {
        try {
            this.banFloorHelper.createOrUpdate(entity);
        } catch (SQLException e) {
            LOGGER.log("error", "insertEntity faild");
        }

    }

    /**
     * Begins with an empty list so a failed query returns an empty list rather than null.
     */
    public List<BanFloorEntity> queryAllEntitys() {
        List<BanFloorEntity> banFloorList = new ArrayList(16);

        try {
            banFloorList = this.banFloorHelper.queryForAll();
        } catch (SQLException e) {
            LOGGER.log("error", "queryAllEntitys faild");
        }

        return banFloorList;
    }

    /**
     * Deletes row by row using each entity's generated id; a SQLException stops the loop, keeping
     * deletions already made and skipping the rest.
     */
    public void deleteAll(List<BanFloorEntity> entityList) {
        try {
            if (!entityList.isEmpty()) {
                int size = entityList.size();

                for (int i = 0; i < size; ++i) {
                    this.banFloorHelper.deleteById(entityList.get(i).getId());
                }
            }

        } catch (SQLException e) {
            LOGGER.log("error", "deleteAll faild");
        }
    }
}

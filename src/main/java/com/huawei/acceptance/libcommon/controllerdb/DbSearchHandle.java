/*
 * Wraps four ORMLite DAOs for search history, real APs, planned APs and equipment behind methods
 * that catch SQLException, log a fixed message and return normally. The constructor builds all
 * four DAOs up front from one connection source, taken from the given activity's database helper
 * or, when the activity is null, from the application-wide helper. Callers get no error signal:
 * writes fail silently, while reads return null or an empty list depending on the method. Type
 * codes go straight through to the DAO queries, except in the fixed-type methods that use 1 or 8.
 */
package com.huawei.acceptance.libcommon.controllerdb;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.model.dao.SearchImpDao;
import com.huawei.acceptance.libcommon.model.host.EquipmentDaoImpl;
import com.huawei.acceptance.libcommon.model.host.EquipmentEntity;
import com.huawei.acceptance.libcommon.model.host.SearchHistoryEntity;
import com.huawei.acceptance.libcommon.model.host.SearchPlanAPEntity;
import com.huawei.acceptance.libcommon.model.host.SearchPlanApDaoImp;
import com.huawei.acceptance.libcommon.model.host.SearchRealAPDaoImp;
import com.huawei.acceptance.libcommon.model.host.SearchRealAPEntity;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.j256.ormlite.dao.DaoManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbSearchHandle {
    private static final AppLogger LOGGER = AppLogger.getInstance();
    /**
     * Each DAO is set once in getInstance and stays null if its own creation, or an earlier one in
     * the same try, threw.
     */
    private SearchImpDao mSearchHandle;
    private SearchPlanApDaoImp mSearchPlannApHandle;
    private SearchRealAPDaoImp mSearchRealApHandle;
    private EquipmentDaoImpl mEquipmentHandle;

    /**
     * The activity only chooses which database helper supplies the connection; null means the
     * application-wide helper.
     */
    public DbSearchHandle(BaseActivity activity) {
        this.getInstance(activity);
    }

    /**
     * Creates the DAOs in a fixed order: search history, real AP, planned AP, equipment. On a
     * fresh instance all four fields are null, so each branch runs; a SQLException from, for
     * example, the second creation leaves the second, third and fourth fields null and only logs.
     */
    private void getInstance(BaseActivity activity) {
        try {
            if (this.mSearchHandle == null) {
                if (activity == null) {
                    // The cast succeeds only if DaoManager returns a SearchImpDao for
                    // SearchHistoryEntity; a ClassCastException would escape because only
                    // SQLException is caught.
                    this.mSearchHandle = (SearchImpDao) DaoManager.createDao(SingleApplication.getInstance().getDbHelper()
                            .getConnectionSource(), SearchHistoryEntity.class);
                } else {
                    this.mSearchHandle = (SearchImpDao) DaoManager.createDao(activity.getDbHelper()
                            .getConnectionSource(), SearchHistoryEntity.class);
                }
            }

            if (this.mSearchRealApHandle == null) {
                if (activity == null) {
                    this.mSearchRealApHandle = (SearchRealAPDaoImp) DaoManager
                            .createDao(SingleApplication.getInstance().getDbHelper().getConnectionSource(), SearchRealAPEntity.class);
                } else {
                    this.mSearchRealApHandle = (SearchRealAPDaoImp) DaoManager
                            .createDao(activity.getDbHelper().getConnectionSource(), SearchRealAPEntity.class);
                }
            }

            if (this.mSearchPlannApHandle == null) {
                if (activity == null) {
                    this.mSearchPlannApHandle = (SearchPlanApDaoImp) DaoManager
                            .createDao(SingleApplication.getInstance().getDbHelper().getConnectionSource(), SearchPlanAPEntity.class);
                } else {
                    this.mSearchPlannApHandle = (SearchPlanApDaoImp) DaoManager
                            .createDao(activity.getDbHelper().getConnectionSource(), SearchPlanAPEntity.class);
                }
            }
            if (this.mEquipmentHandle == null) {
                if (activity == null) {
                    this.mEquipmentHandle = (EquipmentDaoImpl) DaoManager.createDao(
                            SingleApplication.getInstance().getDbHelper().getConnectionSource(), EquipmentEntity.class);
                } else {
                    this.mEquipmentHandle = (EquipmentDaoImpl) DaoManager.createDao(
                            activity.getDbHelper().getConnectionSource(), EquipmentEntity.class);
                }
            }

        } catch (SQLException e) {
            LOGGER.log("error", "create database error");
        }
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<SearchHistoryEntity> searchHistories(int type) {
        List<SearchHistoryEntity> searchHistoryEntities = null;

        try {
            searchHistoryEntities = this.mSearchHandle.queryByType(type);
        } catch (SQLException e) {
            LOGGER.log("error", "query searchHistory error");
        }

        return searchHistoryEntities;
    }

    /**
     * createOrUpdate inserts when no row with the entity's id exists and updates that row
     * otherwise.
     */
    public void addSearchHistory(SearchHistoryEntity searchHistoryEntity) {
        try {
            this.mSearchHandle.createOrUpdate(searchHistoryEntity);
        } catch (SQLException e) {
            LOGGER.log("error", "inser searchHistory error");
        }

    }

    /**
     * Removes every history entry of the given type through the DAO's own delete method.
     */
    public void deleteSearchHistory(int type) {
        try {
            this.mSearchHandle.deleteAllSearchHostoies(type);
        } catch (SQLException e) {
            LOGGER.log("error", "delete searchHistory error");
        }

    }

    public void addSearchAp(SearchRealAPEntity searchRealAPEntity) {
        try {
            this.mSearchRealApHandle.createOrUpdate(searchRealAPEntity);
        } catch (SQLException e) {
            LOGGER.log("error", "inser SearchRealAPEntity error");
        }

    }

    /**
     * Removes real-AP rows whose ESN matches the given string.
     */
    public void deleteRealApByEsn(String apEsn) {
        try {
            this.mSearchRealApHandle.deleteapByApEsn(apEsn);
        } catch (SQLException e) {
            LOGGER.log("error", "delete Ap  error");
        }

    }

    public void addSearchPlannAp(SearchPlanAPEntity searchPlanAPEntity) {
        try {
            this.mSearchPlannApHandle.createOrUpdate(searchPlanAPEntity);
        } catch (SQLException e) {
            LOGGER.log("error", "inser SearchPlanAPEntity error");
        }

    }

    /**
     * Same insert-or-update rule as addSearchHistory, applied to the equipment table.
     */
    public void addEquipment(EquipmentEntity searchPlanAPEntity) {
        try {
            this.mEquipmentHandle.createOrUpdate(searchPlanAPEntity);
        } catch (SQLException e) {
            LOGGER.log("error", "inser SearchPlanAPEntity error");
        }

    }

    /**
     * The presized empty list is what callers get if the query fails; on success the DAO's list
     * replaces it.
     */
    public List<SearchRealAPEntity> searchRealApDate() {
        List<SearchRealAPEntity> realAPEntities = new ArrayList(16);

        try {
            realAPEntities = this.mSearchRealApHandle.queryForAll();
        } catch (SQLException e) {
            LOGGER.log("error", "query searchHistory error");
        }

        return realAPEntities;
    }

    /**
     * Unlike searchRealApDate, yields null when the query fails.
     */
    public List<SearchPlanAPEntity> searchPlanApDate() {
        List<SearchPlanAPEntity> searchPlanAPEntities = null;

        try {
            searchPlanAPEntities = this.mSearchPlannApHandle.queryForAll();
        } catch (SQLException e) {
            LOGGER.log("error", "query searchHistory error");
        }

        return searchPlanAPEntities;
    }

    /**
     * Also yields null when the query fails.
     */
    public List<EquipmentEntity> searchEquipmentData() {
        List<EquipmentEntity> equipmentEntities = null;

        try {
            equipmentEntities = this.mEquipmentHandle.queryForAll();
        } catch (SQLException e) {
            LOGGER.log("error", "query searchHistory error");
        }

        return equipmentEntities;
    }

    /**
     * Filters real-AP rows by the caller's type code; empty list on failure.
     */
    public List<SearchRealAPEntity> searchRealApTypeDate(int type) {
        List<SearchRealAPEntity> realAPEntities = new ArrayList(16);

        try {
            realAPEntities = this.mSearchRealApHandle.queryByType(type);
        } catch (SQLException e) {
            LOGGER.log("error", "query searchHistory error");
        }

        return realAPEntities;
    }

    /**
     * Fixed-type query: reads planned-AP rows of type 8, the type that deleteSearchResult clears.
     */
    public List<SearchPlanAPEntity> searchResultApTypeDate() {
        List<SearchPlanAPEntity> planAPEntities = new ArrayList(16);

        try {
            planAPEntities = this.mSearchPlannApHandle.queryByType(8);
        } catch (SQLException e) {
            LOGGER.log("error", "query searchHistory error");
        }

        return planAPEntities;
    }

    /**
     * Fixed-type query on the planned-AP DAO with type 1; empty list on failure.
     */
    public List<SearchPlanAPEntity> searchPlanApTypeDate() {
        List<SearchPlanAPEntity> realAPEntities = new ArrayList(16);

        try {
            realAPEntities = this.mSearchPlannApHandle.queryByType(1);
        } catch (SQLException e) {
            LOGGER.log("error", "query searchHistory error");
        }

        return realAPEntities;
    }

    /**
     * Deletes one equipment row by its string id through a DAO method.
     */
    public void deleteSearchEquipmentById(String id) {
        try {
            this.mEquipmentHandle.deleteEquipmentById(id);
        } catch (SQLException e) {
            LOGGER.log("error", "delete SearchAp error");
        }

    }

    /**
     * Skips the delete when the equipment DAO was never created, such as after a SQLException in
     * getInstance.
     */
    public void deleteAllEquipment() {
        try {
            if(mEquipmentHandle != null){
                this.mEquipmentHandle.deleteAllEquipment();
            }
        } catch (SQLException e) {
            LOGGER.log("error", "delete SearchAp error");
        }

    }

    /**
     * Deletes planned-AP rows of the caller's type; passing 8 does what deleteSearchResult does.
     */
    public void deleteSearchPlanAp(int type) {
        try {
            this.mSearchPlannApHandle.deleteapByType(type);
        } catch (SQLException e) {
            LOGGER.log("error", "delete SearchAp error");
        }

    }

    /**
     * Deletes real-AP rows of the caller's type, the counterpart of deleteSearchPlanAp.
     */
    public void deleteSearchRealAp(int type) {
        try {
            this.mSearchRealApHandle.deleteapByType(type);
        } catch (SQLException e) {
            LOGGER.log("error", "delete SearchAp error");
        }

    }

    /**
     * Clears type 8 from the planned-AP table, the rows searchResultApTypeDate reads.
     */
    public void deleteSearchResult() {
        try {
            this.mSearchPlannApHandle.deleteapByType(8);
        } catch (SQLException e) {
            LOGGER.log("error", "delete SearchAp error");
        }

    }

    /**
     * The undeployed-AP filter lives in the DAO; this returns an empty list on failure.
     */
    public List<SearchRealAPEntity> searchRealApUnDeployAp() {
        List<SearchRealAPEntity> realAPEntities = new ArrayList(16);

        try {
            realAPEntities = this.mSearchRealApHandle.queryUnDeployAp();
        } catch (SQLException e) {
            LOGGER.log("error", "query searchHistory error");
        }

        return realAPEntities;
    }
}

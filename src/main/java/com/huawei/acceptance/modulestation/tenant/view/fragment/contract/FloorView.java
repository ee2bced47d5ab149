package com.huawei.acceptance.modulestation.tenant.view.fragment.contract;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.modulestation.tenant.bean.BuildingListBean;
import com.huawei.acceptance.modulestation.tenant.bean.FloorListBean;

/**
 * A screen choosing a site's building and floor (InnerLocationPresenter).
 */
public interface FloorView {
    void onBuildingListLoaded(BaseResult<BuildingListBean> buildings);

    void onFloorListLoaded(BaseResult<FloorListBean> floors);

    /**
     * Whether a floor can be confirmed: not while a building's floors load.
     */
    void setConfirmEnabled(boolean enabled);
}

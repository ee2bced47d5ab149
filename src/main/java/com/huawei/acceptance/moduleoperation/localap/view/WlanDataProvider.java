package com.huawei.acceptance.moduleoperation.localap.view;

import android.app.Activity;

import com.huawei.acceptance.libcommon.bean.WlanStatusBean;
import com.huawei.acceptance.libcommon.bean.WlanStatusByFloorIdBean;
import com.huawei.acceptance.moduleoperation.localap.bean.ApStatusBean;
import com.huawei.acceptance.moduleoperation.localap.bean.ApStatusByFloorIdBean;
import com.huawei.acceptance.moduleoperation.localap.bean.FloorImgUpdateTime;
import com.huawei.acceptance.moduleoperation.localap.bean.ProgectImageByFloorIdBean;

import java.util.List;

/**
 * A floor map screen (the acceptance check, the device deployment) as ApDataService serves it:
 * the requests of the floor shown, and the answers.
 */
public interface WlanDataProvider {
    Activity getControllerActivity();

    ApStatusByFloorIdBean buildApStatusRequest();

    WlanStatusByFloorIdBean buildWlanStatusRequest();

    ProgectImageByFloorIdBean buildProjectImageRequest();

    FloorImgUpdateTime buildFloorImgTimeRequest();

    /**
     * When the floor's picture was last changed on the controller.
     */
    void checkFloorImageUpdate(String updateTime);

    /**
     * The floor's picture, a zip archive.
     */
    void onImageDownloaded(byte[] imageData);

    /**
     * The floor's real APs; null without an answer.
     */
    void onApStatusResult(List<ApStatusBean> apStatusList);

    /**
     * The floor's planned points; null without an answer.
     */
    void onPlanPointsLoaded(List<WlanStatusBean> planPointList);

    /**
     * The saved AP login no longer holds.
     */
    void onTokenInvalid();

    /**
     * The picture's time could not be had.
     */
    void onRetryRefresh();
}

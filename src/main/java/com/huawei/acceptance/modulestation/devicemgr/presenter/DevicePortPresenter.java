/*
 * Sends a switch port change. The view builds a ModifiedPortDetailRequestEntity, and ConditionBody
 * turns its condition JSON into the body. A background task then sends a PUT to the device's
 * ethernetports or ethtrunkports URL. The reply string, which may be null, goes to onPortStatusSet
 * when the change's status flag is set, and to onPortModified along with the change otherwise.
 */
package com.huawei.acceptance.modulestation.devicemgr.presenter;

import android.content.Context;

import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.tenant.bean.ModifiedPortDetailRequestEntity;
import com.huawei.acceptance.modulestation.tenant.view.activity.PortModifyCallback;


/**
 * Sends the change of a switch port that the view builds: to the ethernet ports or the Eth-Trunk
 * ports of the device. A status switch is answered to onPortStatusSet, other changes to
 * onPortModified.
 */
public class DevicePortPresenter {
    private final PortModifyCallback view;

    public DevicePortPresenter(PortModifyCallback view) {
        this.view = view;
    }

    public void modifyEthernet(Context context, String deviceId, String portName) {
        // The URL is built from deviceId alone; for example, device "abc" gives
        // /controller/campus/v3/devices/abc/ethernetports.
        modify(context, "/controller/campus/v3/devices/" + deviceId + "/ethernetports");
    }

    public void modifyEthTrunk(Context context, String deviceId, String portName) {
        modify(context, "/controller/campus/v3/devices/" + deviceId + "/ethtrunkports");
    }

    private void modify(Context context, String url) {
        // The change is built on the calling thread before the task starts. The same object is
        // read again when the answer arrives, to choose the callback and to pass it to
        // onPortModified.
        ModifiedPortDetailRequestEntity change = view.buildModifiedPortRequest();
        RequestEntity body = new ConditionBody(change);
        new BaseAsyncTask<String>(context) {
            @Override
            public String onExecute() {
                return HttpRequestUtil.requestForString(RestType.PUT, url, body);
            }

            @Override
            public void onFinished(String answer) {
                // The callback is chosen by the change's flag, not by the reply, so a failed
                // request still reaches the matching callback with a null or error answer.
                if (change.isChangeStatusFlag()) {
                    view.onPortStatusSet(answer);
                } else {
                    view.onPortModified(answer, change);
                }
            }
        }.execute();
    }
}

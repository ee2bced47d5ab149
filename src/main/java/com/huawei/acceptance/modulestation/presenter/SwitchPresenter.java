/*
 * Sends the view's site changes as a PUT to the site's own address on a background task and
 * reports the outcome. If no answer came, a network tip is shown; errcode "0" calls onSuccess, and
 * any other errcode shows the controller's errmsg.
 */
package com.huawei.acceptance.modulestation.presenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.UpdateSiteDtoBean;
import com.huawei.acceptance.modulestation.view.SwitchView;

/**
 * Changes a site's name and device types on the controller.
 */
public class SwitchPresenter {
    private final SwitchView view;

    public SwitchPresenter(SwitchView view) {
        this.view = view;
    }

    public void updateSite() {
        UpdateSiteDtoBean site = view.getUpdateDto();
        new BaseAsyncTask<String>(view.getBaseActivity()) {
            @Override
            public String onExecute() {
                // The address is the sites URL plus "/" and the site id, so the bean must carry
                // the id of the site being changed; the same bean is the request body.
                return HttpRequestUtil.requestForString(RestType.PUT, SitePresenter2.SITES_URL + "/" + site.getId(), site);
            }

            @Override
            public void onFinished(String answer) {
                // Nothing is shown if the activity is already finishing when the answer arrives.
                if (view.getBaseActivity().isFinishing()) {
                    return;
                }
                if (answer == null) {
                    view.onError(view.getBaseActivity().getString(R.string.site_network_error_tips));
                    return;
                }
                JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
                if ("0".equals(json.get("errcode").getAsString())) {
                    view.onSuccess();
                } else {
                    view.onError(json.get("errmsg").getAsString());
                }
            }
        }.execute();
    }
}

/*
 * Sends the site the view builds to the controller as a POST on a background task and reads the
 * JSON answer when it returns. If no answer came, the view is asked to offer a reload. A nonzero
 * errcode shows the controller's errmsg. On success the new site's id is copied into the same
 * bean, which is then handed back to the view.
 */
package com.huawei.acceptance.modulestation.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.localap.bean.CreateSiteDialogDtoBean;
import com.huawei.acceptance.modulestation.view.SiteCreateView;

/**
 * Creates on the controller the site that the view gives ({"sites":[{name, type, pattern}]}); the
 * controller answers the created site with its id.
 */
public class SitePresenter2 {
    /**
     * SitePresenter4 uses this address to delete sites, and SwitchPresenter adds "/" and the site
     * id to it to update one.
     */
    static final String SITES_URL = "/controller/campus/v3/sites";

    private final SiteCreateView view;

    public SitePresenter2(SiteCreateView view) {
        this.view = view;
    }

    public void submit() {
        CreateSiteDialogDtoBean site = view.buildBean();
        new BaseAsyncTask<String>(view.getActivity()) {
            @Override
            public String onExecute() {
                return HttpRequestUtil.requestForString(RestType.POST, SITES_URL, site);
            }

            @Override
            public void onFinished(String answer) {
                // An answer that arrives once the activity is finishing is dropped, so a closing
                // screen is not updated.
                if (view.getActivity().isFinishing()) {
                    return;
                }
                if (answer == null) {
                    view.showReloadMessage();
                    return;
                }
                JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
                if (!"0".equals(json.get("errcode").getAsString())) {
                    view.showError(json.get("errmsg").getAsString());
                    return;
                }
                JsonElement data = json.get("data");
                // The created site may come as an object or as an array; e.g. data [{"id":"s1"}]
                // takes the first element, so the bean gets id "s1".
                JsonObject created = data.isJsonArray() ? ((JsonArray) data).get(0).getAsJsonObject()
                    : data.getAsJsonObject();
                site.setId(created.get("id").getAsString());
                view.onSubmitResult(site);
            }
        }.execute();
    }
}

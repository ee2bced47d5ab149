/*
 * Sends the switch static-route requests to the controller in the background and hands each raw
 * answer body, as text, to the matching callback on the view. The four public methods differ only
 * in REST verb, URL and body. The view builds the create, delete and modify bodies at the moment
 * of the call, and the query sends none. All of them go through send, which passes on only the
 * body and drops the status code and tag.
 */
package com.huawei.acceptance.modulestation.feature.presenter;

import android.content.Context;

import com.huawei.acceptance.libcommon.callback.RequestCallback;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.tenant.view.activity.StaticRouteCallback;

import java.util.function.Consumer;

/**
 * A switch's static routes on the controller: the site's routes read, a device's route created or
 * deleted, a route changed. Each answer goes to the screen as text.
 */
public class StaticRoutePresenter {
    /**
     * Reading works at site level, with the site id appended before "/staticroutes".
     */
    private static final String SITE_URL = "/controller/campus/v3/networkconfig/site/";

    /**
     * Create and delete work at device level, with the device id appended before "/staticroutes".
     */
    private static final String DEVICE_URL = "/controller/campus/v3/networkconfig/device/";

    private final StaticRouteCallback view;

    public StaticRoutePresenter(StaticRouteCallback view) {
        this.view = view;
    }

    public void queryRoutes(Context context, String siteId) {
        send(context, RestType.GET, SITE_URL + siteId + "/staticroutes", null, view::onQueryResult);
    }

    public void createRoute(Context context, String deviceId) {
        send(context, RestType.POST, DEVICE_URL + deviceId + "/staticroutes", view.buildCreateRequest(),
            view::onCreateResult);
    }

    public void deleteRoutes(Context context, String deviceId) {
        send(context, RestType.DELETE, DEVICE_URL + deviceId + "/staticroutes", view.buildDeleteRequest(),
            view::onDeleteResult);
    }

    public void modifyRoute(Context context, String routeId) {
        // Modify addresses one route by its own id, not by device or site.
        send(context, RestType.PUT, "/controller/campus/v3/networkconfig/staticroutes/" + routeId,
            view.buildModifyRequest(), view::onModifyResult);
    }

    /**
     * Wraps the answer consumer in a RequestCallback, so every reply, whatever its code, reaches
     * the view through the same callback.
     */
    private static void send(Context context, RestType type, String url, RequestEntity entity,
        Consumer<String> answer) {
        HttpRequestUtil.requestAsync(context, type, url, entity, new RequestCallback() {
            @Override
            public void onResult(int code, String body, Object tag) {
                // The code and tag are ignored, so the view has to tell success from refusal by
                // the body alone.
                answer.accept(body);
            }
        });
    }
}

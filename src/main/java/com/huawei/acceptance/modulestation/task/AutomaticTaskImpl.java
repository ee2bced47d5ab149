/*
 * Starts radio calibration for a site with a POST that has no body, on a background task. When the
 * task ends, the controller's answer is turned into the code the callback expects, and the raw
 * answer is passed along as well.
 */
package com.huawei.acceptance.modulestation.task;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.huawei.acceptance.libcommon.callback.RequestCallback;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;

/**
 * Asks the controller to calibrate the radios of a site's APs; AutomaticService then follows the
 * progress.
 */
public class AutomaticTaskImpl implements AutomaticTask {
    @Override
    public void start(Context context, String siteId, RequestCallback callback) {
        String url = "/controller/campus/v3/networkconfig/site/" + siteId + "/apradio/calibrate";
        new BaseAsyncTask<String>(context) {
            @Override
            public String onExecute() {
                return HttpRequestUtil.requestForString(RestType.POST, url, null);
            }

            @Override
            public void onFinished(String answer) {
                callback.onResult(codeOf(answer), answer, null);
            }
        }.execute();
    }

    /**
     * Maps the answer to a code. No answer, a body that is not a JSON object, or an errcode that
     * is not a number gives 0. Errcode "0" gives 1, and any other number passes through, e.g.
     * "403" gives 403.
     */
    private static int codeOf(String answer) {
        if (answer == null) {
            return 0;
        }
        try {
            JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
            // A missing errcode becomes an empty string, which parseInt rejects, so it ends in the
            // catch as 0.
            String errcode = json.has("errcode") ? json.get("errcode").getAsString() : "";
            return "0".equals(errcode) ? 1 : Integer.parseInt(errcode);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            return 0;
        }
    }
}

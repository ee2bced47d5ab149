/*
 * Turns the reply to the obstacle-attenuation PUT into a ResultCallback outcome: onSuccess(null)
 * only when the NormalDto's update result equals "OK" exactly; a null dto or result, any other
 * text, or an error gives onFailure.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.netutil.NormalDto;

class AttenuationCallback extends HttpCallback<NormalDto> {
    private final WlanPlannerApi.ResultCallback callback;

    AttenuationCallback(WlanPlannerApi wlanPlannerApi, WlanPlannerApi.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(int i, String s, NormalDto normalDto) {
        if (normalDto != null && normalDto.getUpdateNodeResult() != null && normalDto.getUpdateNodeResult().equals("OK")) {
            callback.onSuccess(null);
        } else {
            callback.onFailure();
        }
    }

    @Override
    public void onError(int i, String s, Exception e) {
        callback.onFailure();

    }
}

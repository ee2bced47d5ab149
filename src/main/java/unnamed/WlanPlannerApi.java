/*
 * Client for the WLAN planner backend. Each public method builds a URL from ServiceUrls, and for
 * writes a JSON body via Gson, JSONObject or string concatenation, then sends it through the
 * IdaasAuthenticator instance for the stored Context. The asynchronous HttpCallback reply is
 * mapped onto the caller's ResultCallback: every error becomes onFailure, while the success rule
 * varies per endpoint, several of them living in private notify and decode helpers. Methods that
 * test the request type send nothing and call no callback unless it is 1. The AP query chains a
 * second request for RUs, and the attenuation update is sent from a background thread and judged
 * by AttenuationCallback.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;
import com.huawei.acceptance.moduleplanner.bean.AppImage;
import com.huawei.acceptance.moduleplanner.bean.AppPointInfoDto;
import com.huawei.acceptance.moduleplanner.bean.GetProgressRes;
import com.huawei.acceptance.moduleplanner.bean.GetmapRes;
import com.huawei.acceptance.moduleplanner.bean.InspectionEntity;
import com.huawei.acceptance.moduleplanner.bean.InspectionGetEntity;
import com.huawei.acceptance.moduleplanner.bean.InspectionResponseEntity;
import com.huawei.acceptance.moduleplanner.bean.ObstaclePart1;
import com.huawei.acceptance.moduleplanner.bean.ObstaclePart2;
import com.huawei.acceptance.moduleplanner.bean.WlanPlannerRequestEntity;
import com.huawei.secure.android.common.util.SafeBase64;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP requests of the WLAN planner.
 */
public class WlanPlannerApi {
    /**
     * Supplies the request type tested against 1, the project ID and the user name placed in URLs
     * and bodies.
     */
    private final WlanPlannerRequestEntity request;
    /**
     * Used to reach the IdaasAuthenticator and SettingsStore instances and the base URLs, and
     * passed with most requests; cancelRequests hands this same context to cancel.
     */
    private Context context;



    /**
     * Result sink for every request. Void endpoints and stopEmulation pass null on success.
     * onFailure carries no detail, so a transport error, a bad reply and a rejected payload look
     * alike to the caller.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);
        void onFailure();
    }

    public WlanPlannerApi(Context context, WlanPlannerRequestEntity request) {
        this.context = context;
        this.request = request;
    }

    public void queryProjectUser(ResultCallback<String> callback) {
        // An unset project_user yields an empty ID, which still goes into the config URL.
        String userId = SettingsStore.getInstance(this.context).getString("project_user", "");
        String configUrl = ServiceUrls.getAcceptanceConfigUrl(this.context, userId);
        IdaasAuthenticator.getInstance(this.context).get2(configUrl, new HttpCallback() {
            public void onResponse(int code, String body, Object data) {
                // Any non-null body is passed on raw, without parsing.
                if (body != null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure();
                }
            }
            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, context);
    }

    public void insertPointInfo(AppPointInfoDto pointInfo, ResultCallback<Void> callback) {
        String data = new Gson().toJson(pointInfo, AppPointInfoDto.class);
        String floorsUrl = ServiceUrls.getFloorsUrl(context) + "/insertAppPointInfo";
        // The last argument is null here, as in updatePointInfo and deletePointInfo, whereas the
        // query methods pass the context.
        IdaasAuthenticator.getInstance(this.context).post2(floorsUrl, data, new HttpCallback<String>() {
            @Override
            public void onResponseArray(int code, String body, List<String> list) {
                // Any array response counts as success; neither the body nor the list is
                // inspected.
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, null);

    }

    public void updatePointInfo(AppPointInfoDto pointInfo, ResultCallback<Void> callback) {
        String data = new Gson().toJson(pointInfo, AppPointInfoDto.class);
        String floorsUrl = ServiceUrls.getFloorsUrl(context) + "/updateAppPointInfo";
        // Same Gson payload as insertPointInfo, sent with PUT to the update path; the reply is not
        // inspected.
        IdaasAuthenticator.getInstance(this.context).put2(floorsUrl, data, new HttpCallback<String>() {
            @Override
            public void onResponseArray(int code, String body, List<String> list) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, null);
    }

    public void deletePointInfo(AppPointInfoDto pointInfo, ResultCallback<Void> callback) {
        // Only the point ID is sent, as a one-element JSON array such as ["p1"]; 16 is the initial
        // capacity.
        List<String> listPointId = new ArrayList<>(16);
        listPointId.add(pointInfo.getPointId());
        String data = new Gson().toJson(listPointId, List.class);
        String floorsUrl = ServiceUrls.getFloorsUrl(context) + "/deleteAppPointInfo";
        IdaasAuthenticator.getInstance(context).delete2(floorsUrl, data, new HttpCallback<String>() {
            @Override
            public void onResponse(int code, String body, String data) {
                // Success does not depend on the body or the parsed value.
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, null);
    }

    public void queryPointById(String pointId, ResultCallback<AppPointInfoDto> callback) {
        String floorsUrl = ServiceUrls.getFloorsUrl(context) + "/queryPointInfo?pointId=" + pointId + "&isNewVersion=true";
        IdaasAuthenticator.getInstance(this.context).get2(floorsUrl, new HttpCallback<AppPointInfoDto>() {

            public void onResponseArray(int code, String body, List<AppPointInfoDto> list) {
                // Only the first element is used; a null or empty list, or a null first element,
                // is a failure.
                if (list != null && !list.isEmpty() && list.get(0) != null) {
                    callback.onSuccess(list.get(0));
                } else {
                    callback.onFailure();
                }
            }


            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, context);
    }

    public void queryPointsBySubImg(String subImgId, ResultCallback<List<AppPointInfoDto>> callback) {
        String floorsUrl = ServiceUrls.getFloorsUrl(context) + "/queryPointInfo?subImgId=" + subImgId + "&isNewVersion=true";
        IdaasAuthenticator.getInstance(context).get2(floorsUrl, new HttpCallback<AppPointInfoDto>() {

            public void onResponseArray(int code, String body, List<AppPointInfoDto> list) {
                // An empty list is still a success; only a null list fails.
                if (list != null) {
                    callback.onSuccess(list);
                } else {
                    callback.onFailure();
                }
            }

            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, context);
    }

    public void queryFloor(String floorId, ResultCallback<GetmapRes> callback) {
        if (this.request.getRequestType() == 1) {
            String strFloors = ServiceUrls.getApiRequestUrl(context) + "/projectmanagerservice/floors?floorId=" + floorId;
            IdaasAuthenticator.getInstance(context).get2(strFloors, new HttpCallback<GetmapRes>() {
                public void onResponseArray(int code, String body, List<GetmapRes> floorList) {
                    // notifyFloor decides success from the first list entry.
                    notifyFloor(floorList, callback);
                }
                public void onError(int code, String body, Exception e) {
                    callback.onFailure();
                }
            }, context);
        }
    }

    /**
     * Succeeds with the first floor only when that entry exists and its ID passes the
     * NetworkStrings.isNullOrEmpty check; later entries are ignored.
     */
    private void notifyFloor(List<GetmapRes> floorList, ResultCallback<GetmapRes> callback) {
        String floorId = "";
        if (floorList != null && !floorList.isEmpty() && floorList.get(0) != null) {
            floorId = floorList.get(0).getId();
        }
        if (!NetworkStrings.isNullOrEmpty(floorId) && !CollectionUtils.isEmpty(floorList)) {
            callback.onSuccess(floorList.get(0));
        } else {
            callback.onFailure();
        }
    }

    public void queryApsBySubImg(String subImgId, ResultCallback<List<ApInfoBean>> callback) {
        // Two requests run in sequence, APs for the sub-image here and then RUs in fetchRuList, so
        // the caller gets one callback for the combined list.
        if (this.request.getRequestType() == 1) {
            String apiRequestUrl = ServiceUrls.getApiRequestUrl(this.context) + "/devicelayingservice/aps?subImgId=" + subImgId;
            IdaasAuthenticator.getInstance(this.context).get2(apiRequestUrl, new HttpCallback<ApInfoBean>() {
                public void onResponseArray(int code, String body, List<ApInfoBean> apList) {
                    fetchRuList(subImgId, callback, apList);

                }

                public void onError(int code, String body, Exception e) {
                    callback.onFailure();
                }
            }, this.context);
        }
    }

    private void fetchRuList(String subImgId, ResultCallback<List<ApInfoBean>> callback, List<ApInfoBean> apList) {
        // The sub-image ID is reused as the nodeId of the RU query.
        String strRus = ServiceUrls.getApiRequestUrl(context) + "/devicelayingservice/rus?nodeId=" + subImgId;
        IdaasAuthenticator.getInstance(context).get2(strRus, new HttpCallback<ApInfoBean>() {
            public void onResponseArray(int code, String body, List<ApInfoBean> ruList) {
                // Either list being null fails the whole query, even if the other one arrived.
                if (apList == null || ruList == null) {
                    callback.onFailure();
                    return;
                }
                // RUs are appended into the AP list object from the first response, and that same
                // object is what the caller receives.
                apList.addAll(ruList);
                notifyApList(apList, callback);
            }

            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, context);
    }

    private void notifyApList(List<ApInfoBean> apList, ResultCallback<List<ApInfoBean>> callback) {
        if (apList != null) {
            callback.onSuccess(apList);
        } else {
            callback.onFailure();
        }
    }

    public void queryFloorImage(String nodeId, String strNewFormat, ResultCallback<byte[]> callback) {
        if (this.request.getRequestType() == 1) {
            // strNewFormat is used as the full image name, unlike queryFloorImageBytes, which
            // appends .jpg.
            String strImage = ServiceUrls.getApiRequestUrl(context) + "/projectmanagerservice/floors/queryImgForApp?projectId=" + this.request.getProjectId() + "&nodeId=" + nodeId + "&imageName=" + strNewFormat;
            IdaasAuthenticator.getInstance(context).get2(strImage, new HttpCallback<AppImage>() {
                public void onResponse(int code, String body, AppImage appImage) {
                    decodeImage(appImage, callback);
                }
                public void onError(int code, String body, Exception e) {
                    callback.onFailure();
                }
            }, context);
        }
    }

    /**
     * The image arrives as a Base64 string in imageStream and is decoded with SafeBase64 flags 0;
     * a missing or empty string, or a null decode result, is a failure.
     */
    private void decodeImage(AppImage appImage, ResultCallback<byte[]> callback) {
        if (appImage != null && (!NetworkStrings.isNullOrEmpty(appImage.getImageStream()))) {
            byte[] decode = SafeBase64.decode(appImage.getImageStream(), 0);
            if (decode != null) {
                callback.onSuccess(decode);
            } else {
                callback.onFailure();
            }
        } else {
            callback.onFailure();
        }
    }

    public void queryFloorImageBytes(String floorNo, String floorImg, ResultCallback<byte[]> callback) {
        if (this.request.getRequestType() == 1) {
            // floorImg gets a .jpg suffix, so it is passed without an extension.
            String strImage = ServiceUrls.getApiRequestUrl(context) + "/projectmanagerservice/floors/queryImgForApp?projectId=" + this.request.getProjectId() + "&nodeId=" + floorNo + "&imageName=" + floorImg + ".jpg";
            IdaasAuthenticator.getInstance(context).get2(strImage, new HttpCallback<AppImage>() {
                public void onResponse(int code, String body, AppImage appImage) {
                    notifyImageBytes(appImage, callback);
                }
                public void onError(int code, String body, Exception e) {
                    callback.onFailure();
                }
            }, context);
        }
    }

    /**
     * Same outcome as decodeImage, written with a nullable result variable: any path that leaves
     * bytesImg null fails.
     */
    private void notifyImageBytes(AppImage appImage, ResultCallback<byte[]> callback) {
        byte[] bytesImg = null;
        if (appImage != null && !NetworkStrings.isNullOrEmpty(appImage.getImageStream())) {
            bytesImg = SafeBase64.decode(appImage.getImageStream(), 0);
        }
        if (bytesImg != null) {
            callback.onSuccess(bytesImg);
        } else {
            callback.onFailure();
        }
    }

    /**
     * run emulation
     */
    public void startEmulation(String emulationFlag, String nodeId, String deviceIds, ResultCallback<String> callback) {
        if (this.request.getRequestType() != 1) {
            return;
        }
        String entityJson;
        // emulationType carries deviceIds only when the API base URL equals serviceTurboCnUrl and
        // is sent empty otherwise. In every branch apIdList is empty, scenesFlag is emulationFlag
        // and emulationFre is 3. The values are inserted without JSON escaping, so they must
        // contain no quotes or backslashes.
        if (ServiceUrls.serviceTurboCnUrl.equals(ServiceUrls.getApiRequestUrl(context))) {
            if (!"9".equals(emulationFlag)) {
                entityJson = "{\"apIdList\":[],\"emulationType\":\"" + deviceIds + "\",\"subImgId\":\""
                        + nodeId + "\",\"userId\":\"" + this.request.getUserName() + "\",\"scenesFlag\":\""
                        + emulationFlag + "\",\"emulationFre\":\"3\"}";
            } else {
                entityJson = "{\"apIdList\":[],\"emulationType\":\"" + deviceIds + "\",\"subImgId\":\""
                        + nodeId + "\",\"userId\":\"" + this.request.getUserName() + "\",\"scenesFlag\":\""
                        + emulationFlag + "\",\"emulationFre\":\"3\"}";
            }
        } else {
            if (!"9".equals(emulationFlag)) {
                entityJson = "{\"apIdList\":[],\"emulationType\":\"\",\"subImgId\":\""
                        + nodeId + "\",\"userId\":\"" + this.request.getUserName() + "\",\"scenesFlag\":\""
                        + emulationFlag + "\",\"emulationFre\":\"3\"}";
            } else {
                entityJson = "{\"apIdList\":[],\"emulationType\":\"\",\"subImgId\":\""
                        + nodeId + "\",\"userId\":\"" + this.request.getUserName() + "\",\"scenesFlag\":\""
                        + emulationFlag + "\",\"emulationFre\":\"3\"}";
            }
        }
        String apiRequestUrl = ServiceUrls.getApiRequestUrl(context) + "/emulationservice/emulations";
        IdaasAuthenticator.getInstance(this.context).post2(apiRequestUrl, entityJson, new HttpCallback() {

            public void onResponse(int code, String stringResponse, Object data) {
                // A non-null response string is passed on unparsed.
                if (stringResponse != null) {
                    callback.onSuccess(stringResponse);
                } else {
                    callback.onFailure();
                }
            }

            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, this.context);
    }

    /**
     * stop emulation
     */
    public void stopEmulation(String nodeId, ResultCallback<String> callback) {
        if (this.request.getRequestType() != 1) {
            return;
        }
        // The request identifies the run by user name and sub-image ID.
        String apiRequestUrl = ServiceUrls.getApiRequestUrl(context) + "/emulationservice/emulations/stopEmulations?userId=" + this.request.getUserName() + "&subImgId=" + nodeId;
        IdaasAuthenticator.getInstance(this.context).get2(apiRequestUrl, new HttpCallback() {

            public void onResponse(int code, String body, Object data) {
                // Any response counts as success, whatever its body, with a null payload.
                callback.onSuccess(null);
            }

            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, this.context);
    }

    /**
     * The progress interface
     */
    public void queryEmulationStatus(String nodeId, ResultCallback<GetProgressRes> callback) {
        if (this.request.getRequestType() != 1) {
            return;
        }
        String apiRequestUrl = ServiceUrls.getApiRequestUrl(context) + "/emulationservice/emulations/getStatus?userId=" + this.request.getUserName() + "&nodeId=" + nodeId;
        IdaasAuthenticator.getInstance(this.context).get2(apiRequestUrl, new HttpCallback<GetProgressRes>() {


            public void onResponse(int code, String body, GetProgressRes getProgressRes) {
                // The parsed progress is passed on even when null, so the caller has to check it.
                callback.onSuccess(getProgressRes);
            }


            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, this.context);
    }

    /**
     * query result
     */
    public void queryByPath(String nodeId, ResultCallback<String> callback) {
        // This query is not gated on the request type, and its URL comes whole from ServiceUrls.
        String emulationPointsUrl = ServiceUrls.getEmulationPointsUrlForNode(context, nodeId);
        IdaasAuthenticator.getInstance(context).get2(emulationPointsUrl, new HttpCallback() {
            public void onResponse(int code, String resultString, Object emptyObject) {
                if (resultString != null) {
                    callback.onSuccess(resultString);
                } else {
                    callback.onFailure();
                }
            }
            public void onError(int code, String body, Exception exception) {
                callback.onFailure();
            }
        }, context);
    }

    public void queryObstacles(String nodeId, ResultCallback<List<ObstaclePart1>> callback) {
        if (this.request.getRequestType() == 1) {
            String strObstacles = ServiceUrls.getApiRequestUrl(context) + "/sceneconfigservice/obstacles?subImgId=" + nodeId;
            IdaasAuthenticator.getInstance(context).get2(strObstacles, new HttpCallback<ObstaclePart1>() {
                public void onResponseArray(int code, String body, List<ObstaclePart1> obstacleList) {
                    notifyObstacles(obstacleList, callback);
                }
                public void onError(int code, String body, Exception e) {
                    callback.onFailure();
                }
            }, context);
        }
    }

    /**
     * A null list fails; an empty one succeeds.
     */
    private void notifyObstacles(List<ObstaclePart1> obstacleList, ResultCallback<List<ObstaclePart1>> callback) {
        if (obstacleList != null) {
            callback.onSuccess(obstacleList);
        } else {
            callback.onFailure();
        }
    }

    public void queryObstacleTypes(ResultCallback<List<ObstaclePart2>> callback) {
        if (this.request.getRequestType() == 1) {
            // The userId parameter is filled with the AppSettings token, not the request's user
            // name.
            String strObstacleTypes = ServiceUrls.getApiRequestUrl(context) + "/sceneconfigservice/obstacleTypes?userId="
                    + AppSettings.getInstance().getToken() + "&projectId=" + this.request.getProjectId();
            IdaasAuthenticator.getInstance(context).get2(strObstacleTypes, new HttpCallback<ObstaclePart2>() {
                public void onResponseArray(int code, String body, List<ObstaclePart2> obstacleTypes) {
                    notifyObstacleTypes(obstacleTypes, callback);
                }
                public void onError(int code, String body, Exception e) {
                    callback.onFailure();
                }
            }, context);
        }

    }

    /**
     * Same rule as notifyObstacles: only a null list fails.
     */
    private void notifyObstacleTypes(List<ObstaclePart2> obstacleTypes, ResultCallback<List<ObstaclePart2>> callback) {
        if (obstacleTypes != null) {
            callback.onSuccess(obstacleTypes);
        } else {
            callback.onFailure();
        }
    }

    public void updateAttenuation(String obstacleId, String attenuation24G,
                                  String attenuation5G, String attenuation6G,
                                  ResultCallback<Void> callback) {
        // The body is built on the calling thread, so a JSONException reaches onFailure there,
        // before any request is made.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("projectId", request.getProjectId());
            jsonObj.put("twoAttenuation", attenuation24G);
            jsonObj.put("fiveAttenuation", attenuation5G);
            jsonObj.put("sixAttenuation", attenuation6G);
            jsonObj.put("isUpdateEntireProject", true);
            // obstacleId is sent as a number converted by MathUtils.stringToLong, while the three
            // attenuations stay strings.
            jsonObj.put("obstacleId", MathUtils.stringToLong(obstacleId));
        } catch (JSONException e) {
            callback.onFailure();
            return;
        }
        // Each call creates a new single-thread executor so the PUT runs off the calling thread;
        // shutdown right after submit still lets the queued task run, and the thread then ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            sendAttenuationUpdate(jsonObj,callback);
        });
        executor.shutdown();
    }

    private void sendAttenuationUpdate(JSONObject jsonObj, ResultCallback<Void> callback) {
        String baseUrl = ServiceUrls.getApiRequestUrl(context) + "/sceneconfigservice/obstacles/updateObstacleAttenuation";
        // AttenuationCallback judges the reply only by NormalDto's update result; the status code
        // is ignored.
        IdaasAuthenticator.getInstance(context).put2(baseUrl, jsonObj.toString(), new AttenuationCallback(this,callback), context);

    }

    public void queryHardwareCheck(String projectId, ResultCallback<List<InspectionGetEntity>> callback) {
        String baseUrl = ServiceUrls.getApiRequestUrl(context) + "/sceneconfigservice/hardwareCheck?projectId=" + projectId;
        IdaasAuthenticator.getInstance(context).get2(baseUrl, new HttpCallback<InspectionGetEntity>() {
            public void onResponseArray(int code, String resultString, List<InspectionGetEntity> inspectionEntities) {
                // resultString is passed along so that an error body can override a parsed list.
                notifyHardwareCheck(resultString, inspectionEntities, callback);
            }
            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, context);

    }

    private void notifyHardwareCheck(String resultString, List<InspectionGetEntity> inspectionEntities,
                                     ResultCallback<List<InspectionGetEntity>> callback) {
        // A body containing errorCode fails even when entities were parsed; otherwise a null list
        // fails and any non-null list, including an empty one, succeeds.
        if (NetworkUtil.normalize(resultString).contains("errorCode")) {
            callback.onFailure();
        } else if (inspectionEntities != null) {
            callback.onSuccess(inspectionEntities);
        } else {
            callback.onFailure();
        }
    }

    public void submitHardwareCheck(InspectionEntity entity, ResultCallback<InspectionResponseEntity> callback) {
        String baseUrl = ServiceUrls.getApiRequestUrl(context) + "/sceneconfigservice/hardwareCheck";
        String postData = new Gson().toJson(entity, InspectionEntity.class);
        IdaasAuthenticator.getInstance(this.context).post2(baseUrl, postData, new HttpCallback<InspectionResponseEntity>() {
            @Override
            public void onResponse(int code, String body, InspectionResponseEntity inspectionResponseEntity) {
                // The parsed response is passed on even if it is null.
                callback.onSuccess(inspectionResponseEntity);
            }

            @Override
            public void onError(int code, String body, Exception e) {
                callback.onFailure();
            }
        }, this.context);

    }

    public void cancelRequests() {
        // Delegates to IdaasAuthenticator.cancel with the stored context, the same object passed
        // as the last argument of the query requests.
        IdaasAuthenticator.getInstance(context).cancel(context);
    }

}

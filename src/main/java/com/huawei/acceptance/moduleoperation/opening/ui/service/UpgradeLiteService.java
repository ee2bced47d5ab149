/*
 * Drives AP upgrades on a Lite leader. Each step wraps a NetConf XML fragment in a NetConfDto with
 * a request name, serializes it with JsonUtils and posts it to commonUrl, which is built once from
 * baseUrl. onBegin enables online upgrade, onFinish sends the upgrade RPC, and onFailure lists
 * device info. onProgress lists upgrade states and leaves out devices whose target version and
 * patch are both "optimal". onSuccess reuses onProgress, and onCancel answers the callback at once
 * without sending a request. Replies reach the UpgradeCallback either raw, through onResponse, or
 * parsed into APUpdate objects.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.dto.NetConfDto;
import com.huawei.acceptance.moduleoperation.opening.bean.APUpdate;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.dom4j.Element;

import unnamed.HttpHandler;
import unnamed.JsonUtils;
import unnamed.NetconfXmlUtil;
import unnamed.ResultListener;
import unnamed.UpgradeCallback;

public class UpgradeLiteService extends HttpHandler {

    /**
     * The single endpoint for every request this class sends.
     */
    private String commonUrl = "";

    public UpgradeLiteService(HttpUtil httpUtil) {
        super(httpUtil);
        // baseUrl is read only after super(httpUtil) has returned. This assignment replaces the
        // empty initial value.
        commonUrl = String.format(Locale.ROOT, HttpUtil.LiteLeaderAPURL.COMMON_URL.getUrl(),
                baseUrl);
    }

    @Override
    public void onBegin(UpgradeCallback callback) {
        // An easyweb-netmgmt fragment that sets online-upgrade-enable to true. The spaces inside
        // the string literal are sent as written.
        String xml = " <easyweb-netmgmt            xmlns=\"urn:huawei:yang:huawei-easyweb-netmgmt\">"
                + "            <network>"
                + "                <online-upgrade-enable>true</online-upgrade-enable>"
                + "            </network>"
                + "        </easyweb-netmgmt>";
        // The fragment is wrapped as an edit-config, named "setUpgradePrivacy" in the NetConfDto
        // and serialized by JsonUtils, yet it is sent with the "xml" type argument.
        String reqXml = JsonUtils.toJson(new NetConfDto("setUpgradePrivacy",
                NetconfXmlUtil.buildEditConfig(xml)));
        httpUtil.sendRequest(commonUrl, reqXml, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                // The code and body are passed through unparsed, so the callback must judge
                // success itself.
                callback.onResponse(code, result);
            }

            @Override
            public void onError(int err, Exception e) {
                callback.onError(err, e);
            }
        });
    }

    @Override
    public void onSuccess(UpgradeCallback callback) {
        // Sends no request of its own. A success is followed by the same upgrade-state query as a
        // progress poll.
        onProgress(callback);
    }

    @Override
    public void onFailure(UpgradeCallback callback) {
        // Builds the nested request path network-state, device-infos, device-info for a get under
        // easyweb.
        String nodePath = NetconfXmlUtil.buildNestedXml(Arrays.asList(
                "network-state", "device-infos", "device-info"));
        String getXml = NetconfXmlUtil.buildGetEasyweb(nodePath);
        String reqXml = JsonUtils.toJson(new NetConfDto("queryDeviceInfo", getXml));
        httpUtil.sendRequest(commonUrl, reqXml, "xml", new ResultListener() {

            // Copies four child texts into a new APUpdate. With dom4j, elementText returns null
            // for a missing child, so absent fields stay null rather than failing.
            private static APUpdate parseApUpdate(Element element) {
                String mac = element.elementText("mac-address");
                String model = element.elementText("model");
                String version = element.elementText("software-version");
                String name = element.elementText("name");
                APUpdate apUpdate = new APUpdate();
                apUpdate.setDeviceType(model);
                apUpdate.setCurVer(version);
                apUpdate.setName(name);
                apUpdate.setMac(mac);
                return apUpdate;
            }

            @Override
            public void onResult(int code, String result) {
                // Every element selected under easyweb-netmgmt, network-state and device-infos
                // becomes one APUpdate, in document order. If nothing is selected, onDeviceInfos
                // receives an empty list.
                List<APUpdate> apUpdates = NetconfXmlUtil.selectDataElements(result,
                        Arrays.asList("easyweb-netmgmt", "network-state", "device-infos")).stream()
                        .map(element -> parseApUpdate(element))
                        .collect(Collectors.toList());
                callback.onDeviceInfos(apUpdates);
            }

            @Override
            public void onError(int err, Exception e) {
                callback.onError(err, e);
            }
        });
    }

    @Override
    public void onProgress(UpgradeCallback callback) {
        String nodePath = NetconfXmlUtil.buildNestedXml(Arrays.asList(
                "network-state", "device-upgrade-infos", "device-upgrade-info"));
        String getXml = NetconfXmlUtil.buildGetEasyweb(nodePath);
        String reqXml = JsonUtils.toJson(new NetConfDto("queryDeviceUpgradeInfo", getXml));

        httpUtil.sendRequest(commonUrl, reqXml, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                // Keyed by MAC, so a repeated MAC keeps only its last entry. HashMap also accepts
                // a null key, so an element with no mac-address maps to null.
                Map<String, APUpdate> apUpdates = new HashMap<>();
                List<Element> elements = NetconfXmlUtil.selectDataElements(result,
                        Arrays.asList("easyweb-netmgmt", "network-state", "device-upgrade-infos"));
                for (Element element : elements) {
                    String mac = element.elementText("mac-address");
                    String upgradeState = element.elementText("upgrade-state");
                    String targetVersion = element.elementText("target-software-version");
                    String targetPatch = element.elementText("target-patch-version");
                    String failReason = element.elementText("upgrade-fail-reason");

                    // The APUpdate is built before the filter below, so it is discarded when the
                    // filter skips that device.
                    APUpdate apUpdate = new APUpdate();
                    apUpdate.setMac(mac);
                    apUpdate.setPushVer(targetVersion);
                    apUpdate.setPushPatch(targetPatch);
                    apUpdate.setUpdateStatus(upgradeState);

                    // A device is left out only when both its target version and its target patch
                    // equal "optimal". If only one of them is "optimal", the device is kept.
                    if ("optimal".equals(targetVersion) && "optimal".equals(targetPatch)) {
                        continue;
                    }

                    apUpdates.put(mac, apUpdate);
                }
                // The two trailing string arguments are always empty here.
                callback.onUpgradeInfos(apUpdates, "", "");
            }

            @Override
            public void onError(int err, Exception e) {
                callback.onError(err, e);
            }
        });
    }

    @Override
    public void onCancel(UpgradeCallback callback) {
        // No request is sent. The callback gets code 0 and an empty body immediately.
        callback.onResponse(0, "");
    }

    @Override
    public void onFinish(UpgradeCallback callback) {
        // An empty upgrade element carrying no device list. It is wrapped as an RPC and sent under
        // the name "setUpgradeAllDevice".
        String rpcXml = "<upgrade    xmlns=\"urn:huawei:yang:huawei-easyweb-netmgmt\"></upgrade>";
        String reqXml = JsonUtils.toJson(new NetConfDto("setUpgradeAllDevice",
                NetconfXmlUtil.buildRpc(rpcXml)));
        httpUtil.sendRequest(commonUrl, reqXml, "xml", new ResultListener() {
            @Override
            public void onResult(int i, String s) {
                callback.onResponse(i, s);
            }

            @Override
            public void onError(int i, Exception e) {
                callback.onError(i, e);
            }
        });
    }

    /**
     * Each constant pairs a numeric code, a status string and an Android string resource ID. Only
     * status and stringResource have getters, and the fields are package-visible and not final.
     */
    public enum UpgradeStatus {
        UPGRADING(0, "upgrading", R.string.apdevice_tip_updating2),
        UPGRADE_FAIL(1, "upgrade-failed", R.string.apdevice_tip_updateFail),
        UPGRADE_SUCCESS(2, "upgrade-completed", R.string.apdevice_tip_lab_succeed),
        UPGRADE_NORMAL(3, "normal", R.string.apdevice_tip_none),
        UPGRADE_TO_BE_UPGRADE(4, "to-be-upgraded", R.string.apdevice_tip_blockFull);

        int code;
        String status;
        int stringResource;

        UpgradeStatus(int code, String status, int stringResource) {
            this.code = code;
            this.status = status;
            this.stringResource = stringResource;
        }

        public String getStatus() {
            return status;
        }

        public int getStringResource() {
            return stringResource;
        }
    }
}

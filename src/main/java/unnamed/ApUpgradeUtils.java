/*
 * Converts AP upgrade data into APUpdate objects and user-facing text. The parsers read JSON rows,
 * JSON objects or an XML status document into an APUpdate list or into maps keyed by device type
 * and version or by MAC. The classifier methods sort numeric upgrade status codes into failure,
 * updating, finished, succeeded and waiting-for-reboot sets. getUpgradeTip joins the two halves:
 * it looks a code up in the static codeToTextId table and wraps failure codes in a failure
 * template. All methods are static and share only that table, which is filled once at class load
 * and not written anywhere else in the class.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.APUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApUpgradeUtils {
    // AP upgrade status code -> message string resource
    private static Map<Integer, Integer> codeToTextId = new HashMap();

    static {
        // Several codes share one message, which is why some ids are held in locals: 1 and 20, 2
        // and 24, 12 and 19, 14 and 23, and 22 and 33. Codes 49, 70 and 73 through 254 have no
        // entry, so getUpgradeTip finds no text for them.
        int apdevice_tip_noResult = R.string.apdevice_tip_noResult;
        codeToTextId.put(1, Integer.valueOf(apdevice_tip_noResult));
        int apdevice_tip_updating2 = R.string.apdevice_tip_updating2;
        codeToTextId.put(2, Integer.valueOf(apdevice_tip_updating2));
        codeToTextId.put(3, Integer.valueOf(R.string.apdevice_tip_lab_succeed));
        codeToTextId.put(4, Integer.valueOf(R.string.apdevice_tip_lab_failed));
        codeToTextId.put(5, Integer.valueOf(R.string.apdevice_tip_apMemory));
        codeToTextId.put(6, Integer.valueOf(R.string.apdevice_tip_failToDownloadFile));
        codeToTextId.put(7, Integer.valueOf(R.string.apdevice_tip_efsAndVersionMismatched));
        codeToTextId.put(8, Integer.valueOf(R.string.apdevice_tip_invalidFileName));
        codeToTextId.put(9, Integer.valueOf(R.string.apdevice_tip_efsAndApTypeMismatched));
        codeToTextId.put(10, Integer.valueOf(R.string.apdevice_tip_fileContentError));
        codeToTextId.put(11, Integer.valueOf(R.string.apdevice_tip_writingMemoryError));
        int apdevice_tip_updateTimeout = R.string.apdevice_tip_updateTimeout;
        codeToTextId.put(12, Integer.valueOf(apdevice_tip_updateTimeout));
        codeToTextId.put(13, Integer.valueOf(R.string.apdevice_tip_apAcLinkDown));
        int apdevice_tip_neitherNeedUpdateNorReset = R.string.apdevice_tip_neitherNeedUpdateNorReset;
        codeToTextId.put(14, Integer.valueOf(apdevice_tip_neitherNeedUpdateNorReset));
        codeToTextId.put(15, Integer.valueOf(R.string.apdevice_tip_updateCancel));
        codeToTextId.put(16, Integer.valueOf(R.string.apdevice_tip_sendFirstFileFailed));
        codeToTextId.put(17, Integer.valueOf(R.string.apdevice_tip_receiveFileFailed));
        codeToTextId.put(18, Integer.valueOf(R.string.apdevice_tip_retransferFileFailed));
        codeToTextId.put(19, Integer.valueOf(apdevice_tip_updateTimeout));
        codeToTextId.put(20, Integer.valueOf(apdevice_tip_noResult));
        codeToTextId.put(21, Integer.valueOf(R.string.apdevice_tip_waitForNextBatch));
        int apdevice_tip_waitForReboot = R.string.apdevice_tip_waitForReboot;
        codeToTextId.put(22, Integer.valueOf(apdevice_tip_waitForReboot));
        codeToTextId.put(23, Integer.valueOf(apdevice_tip_neitherNeedUpdateNorReset));
        codeToTextId.put(24, Integer.valueOf(apdevice_tip_updating2));
        codeToTextId.put(25, Integer.valueOf(R.string.apdevice_tip_identifierErr));
        codeToTextId.put(26, Integer.valueOf(R.string.apdevice_tip_apTypeNotConfig));
        codeToTextId.put(27, Integer.valueOf(R.string.apdevice_tip_getFtpInfoFailed));
        codeToTextId.put(28, Integer.valueOf(R.string.apdevice_tip_getSftpInfoFailed));
        codeToTextId.put(29, Integer.valueOf(R.string.apdevice_tip_failBlockFull));
        codeToTextId.put(30, Integer.valueOf(R.string.apdevice_tip_readFileFailed));
        codeToTextId.put(31, Integer.valueOf(R.string.apdevice_tip_failNormalToStandby));
        codeToTextId.put(32, Integer.valueOf(R.string.apdevice_tip_modeChanged));
        codeToTextId.put(33, Integer.valueOf(apdevice_tip_waitForReboot));
        codeToTextId.put(34, Integer.valueOf(R.string.apdevice_tip_noNeedUpdateNeedAutoReset));
        codeToTextId.put(35, Integer.valueOf(R.string.apdevice_tip_sendUpgradeCfgErr));
        codeToTextId.put(36, Integer.valueOf(R.string.apdevice_tip_sendUpgradeRequestErr));
        codeToTextId.put(37, Integer.valueOf(R.string.apdevice_tip_waitFragmentationTimeout));
        codeToTextId.put(38, Integer.valueOf(R.string.apdevice_tip_upgradeCfgResponseErr));
        codeToTextId.put(39, Integer.valueOf(R.string.apdevice_tip_processUpgradeFilename));
        codeToTextId.put(40, Integer.valueOf(R.string.apdevice_tip_cannotGetApType));
        codeToTextId.put(41, Integer.valueOf(R.string.apdevice_tip_batchUpgradeApTypeMismatched));
        codeToTextId.put(42, Integer.valueOf(R.string.apdevice_tip_analyzeVersionErr));
        codeToTextId.put(43, Integer.valueOf(R.string.apdevice_tip_ageTimeOut));
        codeToTextId.put(44, Integer.valueOf(R.string.apdevice_tip_apUpdate));
        codeToTextId.put(45, Integer.valueOf(R.string.apdevice_tip_succeedNeedModeSwitch));
        codeToTextId.put(46, Integer.valueOf(R.string.apdevice_tip_stateCheckFiled));
        codeToTextId.put(47, Integer.valueOf(R.string.apdevice_tip_fileChanged));
        codeToTextId.put(48, Integer.valueOf(R.string.apdevice_tip_serverPwdLong));
        codeToTextId.put(50, Integer.valueOf(R.string.apdevice_tip_rebooting));
        codeToTextId.put(51, Integer.valueOf(R.string.apdevice_tip_flashNotSupport_upgrade));
        codeToTextId.put(52, Integer.valueOf(R.string.apdevice_tip_configChanged));
        codeToTextId.put(53, Integer.valueOf(R.string.apdevice_tip_hardwareIncompatible));
        codeToTextId.put(54, Integer.valueOf(R.string.apdevice_tip_sendingPieceTimeout));
        codeToTextId.put(55, Integer.valueOf(R.string.apdevice_tip_backupSystemSoftware));
        codeToTextId.put(56, Integer.valueOf(R.string.apdevice_tip_updatePatCheckSumError));
        codeToTextId.put(57, Integer.valueOf(R.string.apdevice_tip_updatePatFileError));
        codeToTextId.put(58, Integer.valueOf(R.string.apdevice_tip_updatePatActiveError));
        codeToTextId.put(59, Integer.valueOf(R.string.apdevice_tip_updatePatVrpActiveError));
        codeToTextId.put(60, Integer.valueOf(R.string.apdevice_tip_updatePatVfpActiveError));
        codeToTextId.put(61, Integer.valueOf(R.string.apdevice_tip_updatePatKernelActiveError));
        codeToTextId.put(62, Integer.valueOf(R.string.apdevice_tip_updatePatInnerProcError));
        codeToTextId.put(63, Integer.valueOf(R.string.apdevice_tip_updatePatChipActiveError));
        codeToTextId.put(64, Integer.valueOf(R.string.apdevice_tip_updateApError));
        codeToTextId.put(65, Integer.valueOf(R.string.apdevice_tip_updateInsufficientSpace));
        codeToTextId.put(66, Integer.valueOf(R.string.apdevice_tip_insufficientMemorySpaceInAc));
        codeToTextId.put(67, Integer.valueOf(R.string.apdevice_tip_patchVersionMismatch));
        codeToTextId.put(68, Integer.valueOf(R.string.apdevice_tip_insufficientMemoryAsNgeEnable));
        codeToTextId.put(69, Integer.valueOf(R.string.apdevice_tip_notSupportModifyPort));
        codeToTextId.put(71, Integer.valueOf(R.string.apdevice_tip_notSupportPatchNextStartup));
        codeToTextId.put(72, Integer.valueOf(R.string.apdevice_tip_ftpServerNotSupportReset));
        codeToTextId.put(255, Integer.valueOf(R.string.apdevice_tip_none));
        codeToTextId.put(256, Integer.valueOf(R.string.apdevice_tip_updateFailedComm));
    }

    /**
     * Each element must itself be a JSON array row. Columns 1, 2, 5 and 6 give the name, MAC,
     * device type and current version. They are read with getString, so a missing column throws
     * JSONException and aborts the whole parse. Output order follows row order, and the name is
     * passed through LeaderApHelper.unescapeHtml.
     */
    public static List<APUpdate> parseApUpdates(JSONArray jSONArray) throws JSONException {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONArray apRow = jSONArray.getJSONArray(i);
            String name = LeaderApHelper.unescapeHtml(apRow.getString(1));
            String mac = apRow.getString(2);
            String deviceType = apRow.getString(5);
            String curVer = apRow.getString(6);
            APUpdate aPUpdate = new APUpdate();
            aPUpdate.setDeviceType(deviceType);
            aPUpdate.setCurVer(curVer);
            aPUpdate.setName(name);
            aPUpdate.setMac(mac);
            arrayList.add(aPUpdate);
        }
        return arrayList;
    }

    /**
     * Example: "6" maps to the download-failure text and is a failure code, so that text fills the
     * lab_failed_tip template under Locale.ENGLISH. "4" is also a failure code but is returned
     * alone as the plain lab_failed text. "3" is not a failure, so its success text is returned
     * unchanged. "70" has no table entry but lies in a failure range, so the template is filled
     * with empty text.
     */
    public static String getUpgradeTip(String statusCode, String progress, Context context) {
        int code = MathUtils.stringToInt(statusCode);
        String tipText = codeToTextId.get(Integer.valueOf(code)) == null ? "" : ResourceUtil.getString(codeToTextId.get(Integer.valueOf(code)).intValue(), context);
        if (!isFailureCode(statusCode) || code == 4) {
            return tipText;
        }
        return String.format(Locale.ENGLISH, ResourceUtil.getString(R.string.apdevice_tip_lab_failed_tip, context), tipText);
    }

    /**
     * When version is empty, the raw "upDetail" value is returned, or "" if the key is absent.
     * Otherwise the text comes from status, compared case-insensitively.
     */
    public static String getUpgradeDetail(JSONObject jSONObject, String status, String version, Context context) {
        String upDetail = jSONObject.optString("upDetail");
        if (TextUtils.isEmpty(version)) {
            return upDetail;
        }
        // Any status other than the three words checked here, including null, falls through to the
        // failed text.
        if ("not update".equalsIgnoreCase(status)) {
            return context.getString(R.string.apdevice_tip_noNeedToUpdate);
        }
        return "running".equalsIgnoreCase(status) ? context.getString(R.string.apdevice_tip_updating2) : "success".equalsIgnoreCase(status) ? context.getString(R.string.apdevice_tip_lab_succeed) : context.getString(R.string.apdevice_tip_lab_failed);
    }

    /**
     * A null array gives an empty map, and each element must be a JSONObject or the cast throws.
     * Missing string fields become empty strings through optString. Entries are keyed as devType +
     * ";" + curVer, for example "typeA;1.0", and a later entry with the same pair replaces an
     * earlier one. Without a desc object, the detail fields are left unset.
     */
    public static Map<String, APUpdate> parseApVersionMap(Context context, JSONArray jSONArray) throws JSONException {
        HashMap hashMap = new HashMap();
        if (jSONArray == null) {
            return hashMap;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = (JSONObject) jSONArray.get(i);
            APUpdate aPUpdate = new APUpdate();
            String devType = jSONObject.optString("devType");
            aPUpdate.setDeviceType(devType);
            String curVer = jSONObject.optString("curVer");
            aPUpdate.setCurVer(curVer);
            aPUpdate.setCurPatch(jSONObject.optString("curPatch"));
            aPUpdate.setPushVer(jSONObject.optString("pushVer"));
            aPUpdate.setPushPatch(jSONObject.optString("pushPatch"));
            JSONObject desc = jSONObject.optJSONObject("desc");
            if (desc != null) {
                aPUpdate.setDetail(desc.optString("zh"));
                aPUpdate.setDetailEn(desc.optString("en"));
            }
            hashMap.put(devType + ";" + curVer, aPUpdate);
        }
        return hashMap;
    }

    public static boolean isFailureCode(String statusCode) {
        // Non-empty text that is not all digits once trimmed is judged only by the case-sensitive
        // substring "fail": "upgrade failed" is true, "Failed" is false. Empty or numeric input
        // goes on to the numeric ranges.
        if (!TextUtils.isEmpty(statusCode) && !statusCode.trim().matches("\\d+")) {
            return statusCode.contains("fail");
        }
        int code = MathUtils.stringToInt(statusCode);
        // The failure set is -1, 4 to 21 except 14, 25 to 32, 35 to 44, 46 to 48, 51 to 72, and
        // 256. So "20" is true, while "14", "22", "34", "45", "49", "50" and "255" are false.
        return code == -1 || (code >= 4 && code <= 21 && code != 14) || ((code >= 25 && code <= 32) || ((code >= 35 && code <= 44) || ((code >= 46 && code <= 48) || ((code >= 51 && code <= 72) || code == 256))));
    }

    /**
     * 33 is counted as updating here even though its table text is the wait-for-reboot message.
     */
    public static boolean isUpdatingCode(String statusCode) {
        int code = MathUtils.stringToInt(statusCode);
        return code == 2 || code == 24 || code == 33 || code == 45;
    }

    /**
     * Codes can satisfy more than one predicate: 3 also passes isSucceedCode, and 34 and 50 also
     * pass isWaitingRebootCode. A caller's outcome therefore depends on which check it makes
     * first.
     */
    public static boolean isFinishedCode(String statusCode) {
        int code = MathUtils.stringToInt(statusCode);
        return code == 3 || code == 34 || code == 50;
    }

    public static boolean isSucceedCode(String statusCode) {
        return MathUtils.stringToInt(statusCode) == 3;
    }

    public static boolean isWaitingRebootCode(String statusCode) {
        int code = MathUtils.stringToInt(statusCode);
        return code == 50 || code == 34;
    }

    /**
     * A null root from XmlParser gives an empty map. Otherwise each child of data/featurename adds
     * an entry keyed by its hwWlanApMac text, with the value
     * "status;progress;flashProgress;fileVersion". dom4j's elementText returns null for a missing
     * child, which concatenation writes as "null" inside the value. A repeated MAC keeps only the
     * last child's value.
     */
    public static Map<String, String> parseFeatureStatus(String statusXml) {
        HashMap hashMap = new HashMap();
        Element root = XmlParser.parse(statusXml);
        if (root == null) {
            return hashMap;
        }
        if (!(root.element("data") == null || root.element("data").element("featurename") == null)) {
            for (Element element : root.element("data").element("featurename").elements()) {
                String elementText = element.elementText("hwWlanApUpdateProgressStatus");
                hashMap.put(element.elementText("hwWlanApMac"), elementText + ";" + element.elementText("hwWlanApUpdateProgress") + ";" + element.elementText("hwWlanApFlashProgress") + ";" + element.elementText("hwWlanApUpdateFileVersion"));
            }
        }
        return hashMap;
    }
}

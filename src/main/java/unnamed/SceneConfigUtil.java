/*
 * Builds, stores and restores Wi-Fi test scene settings, where a ScenesBean pairs a
 * WifiMonitorChecked (which tests run) with a WifiMonitorTimes (durations, target addresses and
 * scoring thresholds). Scene lookups read a remembered scene id from a settings store and fetch it
 * through ScenesDao. On a miss they create, insert and remember a default scene; on a hit they
 * patch any missing parts. saveCheckedSettings and saveTimesSettings flatten a scene into keyed
 * settings values, and loadMonitorTimes reads the same keys back with built-in defaults. The
 * WifiMonitorTimes factories layer presets from applyTimesPreset on top of createBaseTimes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;

/**
 * 配置工具类.
 */
public final class SceneConfigUtil {
    /**
     * Works like loadAcceptanceScene, but keeps the remembered scene id in AcceptanceDataStore, so
     * the two methods can resolve to different scene records.
     */
    public static ScenesBean getAcceptanceScene(
        Context context) {
        SettingsStore sf = AcceptanceDataStore.getInstance(context);
        return loadOrCreateAcceptanceScene(context, sf);
    }

    /**
     * Writes the scene's test flags and then its thresholds into AcceptanceDataStore, the same
     * store getAcceptanceScene uses, rather than the default SettingsStore.
     */
    public static void saveScene(Context context, ScenesBean scenesBean) {
        saveCheckedSettings(AcceptanceDataStore.getInstance(context),
            context, scenesBean.getWifiMonitorChecked());
        saveTimesSettings(AcceptanceDataStore.getInstance(context),
            context, scenesBean.getWifiMonitorTimes());
    }

    /**
     * Same resolve-or-create path as getAcceptanceScene, but the "scenes_acceptance_id" key is
     * read from and written to the default SettingsStore.
     */
    public static ScenesBean loadAcceptanceScene(Context context) {
        SettingsStore sf = SettingsStore.getInstance(context);
        return loadOrCreateAcceptanceScene(context, sf);
    }

    /**
     * Resolves the scene whose id is stored under "scenes_acceptance_id" in the given store. If
     * there is none, it builds one, persists it and records its id, so the result is never null.
     */
    @NonNull
    private static ScenesBean loadOrCreateAcceptanceScene(Context context,
        SettingsStore sf) {
        ScenesDao scenesDao = new ScenesDao(context);
        // A stored 0 (also the default when the key is absent) means "no scene yet", so no query
        // is made.
        int id = sf.getInt("scenes_acceptance_id", 0);
        ScenesBean scenesBean = null;
        if (id != 0) {
            scenesBean = scenesDao.queryById(id);
        }

        // Reached when no id was stored or queryById found no row for the stored id; a fresh
        // office-type scene is built in both cases.
        if (scenesBean == null) {
            int type = SceneTypeEnum.OFFICE_TYPE.getType();
            WifiMonitorCheckedDao wifiMonitorCheckedDao =
                new WifiMonitorCheckedDao(context);
            WifiMonitorTimesDao wifiMonitorTimesDao =
                new WifiMonitorTimesDao(context);
            scenesBean = createSceneBean(type);
            // Replaces the office flags from createSceneBean with createDefaultChecked, so ping
            // and signal depend on whether Wi-Fi is connected at creation time.
            scenesBean.setWifiMonitorChecked(createDefaultChecked(context));
            // The checked and times records are inserted first; the scene record that refers to
            // them is inserted after both.
            wifiMonitorCheckedDao.insert(scenesBean.getWifiMonitorChecked());

            // The acceptance scene starts with an internet test time of 0, while the office preset
            // from createBaseTimes uses 1.
            scenesBean.getWifiMonitorTimes().setInternetTestTime(0);
            wifiMonitorTimesDao.insert(scenesBean.getWifiMonitorTimes());

            // The contents come from the office type, but the scene is stored with type 88.
            scenesBean.setType(88);
            scenesDao.insert(scenesBean);
        } else {
            // Only an existing scene reaches this path; null checked or times parts are filled
            // with defaults and the scene row is updated.
            fillMissingSceneDefaults(context, scenesDao, scenesBean);
        }
        // Written on every call. For a new scene this is the id the bean holds after
        // scenesDao.insert, so the next call finds the same row.
        sf.putInt("scenes_acceptance_id", scenesBean.getId());
        return scenesBean;
    }

    /**
     * Returns the scene for the title selector. Each distance mode keeps its own id key, and a
     * miss falls back to the first scene of the matching office type.
     */
    public static ScenesBean getSelectTitleScene(Context context,
        boolean isMoreDistance) {
        SettingsStore sf = SettingsStore.getInstance(context);
        ScenesBean scenesBean = null;
        ScenesDao scenesDao = new ScenesDao(context);
        String sceneDefaultSignalId = "scenes_select_title_id";
        // Example: isMoreDistance true reads "scenes_select_title_id_more"; false reads
        // "scenes_select_title_id".
        int id = isMoreDistance
            ? sf.getInt(sceneDefaultSignalId + "_more", 0)
            : sf.getInt(sceneDefaultSignalId, 0);
        if (id != 0) {
            scenesBean = scenesDao.queryById(id);
        }
        if (scenesBean == null) {
            // needResetValue is true here, so an existing row of that type keeps its stored
            // thresholds and only has its addresses adjusted to the language.
            scenesBean = isMoreDistance ? loadSceneByType(context,
                SceneTypeEnum.OFFICE_TYPE_MORE.getType(), true) :
                loadSceneByType(context, SceneTypeEnum.OFFICE_TYPE.getType(),
                    true);
        } else {
            // Any missing part is rebuilt from office-type presets and saved.
            fillMissingSceneParts(context, scenesDao, scenesBean);
        }
        sf.putInt(isMoreDistance ? sceneDefaultSignalId + "_more"
            : sceneDefaultSignalId, scenesBean.getId());
        return scenesBean;
    }

    /**
     * Passing null makes each save method fall back to SettingsStore.getInstance(context).
     */
    public static void saveSceneSettings(Context context,
        ScenesBean scenesBean) {
        saveCheckedSettings(null, context, scenesBean.getWifiMonitorChecked());
        saveTimesSettings(null, context, scenesBean.getWifiMonitorTimes());
    }

    /**
     * Writes each test flag as a boolean under its own key. A null store falls back to the default
     * SettingsStore.
     */
    public static void saveCheckedSettings(SettingsStore sf,
        Context context, WifiMonitorChecked checked) {
        if (null == sf) {
            sf = SettingsStore.getInstance(context);
        }

        sf.putBoolean("vmos_test", checked.isVmos());

        sf.putBoolean("ping_check", checked.isPing());

        sf.putBoolean("signal_strength", checked.isSignal());

        sf.putBoolean("same_frequency", checked.isSameFre());

        sf.putBoolean("adjacent_frequency", checked.isAdjustFre());

        sf.putBoolean("internet_performance", checked.isInternet());

        // The AP relate flag is written under two keys, "ap_association" and "ap_relate_quick", so
        // both always hold the same value.
        sf.putBoolean("ap_association", checked.isApRelate());

        sf.putBoolean("ap_relate_quick", checked.isApRelate());

        sf.putBoolean("web_connectivity", checked.isWebConnect());

        sf.putBoolean("network_encryption", checked.isSafety());

        sf.putBoolean("quick_roam", checked.isRoam());
    }

    /**
     * Flattens ping, signal, same- and adjacent-frequency and internet timing values into keys.
     * These are the keys that loadMonitorTimes and the restore helpers read back. The remaining
     * groups are written by saveInternetTimesSettings through the same store.
     */
    public static void saveTimesSettings(SettingsStore sf,
        Context context, WifiMonitorTimes times) {
        if (null == sf) {
            sf = SettingsStore.getInstance(context);
        }

        sf.putString("ping_check_website", times.getPingAddress());
        sf.putString("ping_check_website_other", times.getPingAddressOther());
        sf.putString("ping_check_website_another",
            times.getPingAddressAnother());
        sf.putInt("ping_check_time", times.getPingTime());
        sf.putInt("ping_check_size", times.getPingSize());

        sf.putInt("ping_check_delay_full", times.getPingDelayFull());

        sf.putInt("ping_check_delay_excellent", times.getPingDelayExcellent());

        sf.putInt("ping_check_delay_good", times.getPingDelayGood());

        sf.putInt("ping_check_delay_zero", times.getPingDelayZero());

        sf.putFloat("ping_check_lost_full", times.getPingLostFull());

        sf.putFloat("ping_check_lost_excellent", times.getPingLostExcellent());

        sf.putFloat("ping_check_lost_good", times.getPingLostGood());

        sf.putFloat("ping_check_lost_zero", times.getPingLostZero());

        sf.putInt("signal_strength_time", times.getSignalTime());

        sf.putInt("signal_strength_full", times.getSignalStrengthFull());

        sf.putInt("signal_strength_excellent", times.getSignalStrengthExcellent());

        sf.putInt("signal_strength_good", times.getSignalStrengthGood());

        sf.putInt("signal_strength_zero", times.getSignalStrengthZero());

        sf.putInt("same_frequency_ap_num", times.getSameFrequencyCount());

        sf.putInt("same_frequency_zero", times.getSameFrequencyZero());

        sf.putInt("same_frequency_excellent",
            times.getSameFrequencyExcellent());

        sf.putInt("same_frequency_good", times.getSameFrequencyGood());

        sf.putInt("same_frequency_full", times.getSameFrequencyFull());

        sf.putInt("adjacent_frequency_ap_num",
            times.getAdjacentFrequencyCount());

        sf.putInt("adjacent_frequency_full", times.getAdjacentFrequencyFull());

        sf.putInt("adjacent_frequency_excellent",
            times.getAdjacentFrequencyExcellent());

        sf.putInt("adjacent_frequency_good", times.getAdjacentFrequencyGood());

        sf.putInt("adjacent_frequency_zero", times.getAdjacentFrequencyZero());

        // getInternetTestTime and getInternetTime are separate fields, stored under
        // "internet_test_time_title" and "internet_performance_time" respectively.
        sf.putInt("internet_test_time_title", times.getInternetTestTime());

        sf.putInt("internet_performance_time", times.getInternetTime());

        saveInternetTimesSettings(sf, context, times);
    }

    /**
     * Writes the internet throughput thresholds and the web connectivity, AP association and vMOS
     * settings. It uses the store already resolved by saveTimesSettings, so sf is non-null here.
     */
    private static void saveInternetTimesSettings(SettingsStore sf,
        Context context, WifiMonitorTimes times) {
        sf.putFloat("internet_performance_up_excellent",
            times.getInternetUploadExcellent());

        sf.putFloat("internet_performance_up_full",
            times.getInternetUploadFull());

        sf.putFloat("internet_performance_up_zero",
            times.getInternetUploadZero());

        sf.putFloat("internet_performance_up_good",
            times.getInternetUploadGood());

        sf.putFloat("internet_performance_down_excellent",
            times.getInternetDownloadExcellent());

        sf.putFloat("internet_performance_down_full",
            times.getInternetDownloadFull());

        sf.putFloat("internet_performance_down_zero",
            times.getInternetDownloadZero());

        sf.putFloat("internet_performance_down_good",
            times.getInternetDownloadGood());

        // The web keys here match those read by restoreWebTimes, including its fallbacks for a
        // missing URL.
        sf.putInt("web_connectivity_time", times.getWebConnectTime());

        sf.putString("web_connectivity_url", times.getWebAddress());
        sf.putString("web_connectivity_url_other", times.getWebAddressOther());
        sf.putString("web_connectivity_url_another",
            times.getWebAddressAnother());

        sf.putInt("web_connectivity_full", times.getWebConnectFull());

        sf.putInt("web_connectivity_excellent", times.getWebConnectExcellent());

        sf.putInt("web_connectivity_good", times.getWebConnectGood());

        sf.putInt("web_connectivity_zero", times.getWebConnectZero());

        sf.putInt("ap_association_time", times.getApRelateTime());

        sf.putInt("ap_association_full", times.getApRelateFull());

        sf.putInt("ap_association_excellent", times.getApRelateExcellent());

        sf.putInt("ap_association_good", times.getApRelateGood());

        sf.putInt("ap_association_zero", times.getApRelateZero());

        // The vMOS duration, count, URL and position keys are written here, but
        // restoreFrequencyTimes and its helpers do not read them.
        sf.putInt("vmos_test_wifi_time", times.getVmosTestDuration());

        sf.putInt("vmos_test_wifi_count", times.getVmosTestTimes());

        sf.putString("vmos_test_wifi_video_url", times.getVmosTestUrl());

        sf.putInt("vmos_test_wifi_video_quatity", times.getVmosTestUrlPosition());

        sf.putFloat("vmos_test_full_str", times.getVmosTestFull());

        sf.putFloat("vmos_test_excellent_str", times.getVmosTestExcellent());

        sf.putFloat("vmos_test_good_str", times.getVmosTestGood());

        sf.putFloat("vmos_test_zero_str", times.getVmosTestZero());
    }

    /**
     * Shows or clears a right-side warning icon on the field. The return value is always the
     * inverse of isShowIcon: false when the icon is shown and true when it is cleared.
     */
    public static boolean updateEditTextIcon(Context context,
        boolean isShowIcon,
        EditText editText) {
        if (isShowIcon) {
            // The icon is sized to 20dp converted to pixels, so it scales with screen density.
            int size = DensityUtil.dipToPx(context, 20.0F);
            Drawable drawableLeft =
                context.getResources().getDrawable(R.mipmap.notcomplete);
            // setCompoundDrawables uses the drawable's existing bounds, so without setBounds the
            // icon would not be laid out at the intended size.
            drawableLeft.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawableLeft, null);
            return false;
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            return true;
        }
    }

    /**
     * Visits every type value from OFFICE_TYPE to MINE_TYPE_MORE inclusive. On the first run, when
     * the flag is unset, each existing scene's thresholds are reset to its type preset; the flag
     * is then set, so later runs keep stored thresholds and only apply the language address fix.
     */
    public static void updateAllSceneTypes(Context context) {
        SettingsStore sf = SettingsStore.getInstance(context);
        boolean needResetConfig = sf.getBoolean("wifi_speedtest_setting_updated", false);
        for (int i = SceneTypeEnum.OFFICE_TYPE.getType();
            i <= SceneTypeEnum.MINE_TYPE_MORE.getType(); i++) {
            loadSceneByType(context, i, needResetConfig);
        }
        // The flag is set only after the loop, so if the loop throws, the next call repeats the
        // reset.
        if (!needResetConfig) {
            sf.putBoolean("wifi_speedtest_setting_updated", true);
        }
    }

    /**
     * Returns the first scene of the given type and inserts a new one built from that type's
     * defaults when none exists. For an existing scene, needResetValue false replaces its
     * thresholds with the type preset. In either existing-scene case, ping and web addresses are
     * swapped between googleTag and baiduTag to match the current language.
     */
    public static ScenesBean loadSceneByType(Context context,
        int type, boolean needResetValue) {
        ScenesDao scenesDao = new ScenesDao(context);
        ScenesBean scenesBean = scenesDao.queryFirstByType(type);

        if (scenesBean == null) {
            WifiMonitorCheckedDao wifiMonitorCheckedDao =
                new WifiMonitorCheckedDao(
                context);
            WifiMonitorTimesDao wifiMonitorTimesDao =
                new WifiMonitorTimesDao(
                context);
            scenesBean = createSceneBean(type);
            wifiMonitorCheckedDao.insert(scenesBean.getWifiMonitorChecked());
            wifiMonitorTimesDao.insert(scenesBean.getWifiMonitorTimes());
            // The type is set explicitly after building, so the inserted row carries exactly the
            // requested type.
            scenesBean.setType(type);
            scenesDao.insert(scenesBean);
        } else {
            WifiMonitorTimes oldTimes = scenesBean.getWifiMonitorTimes();
            // Without a reset, newTimes is the loaded object itself, so the language fixes below
            // change it in place.
            WifiMonitorTimes newTimes = oldTimes;
            boolean needUpdate = false;

            if (!needResetValue) {
                // A fresh preset for this type replaces all stored thresholds. It takes the stored
                // record's id and type, and needUpdate forces a save.
                newTimes = SceneTypeEnum.getWifiMonitorTimesByType(type);
                newTimes.setId(oldTimes.getId());
                newTimes.setType(oldTimes.getType());
                needUpdate = true;
            }

            // 配置文件需要匹配语言
            boolean isChinese = LanguageUtil.isChinese();
            // Both addresses are captured before any change, so each pair of checks tests the
            // original value. Because the pairs depend on opposite values of isChinese, at most
            // one branch per address runs.
            String pingAddress = newTimes.getPingAddress();
            String webAddress = newTimes.getWebAddress();

            // Example: with a Chinese locale and a stored ping address of googleTag, the ping
            // address becomes baiduTag and a save is triggered.
            if (AppConstants.googleTag.equals(pingAddress) && isChinese) {
                newTimes.setPingAddress(AppConstants.baiduTag);
                needUpdate = true;
            }

            if (AppConstants.googleTag.equals(webAddress) && isChinese) {
                newTimes.setWebAddress(AppConstants.baiduTag);
                needUpdate = true;
            }

            if (pingAddress.equals(AppConstants.baiduTag) && !isChinese) {
                newTimes.setPingAddress(AppConstants.googleTag);
                needUpdate = true;
            }

            if (webAddress.equals(AppConstants.baiduTag) && !isChinese) {
                newTimes.setWebAddress(AppConstants.googleTag);
                needUpdate = true;
            }

            // The times record is saved only when a reset or an address swap happened; otherwise
            // nothing is written.
            if (needUpdate) {
                new WifiMonitorTimesDao(context).save(newTimes);
            }
        }
        return scenesBean;
    }

    /**
     * Repairs a scene whose checked or times part is missing, using office-type presets for each.
     * Each missing part is inserted before it is attached, and the scene row is updated once per
     * repaired part, so twice if both are missing.
     */
    private static void fillMissingSceneParts(Context context,
        ScenesDao scenesDao, ScenesBean scenesBean) {
        // 找不到配置默认用办公模式
        if (scenesBean.getWifiMonitorChecked() == null) {
            WifiMonitorChecked wifiMonitorChecked =
                createCheckedByType(SceneTypeEnum.OFFICE_TYPE.getType());
            WifiMonitorCheckedDao wifiMonitorCheckedDao =
                new WifiMonitorCheckedDao(
                context);
            wifiMonitorCheckedDao.insert(wifiMonitorChecked);
            scenesBean.setWifiMonitorChecked(wifiMonitorChecked);
            scenesDao.update(scenesBean);
        }
        if (scenesBean.getWifiMonitorTimes() == null) {
            WifiMonitorTimes wifiMonitorTimes =
                SceneTypeEnum.getWifiMonitorTimesByType(
                    SceneTypeEnum.OFFICE_TYPE.getType());
            WifiMonitorTimesDao wifiMonitorTimesDao =
                new WifiMonitorTimesDao(
                context);
            wifiMonitorTimesDao.insert(wifiMonitorTimes);
            scenesBean.setWifiMonitorTimes(wifiMonitorTimes);
            scenesDao.update(scenesBean);
        }
    }

    /**
     * Same as fillMissingSceneParts, except that missing test flags come from
     * createDefaultChecked, which depends on NetworkUtil.isWifiConnected.
     */
    private static void fillMissingSceneDefaults(Context context,
        ScenesDao scenesDao, ScenesBean scenesBean) {
        // 配置找不到默认给办公模式
        if (scenesBean.getWifiMonitorChecked() == null) {
            WifiMonitorChecked wifiMonitorChecked =
                createDefaultChecked(context);
            WifiMonitorCheckedDao wifiMonitorCheckedDao =
                new WifiMonitorCheckedDao(
                context);
            wifiMonitorCheckedDao.insert(wifiMonitorChecked);
            scenesBean.setWifiMonitorChecked(wifiMonitorChecked);
            scenesDao.update(scenesBean);
        }
        // Unlike the checked flags, missing thresholds here still come from the office-type
        // preset.
        if (scenesBean.getWifiMonitorTimes() == null) {
            WifiMonitorTimes wifiMonitorTimes =
                SceneTypeEnum.getWifiMonitorTimesByType(
                    SceneTypeEnum.OFFICE_TYPE.getType());
            WifiMonitorTimesDao wifiMonitorTimesDao =
                new WifiMonitorTimesDao(
                context);
            wifiMonitorTimesDao.insert(wifiMonitorTimes);
            scenesBean.setWifiMonitorTimes(wifiMonitorTimes);
            scenesDao.update(scenesBean);
        }
    }

    /**
     * Same result as createDefaultWebTimes.
     */
    public static WifiMonitorTimes defaultWifiMonitorTimes() {
        return createDefaultWebTimes();
    }

    /**
     * Mutates and returns base, or a new createBaseTimes result when base is null. presetVmos 1
     * sets vMOS thresholds 4.0/3.2/2.2/0. presetVmos 2 sets the intranet test interval, duration
     * and bandwidth and then falls into case 3, which sets 4.0/3.0/2.0/0. presetInternet 1, 2 and
     * 3 pick the basic internet, internet and intranet threshold sets. Any other value leaves that
     * group unchanged.
     */
    public static WifiMonitorTimes applyTimesPreset(WifiMonitorTimes base,
        int presetVmos,
        int presetInternet) {
        // createBaseTimes calls this method with a non-null base, so this fallback does not
        // recurse. A null base therefore already carries preset (2, 3) before the requested
        // presets are applied on top.
        WifiMonitorTimes baseTimes = base != null ? base : createBaseTimes();
        switch (presetVmos) {
            case 1:
                baseTimes.setVmosTestFull(4.0F);
                baseTimes.setVmosTestExcellent(3.2F);
                baseTimes.setVmosTestGood(2.2F);
                baseTimes.setVmosTestZero(0.0F);
                break;
            case 2:
                baseTimes.setIntranetTestInterval(5);
                baseTimes.setIntranetTestDuration(1);
                baseTimes.setIntranetTestBandwidth(65);
                // falls through to the shared vMOS thresholds
            case 3:
                baseTimes.setVmosTestFull(4.0F);
                baseTimes.setVmosTestExcellent(3.0F);
                baseTimes.setVmosTestGood(2.0F);
                baseTimes.setVmosTestZero(0.0F);
                break;
            default:
                break;
        }
        switch (presetInternet) {
            case 1:
                // Example: createTimesPresetOne passes (1, 2). The base gets (2, 3) first; then
                // vMOS becomes 4.0/3.2/2.2/0 and internet upload 4/3/0.5 and download 8/6/1, while
                // the zero thresholds stay 0 from applyInternetDefaults.
                baseTimes = applyInternetPresetBasic(baseTimes);
                break;
            case 2:
                baseTimes = applyInternetPreset(baseTimes);
                break;
            case 3:
                baseTimes = applyIntranetPreset(baseTimes);
                break;
            default:
                break;
        }
        return baseTimes;
    }

    /**
     * Sets all eight intranet upload and download thresholds, including both zero values.
     */
    private static WifiMonitorTimes applyIntranetPreset(
        WifiMonitorTimes baseTimes) {
        baseTimes.setIntranetUploadFull(8.0F);
        baseTimes.setIntranetUploadExcellent(6.0F);
        baseTimes.setIntranetUploadGood(1.0F);
        baseTimes.setIntranetUploadZero(0.0F);

        baseTimes.setIntranetDownloadFull(16.0F);
        baseTimes.setIntranetDownloadExcellent(12.0F);
        baseTimes.setIntranetDownloadGood(2.0F);
        baseTimes.setIntranetDownloadZero(0.0F);
        return baseTimes;
    }

    /**
     * Sets only the full, excellent and good internet thresholds; the zero thresholds keep
     * whatever the base already holds.
     */
    private static WifiMonitorTimes applyInternetPreset(
        WifiMonitorTimes baseTimes) {
        baseTimes.setInternetUploadFull(4.0F);
        baseTimes.setInternetUploadExcellent(3.0F);
        baseTimes.setInternetUploadGood(0.5F);

        baseTimes.setInternetDownloadFull(8.0F);
        baseTimes.setInternetDownloadExcellent(6.0F);
        baseTimes.setInternetDownloadGood(1.0F);
        return baseTimes;
    }

    /**
     * A lower set of internet thresholds than applyInternetPreset; like that method, it leaves the
     * zero thresholds untouched.
     */
    private static WifiMonitorTimes applyInternetPresetBasic(
        WifiMonitorTimes baseTimes) {
        baseTimes.setInternetUploadFull(2.0F);
        baseTimes.setInternetUploadExcellent(1.5F);
        baseTimes.setInternetUploadGood(0.2F);

        baseTimes.setInternetDownloadFull(4.0F);
        baseTimes.setInternetDownloadExcellent(3.0F);
        baseTimes.setInternetDownloadGood(0.5F);
        return baseTimes;
    }

    public static WifiMonitorChecked createDefaultChecked(Context context) {
        WifiMonitorChecked wifiMonitorChecked =
            createCheckedByType(SceneTypeEnum.OFFICE_TYPE.getType());
        // Ping and signal are on only when NetworkUtil.isWifiConnected is true. The other flags are
        // fixed, and roam keeps the office-type value from createCheckedByType. Safety ends false
        // even when the office type turns it on.
        boolean isWithinBounds = NetworkUtil.isWifiConnected(context);
        wifiMonitorChecked.setPing(isWithinBounds);
        wifiMonitorChecked.setSignal(isWithinBounds);
        wifiMonitorChecked.setAdjustFre(true);
        wifiMonitorChecked.setSameFre(true);
        wifiMonitorChecked.setApRelate(false);
        wifiMonitorChecked.setInternet(false);
        wifiMonitorChecked.setSafety(false);
        wifiMonitorChecked.setWebConnect(false);
        wifiMonitorChecked.setVmos(false);
        return wifiMonitorChecked;
    }

    /**
     * Builds an unsaved scene and leaves persistence to callers. Both mine types take their test
     * flags from the rail type, while thresholds always come from the requested type through
     * SceneTypeEnum.
     */
    public static ScenesBean createSceneBean(int type) {
        ScenesBean scenesBean = new ScenesBean();

        WifiMonitorChecked wifiMonitorChecked = (type
            == SceneTypeEnum.MINE_TYPE.getType() || type
            == SceneTypeEnum.MINE_TYPE_MORE.getType()) ?
            createCheckedByType(SceneTypeEnum.RAIL_TYPE.getType()) :
            createCheckedByType(type);
        WifiMonitorTimes wifiMonitorTimes =
            SceneTypeEnum.getWifiMonitorTimesByType(type);
        scenesBean.setWifiMonitorChecked(wifiMonitorChecked);
        scenesBean.setWifiMonitorTimes(wifiMonitorTimes);

        return scenesBean;
    }

    /**
     * Starts with every test on except AP relate. Roam is on for even type values and off for odd
     * ones; for example, type 3 gives roam false. Types above RAIL_TYPE_MORE are returned at this
     * point, so their frequency and safety flags stay true.
     */
    public static WifiMonitorChecked createCheckedByType(int type) {
        WifiMonitorChecked wifiMonitorChecked = new WifiMonitorChecked();
        wifiMonitorChecked.setSignal(true);
        wifiMonitorChecked.setSameFre(true);
        wifiMonitorChecked.setAdjustFre(true);
        wifiMonitorChecked.setVmos(true);
        wifiMonitorChecked.setPing(true);
        wifiMonitorChecked.setInternet(true);
        wifiMonitorChecked.setWebConnect(true);
        wifiMonitorChecked.setSafety(true);
        wifiMonitorChecked.setApRelate(false);
        if (type % 2 != 0) {
            wifiMonitorChecked.setRoam(false);
        } else {
            wifiMonitorChecked.setRoam(true);
        }

        if (type > SceneTypeEnum.RAIL_TYPE_MORE.getType()) {
            return wifiMonitorChecked;
        }
        // Below MALL_TYPE the frequency flags keep their true value; from MALL_TYPE up to
        // RAIL_TYPE_MORE both are switched off.
        if (type < SceneTypeEnum.MALL_TYPE.getType()) {
            wifiMonitorChecked.setSameFre(true);
            wifiMonitorChecked.setAdjustFre(true);
        } else {
            wifiMonitorChecked.setSameFre(false);
            wifiMonitorChecked.setAdjustFre(false);
        }
        // For types up to RAIL_TYPE_MORE, the safety flag comes from SceneTypeEnum and overrides
        // the initial true.
        boolean safety = SceneTypeEnum.getIsSafetyOpenByType(type);
        wifiMonitorChecked.setSafety(safety);

        return wifiMonitorChecked;
    }

    /**
     * Base values with vMOS preset 1 and internet preset 2.
     */
    public static WifiMonitorTimes createTimesPresetOne() {
        return applyTimesPreset(null, 1, 2);
    }

    public static WifiMonitorTimes createStandardTimes() {
        return createDefaultWebTimes();
    }

    public static WifiMonitorTimes createFullTimes() {
        return createDefaultWebTimes();
    }

    /**
     * Base values with vMOS preset 1 and the basic internet thresholds.
     */
    public static WifiMonitorTimes createTimesPresetTwo() {
        return applyTimesPreset(null, 1, 1);
    }

    /**
     * Preset (3, 1) gives vMOS 4.0/3.0/2.0/0, which matches what the base already has, plus the
     * basic internet thresholds. Web connect thresholds are then raised from 2000/3000/6000 to
     * 3000/4000/8000, and AP relate excellent from 5000 to 6000, while the web and AP zero
     * thresholds stay at 10000.
     */
    public static WifiMonitorTimes createDefaultWebTimes() {
        WifiMonitorTimes wifiMonitorTimes = applyTimesPreset(null, 3, 1);
        wifiMonitorTimes.setWebConnectFull(3000);
        wifiMonitorTimes.setWebConnectExcellent(4000);
        wifiMonitorTimes.setWebConnectGood(8000);
        wifiMonitorTimes.setApRelateExcellent(6000);
        return wifiMonitorTimes;
    }

    public static WifiMonitorTimes createTimesPresetFallback() {
        return createTimesPresetOne();
    }

    /**
     * Builds the full default threshold set: ping, signal and frequency values here, internet, web
     * and AP values from applyInternetDefaults, and finally preset (2, 3) for the intranet test
     * parameters, vMOS and intranet thresholds. These defaults match the fallbacks used by
     * loadMonitorTimes and the restore helpers.
     */
    public static WifiMonitorTimes createBaseTimes() {
        WifiMonitorTimes wifiMonitorTimes = new WifiMonitorTimes();
        wifiMonitorTimes.setPingTime(3);
        wifiMonitorTimes.setPingSize(32);
        // The default ping target follows the current language, the same rule that
        // loadMonitorTimes applies when the stored address is empty.
        wifiMonitorTimes.setPingAddress(LanguageUtil.isChinese() ? AppConstants.baiduTag : AppConstants.googleTag);
        wifiMonitorTimes.setPingAddressOther("");
        wifiMonitorTimes.setPingAddressAnother("");

        wifiMonitorTimes.setPingDelayFull(0);
        wifiMonitorTimes.setPingDelayExcellent(20);
        wifiMonitorTimes.setPingDelayGood(80);
        wifiMonitorTimes.setPingDelayZero(100);

        wifiMonitorTimes.setPingLostFull(0.0F);
        wifiMonitorTimes.setPingLostExcellent(0.1F);
        wifiMonitorTimes.setPingLostGood(1.0F);
        wifiMonitorTimes.setPingLostZero(2.0F);

        wifiMonitorTimes.setSignalTime(3);
        wifiMonitorTimes.setSignalStrengthFull(-40);
        wifiMonitorTimes.setSignalStrengthExcellent(-65);
        wifiMonitorTimes.setSignalStrengthGood(-75);
        wifiMonitorTimes.setSignalStrengthZero(-85);

        wifiMonitorTimes.setSameFrequencyCount(2);
        wifiMonitorTimes.setSameFrequencyFull(-82);
        wifiMonitorTimes.setSameFrequencyExcellent(-75);
        wifiMonitorTimes.setSameFrequencyGood(-70);
        wifiMonitorTimes.setSameFrequencyZero(-50);

        wifiMonitorTimes.setAdjacentFrequencyCount(5);
        wifiMonitorTimes.setAdjacentFrequencyFull(-70);
        wifiMonitorTimes.setAdjacentFrequencyExcellent(-65);
        wifiMonitorTimes.setAdjacentFrequencyGood(-60);
        wifiMonitorTimes.setAdjacentFrequencyZero(-40);

        // The web and AP groups must be filled before preset (2, 3), because that preset changes
        // only the vMOS and intranet fields.
        wifiMonitorTimes = applyInternetDefaults(wifiMonitorTimes);
        wifiMonitorTimes.setIntranetTestUrl("");
        wifiMonitorTimes = applyTimesPreset(wifiMonitorTimes, 2, 3);
        return wifiMonitorTimes;
    }

    /**
     * Fills the internet, web and AP association defaults. Each value equals the fallback used by
     * restoreInternetTimes and restoreWebTimes, so an empty store reads back the same numbers.
     */
    private static WifiMonitorTimes applyInternetDefaults(
        WifiMonitorTimes wifiMonitorTimes) {
        wifiMonitorTimes.setInternetTime(1);
        wifiMonitorTimes.setInternetTestTime(1);
        wifiMonitorTimes.setInternetUploadFull(8.0F);
        wifiMonitorTimes.setInternetUploadExcellent(6.0F);
        wifiMonitorTimes.setInternetUploadGood(1.0F);
        wifiMonitorTimes.setInternetUploadZero(0.0F);

        wifiMonitorTimes.setInternetDownloadFull(16.0F);
        wifiMonitorTimes.setInternetDownloadExcellent(12.0F);
        wifiMonitorTimes.setInternetDownloadGood(2.0F);
        wifiMonitorTimes.setInternetDownloadZero(0.0F);

        wifiMonitorTimes.setWebConnectTime(3);
        wifiMonitorTimes.setWebAddress(LanguageUtil.isChinese() ? AppConstants.baiduTag : AppConstants.googleTag);
        // The secondary web addresses get the same value that restoreWebTimes falls back to when
        // these keys are missing.
        wifiMonitorTimes.setWebAddressOther("\u2014\u2014");
        wifiMonitorTimes.setWebAddressAnother("\u2014\u2014");

        wifiMonitorTimes.setWebConnectFull(2000);
        wifiMonitorTimes.setWebConnectExcellent(3000);
        wifiMonitorTimes.setWebConnectGood(6000);
        wifiMonitorTimes.setWebConnectZero(10000);

        wifiMonitorTimes.setApRelateTime(2);
        wifiMonitorTimes.setApRelateFull(4000);
        wifiMonitorTimes.setApRelateExcellent(5000);
        wifiMonitorTimes.setApRelateGood(8000);
        wifiMonitorTimes.setApRelateZero(10000);
        return wifiMonitorTimes;
    }

    public static WifiMonitorTimes createExtraTimes() {
        return createDefaultWebTimes();
    }

    /**
     * Starts from preset one and then replaces its vMOS thresholds with 4.0/3.5/2.5/0.
     */
    public static WifiMonitorTimes createVmosTimes() {
        WifiMonitorTimes wifiMonitorTimes = createTimesPresetOne();
        wifiMonitorTimes.setVmosTestFull(4.0F);
        wifiMonitorTimes.setVmosTestExcellent(3.5F);
        wifiMonitorTimes.setVmosTestGood(2.5F);
        wifiMonitorTimes.setVmosTestZero(0.0F);
        return wifiMonitorTimes;
    }

    /**
     * Reads the frequency keys and the intranet URL, then the internet and web groups, and finally
     * applies preset (2, 3). That preset overwrites the intranet test parameters, vMOS thresholds
     * and intranet thresholds, so those values come from the preset (vMOS 4.0/3.0/2.0/0) and not
     * from the store.
     */
    private static WifiMonitorTimes restoreFrequencyTimes(Context context,
        SettingsStore sf,
        WifiMonitorTimes wifiMonitorTimes) {
        wifiMonitorTimes.setSameFrequencyCount(sf.getInt("same_frequency_ap_num", 2));
        wifiMonitorTimes.setSameFrequencyFull(sf.getInt("same_frequency_full", -82));
        wifiMonitorTimes.setSameFrequencyExcellent(sf.getInt("same_frequency_excellent", -75));
        wifiMonitorTimes.setSameFrequencyGood(sf.getInt("same_frequency_good", -70));
        wifiMonitorTimes.setSameFrequencyZero(sf.getInt("same_frequency_zero", -50));

        wifiMonitorTimes.setAdjacentFrequencyCount(sf.getInt("adjacent_frequency_ap_num", 5));
        wifiMonitorTimes.setAdjacentFrequencyFull(sf.getInt("adjacent_frequency_full", -70));
        wifiMonitorTimes.setAdjacentFrequencyExcellent(sf.getInt("adjacent_frequency_excellent", -65));
        wifiMonitorTimes.setAdjacentFrequencyGood(sf.getInt("adjacent_frequency_good", -60));
        wifiMonitorTimes.setAdjacentFrequencyZero(sf.getInt("adjacent_frequency_zero", -40));
        wifiMonitorTimes.setIntranetTestUrl(sf.getString("intranal_server_address", ""));
        wifiMonitorTimes = restoreInternetTimes(wifiMonitorTimes, context);
        wifiMonitorTimes = applyTimesPreset(wifiMonitorTimes, 2, 3);
        return wifiMonitorTimes;
    }

    /**
     * Restores the web connectivity and AP association values. An absent or empty URL is replaced
     * by the language-dependent default, while the secondary URLs fall back to the same value
     * applyInternetDefaults sets.
     */
    private static void restoreWebTimes(WifiMonitorTimes wifiMonitorTimes,
        SettingsStore sf) {
        wifiMonitorTimes.setWebConnectTime(sf.getInt("web_connectivity_time", 3));

        String webAddress = sf.getString("web_connectivity_url", "");
        if (TextUtils.isEmpty(webAddress)) {
            webAddress =
                LanguageUtil.isChinese() ? AppConstants.baiduTag : AppConstants.googleTag;
        }
        wifiMonitorTimes.setWebAddress(webAddress);
        wifiMonitorTimes.setWebAddressOther(sf.getString("web_connectivity_url_other", "\u2014\u2014"));
        wifiMonitorTimes.setWebAddressAnother(
            sf.getString("web_connectivity_url_another", "\u2014\u2014"));

        wifiMonitorTimes.setWebConnectFull(sf.getInt("web_connectivity_full", 2000));
        wifiMonitorTimes.setWebConnectExcellent(sf.getInt("web_connectivity_excellent", 3000));
        wifiMonitorTimes.setWebConnectGood(sf.getInt("web_connectivity_good", 6000));
        wifiMonitorTimes.setWebConnectZero(sf.getInt("web_connectivity_zero", 10000));

        wifiMonitorTimes.setApRelateTime(sf.getInt("ap_association_time", 2));
        wifiMonitorTimes.setApRelateFull(sf.getInt("ap_association_full", 4000));
        wifiMonitorTimes.setApRelateExcellent(sf.getInt("ap_association_excellent", 5000));
        wifiMonitorTimes.setApRelateGood(sf.getInt("ap_association_good", 8000));
        wifiMonitorTimes.setApRelateZero(sf.getInt("ap_association_zero", 10000));
    }

    /**
     * Rebuilds a WifiMonitorTimes from the keys written by saveTimesSettings. Each missing key
     * falls back to the createBaseTimes default, and the result is not persisted. The chain runs
     * ping and signal here, then restoreFrequencyTimes, restoreInternetTimes and restoreWebTimes.
     */
    public static WifiMonitorTimes loadMonitorTimes(Context context, boolean isMoreDistance) {
        SettingsStore sf = SettingsStore.getInstance(context);
        WifiMonitorTimes wifiMonitorTimes = new WifiMonitorTimes();
        // Resolving the selected scene may insert a new scene and always rewrites the stored id;
        // only its type is used here.
        ScenesBean scenesBean = getSelectTitleScene(context, isMoreDistance);
        wifiMonitorTimes.setType(scenesBean.getType());

        wifiMonitorTimes.setPingTime(sf.getInt("ping_check_time", 3));
        wifiMonitorTimes.setPingSize(sf.getInt("ping_check_size", 32));
        String pingAddress = sf.getString("ping_check_website", "");
        // An empty stored address is treated like a missing one, so the language-dependent default
        // is used.
        if (TextUtils.isEmpty(pingAddress)) {
            pingAddress =
                LanguageUtil.isChinese() ? AppConstants.baiduTag : AppConstants.googleTag;
        }
        wifiMonitorTimes.setPingAddress(pingAddress);
        wifiMonitorTimes.setPingAddressOther(sf.getString("ping_check_website_other", ""));
        wifiMonitorTimes.setPingAddressAnother(sf.getString("ping_check_website_another", ""));

        wifiMonitorTimes.setPingDelayFull(sf.getInt("ping_check_delay_full", 0));
        wifiMonitorTimes.setPingDelayExcellent(sf.getInt("ping_check_delay_excellent", 20));
        wifiMonitorTimes.setPingDelayGood(sf.getInt("ping_check_delay_good", 80));
        wifiMonitorTimes.setPingDelayZero(sf.getInt("ping_check_delay_zero", 100));

        wifiMonitorTimes.setPingLostFull(sf.getFloat("ping_check_lost_full", 0.0F));
        wifiMonitorTimes.setPingLostExcellent(sf.getFloat("ping_check_lost_excellent", 0.1F));
        wifiMonitorTimes.setPingLostGood(sf.getFloat("ping_check_lost_good", 1.0F));
        wifiMonitorTimes.setPingLostZero(sf.getFloat("ping_check_lost_zero", 2.0F));

        wifiMonitorTimes.setSignalTime(sf.getInt("signal_strength_time", 3));
        wifiMonitorTimes.setSignalStrengthFull(sf.getInt("signal_strength_full", -40));
        wifiMonitorTimes.setSignalStrengthExcellent(
            sf.getInt("signal_strength_excellent", -65));
        wifiMonitorTimes.setSignalStrengthGood(sf.getInt("signal_strength_good", -75));
        wifiMonitorTimes.setSignalStrengthZero(sf.getInt("signal_strength_zero", -85));

        wifiMonitorTimes = restoreFrequencyTimes(context, sf, wifiMonitorTimes);
        return wifiMonitorTimes;
    }

    /**
     * Takes its store from SettingsStore.getInstance(context) rather than receiving one, and then
     * passes that store to restoreWebTimes.
     */
    private static WifiMonitorTimes restoreInternetTimes(
        WifiMonitorTimes wifiMonitorTimes, Context context) {
        SettingsStore sf = SettingsStore.getInstance(context);
        wifiMonitorTimes.setInternetTime(sf.getInt("internet_performance_time", 1));
        wifiMonitorTimes.setInternetTestTime(sf.getInt("internet_test_time_title", 1));
        wifiMonitorTimes.setInternetUploadFull(sf.getFloat("internet_performance_up_full", 8.0F));
        wifiMonitorTimes.setInternetUploadExcellent(sf.getFloat("internet_performance_up_excellent", 6.0F));
        wifiMonitorTimes.setInternetUploadGood(sf.getFloat("internet_performance_up_good", 1.0F));
        wifiMonitorTimes.setInternetUploadZero(sf.getFloat("internet_performance_up_zero", 0.0F));

        wifiMonitorTimes.setInternetDownloadFull(
            sf.getFloat("internet_performance_down_full", 16.0F));
        wifiMonitorTimes.setInternetDownloadExcellent(
            sf.getFloat("internet_performance_down_excellent", 12.0F));
        wifiMonitorTimes.setInternetDownloadGood(
            sf.getFloat("internet_performance_down_good", 2.0F));
        wifiMonitorTimes.setInternetDownloadZero(
            sf.getFloat("internet_performance_down_zero", 0.0F));
        restoreWebTimes(wifiMonitorTimes, sf);
        return wifiMonitorTimes;
    }
}

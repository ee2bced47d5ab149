package com.huawei.acceptance.libcommon.helper.automatic;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.acceptance.libcommon.bean.AutomaticBean;
import com.huawei.acceptance.libcommon.bean.AutomaticSiteBean;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;

import java.util.HashMap;

/**
 * The state of the device auto-deployments (how many run, and each site's progress and times),
 * kept as JSON in the preferences so that the screen and the polling service share it.
 */
public final class AutomaticDataUtils {
    private static final String KEY = "automatic_bean";

    private static final Gson GSON = new Gson();

    private AutomaticDataUtils() {
    }

    public static AutomaticBean loadAutomaticBean(Context context) {
        AutomaticBean bean = GSON.fromJson(PreferenceHelper.getInstance(context).getString(KEY, ""), AutomaticBean.class);
        if (bean == null) {
            bean = new AutomaticBean();
        }
        if (bean.getSiteProgress() == null) {
            bean.setSiteProgress(new HashMap<>());
        }
        return bean;
    }

    public static void saveAutomaticBean(Context context, AutomaticBean bean) {
        PreferenceHelper.getInstance(context).putString(KEY, GSON.toJson(bean));
    }

    /**
     * The site's state; a site never deployed is closed with progress -1.
     */
    public static AutomaticSiteBean loadSiteBean(AutomaticBean bean, String siteId) {
        AutomaticSiteBean site = bean.getSiteProgress().get(siteId);
        if (site == null) {
            site = new AutomaticSiteBean();
            site.setOpen(false);
            site.setSiteProgress(-1);
        }
        return site;
    }

    public static void saveSiteBean(AutomaticBean bean, AutomaticSiteBean siteBean, String siteId) {
        bean.getSiteProgress().put(siteId, siteBean);
    }
}

/*
 * Supplies the pages of a tip view, each pairing a drawable id with a title and a subtitle.
 * getList builds a fixed sequence of these pages from app resources, resolving each string through
 * ResourceUtil with the given context.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import android.content.Context;

import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.List;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * view传递的信息
 *
 */
public class PageViewBean {
    private int imageId;

    private String description;

    private String subDescription;

    /**
     * Leaves imageId 0 and both strings null; 0 is not a valid Android resource id, so such a bean
     * has no drawable until setImageId is called.
     */
    public PageViewBean() {
    }

    /**
     * PageViewBean(构造器)
     *
     * @param id id
     * @param description description
     * @param subDescription subDescription
     */
    public PageViewBean(int id, String description, String subDescription) {
        // The parameter named id is stored as imageId, so it should be a drawable resource id like
        // those used by getList.
        this.imageId = id;
        this.description = description;
        this.subDescription = subDescription;
    }

    /**
     * 获取list列表
     *
     * @param context 上下文
     * @return PageViewBean
     */
    public static List<PageViewBean> getList(Context context) {
        // Builds seven entries from five distinct tips in this order: fast roam, access config,
        // WiFi setting, device management, recover, then fast roam and access config again.
        // Positions 0 and 5 therefore hold equal content, as do positions 1 and 6.
        List<PageViewBean> list = new ArrayList<>();
        list.add(new PageViewBean(R.drawable.tip5, ResourceUtil.getString(R.string.aum_opera_fast_roam, context),
                ResourceUtil.getString(R.string.fast_roam_tip, context)));
        list.add(new PageViewBean(R.drawable.tip1, ResourceUtil.getString(R.string.intel_access_config, context),
                ResourceUtil.getString(R.string.sub_desc_tip1, context)));
        list.add(new PageViewBean(R.drawable.tip2, ResourceUtil.getString(R.string.aum_opera_ap_wifi_setting, context),
                ResourceUtil.getString(R.string.sub_desc_tip2, context)));
        list.add(new PageViewBean(R.drawable.tip3, ResourceUtil.getString(R.string.aum_opera_ap_manage_device, context),
                ResourceUtil.getString(R.string.sub_desc_tip3, context)));
        list.add(new PageViewBean(R.drawable.tip4, ResourceUtil.getString(R.string.leaderap_recover, context),
                ResourceUtil.getString(R.string.leaderap_recover_tip, context)));
        list.add(new PageViewBean(R.drawable.tip5, ResourceUtil.getString(R.string.aum_opera_fast_roam, context),
                ResourceUtil.getString(R.string.fast_roam_tip, context)));
        list.add(new PageViewBean(R.drawable.tip1, ResourceUtil.getString(R.string.intel_access_config, context),
                ResourceUtil.getString(R.string.sub_desc_tip1, context)));
        return list;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the raw resource id, not a Drawable; callers must resolve it themselves.
     */
    public int getImageId() {
        return imageId;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }
}

/*
 * Edits a demo site in local storage through the switch group detail screen. updateGroup rejects a
 * new name that a stored site already uses. Otherwise it stores the site built from the form
 * through ChartStyler.addSite and reports success.
 */
package com.huawei.acceptance.modulestation.demo;

import android.os.Bundle;

import unnamed.ToastUtil2;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.activity.SwitchEquipmentGroupDetailActivity;
import com.huawei.acceptance.modulestation.bean.SiteBean;

import java.util.Iterator;
import java.util.List;

public class DemoStationModifyActivity extends SwitchEquipmentGroupDetailActivity {

    /**
     * Compares the name with every stored site using exact equals, so any match, even one
     * differing only in case, is treated as a different name.
     */
    private boolean isDuplicateName(String name) {
        List<SiteBean> allSites = ChartStyler.loadSites();
        for (SiteBean site : allSites) {
            if (name.equals(site.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A changed name is rejected with a toast when any stored site already has it; keeping the
     * same name skips that check, since the site would otherwise match itself.
     */
    @Override
    public void updateGroup(String name) {
        // Check if name is same as current site name
        if (!name.equals(site.getName())) {
            // Check for duplicate names
            if (isDuplicateName(name)) {
                ToastUtil2.getInstance().showToast(this, R.string.site_name_same_tip);
                return;
            }
        }

        // Remove old site with same name
        List<SiteBean> allSites = ChartStyler.loadSites();
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // loaded list.
        Iterator<SiteBean> iterator = allSites.iterator();
        while (iterator.hasNext()) {
            SiteBean existingSite = iterator.next();
            if (site.getName().equals(existingSite.getName())) {
                iterator.remove();
            }
        }

        SiteBean modifiedSite = collectSiteBean();
        ChartStyler.addSite(modifiedSite);
        onSuccess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Searches the demo sites stored by ChartStyler by name and shows the matches. Pressing search
 * runs initTenant, which filters into searchResultList. calcPageSize then sorts that list and
 * hands it to the adapter, and the sort button runs calcPageSize again with the flipped order.
 */
package com.huawei.acceptance.modulestation.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.CollectionUtils2;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.activity.SiteSearchActivity;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.tenant.view.activity.SiteHome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DemoSiteSearchActivity extends SiteSearchActivity {
    private List<SiteBean> searchResultList = new ArrayList<>();

    /**
     * Filters the demo sites by the search keyword and shows the matches.
     */
    private void initTenant() {
        // Cleared first so that a new search never keeps matches from an earlier one.
        searchResultList.clear();
        String keyword = getSearchKeyword();
        List<SiteBean> allSites = ChartStyler.loadSites();

        // With no stored sites the adapter gets null, and the result list stays empty.
        if (CollectionUtils2.isEmpty(allSites)) {
            siteAdapter.setSites((List<SiteBean>) null);
            return;
        }

        for (SiteBean site : allSites) {
            // Both the name and the keyword pass through NetworkUtil.normalize before the
            // substring test, so matching compares the normalized forms.
            String siteName = NetworkUtil.normalize(site.getName());
            String normalizedKeyword = NetworkUtil.normalize(keyword);
            if (siteName.contains(normalizedKeyword)) {
                searchResultList.add(site);
            }
        }

        calcPageSize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshLoginView() {
    }

    @Override
    public void openSiteHome(SiteBean item) {
        // Open current site
        ChartStyler.saveSite(item);
        startActivity(new Intent(this, SiteHome.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only search, delete and sort are handled; delete alone goes to the parent, and other ids
        // are ignored.
        if (id == R.id.site_search) {
            // Filter the sites by the keyword
            initTenant();
        } else if (id == R.id.delete_btn) {
            // Handle delete click
            super.onClick(v);
        } else if (id == R.id.site_paixu_button) {
            // Toggle sort order
            if (sortAscending) {
                sortIcon.setBackground(ResourceUtil.getDrawable(R.drawable.icon_paixu_down));
                sortAscending = false;
            } else {
                sortIcon.setBackground(ResourceUtil.getDrawable(R.drawable.icon_paixu_up));
                sortAscending = true;
            }
            // Sorts the current results again in the new order without filtering them again.
            calcPageSize();
        }
    }

    @Override
    public void setupListeners() {
    }

    public void calcPageSize() {
        // An empty result list gives the adapter null rather than an empty list.
        if (CollectionUtils2.isEmpty(searchResultList)) {
            siteAdapter.setSites((List<SiteBean>) null);
            return;
        }

        Collections.sort(searchResultList, ChartStyler.getSiteComparator(sortAscending));
        siteAdapter.setSites(searchResultList);
    }
}

/*
 * Lists the demo sites kept by ChartStyler, reusing SiteListActivity's screen with locally stored
 * sites. loadSiteList reloads and sorts the list, and the sort button flips the order and sorts
 * again. A tapped site becomes the current one before returning to ChooseDemoActivity, and the
 * switch action opens DemoStationModifyActivity to edit it.
 */
package com.huawei.acceptance.modulestation.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.opening.ui.demo.ChooseDemoActivity;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.activity.SiteListActivity;
import com.huawei.acceptance.modulestation.bean.SiteBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DemoSiteListActivity extends SiteListActivity implements View.OnClickListener {
    private List<SiteBean> demoSiteList = new ArrayList<>();

    @Override
    public void onSiteSelected(SiteBean site) {
        // Removes the first element equal to the site, then saves the whole remaining list so
        // storage matches the screen.
        demoSiteList.remove(site);
        ChartStyler.saveSites(demoSiteList);
        siteAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshLoginState() {
        loadSiteList();
    }

    @Override
    public void onClick(View v) {
        // The add, search and sort branches return early; the chooser branch and any other id go
        // on to the parent's onClick.
        int id = v.getId();
        if (id == R.id.iv_first) {
            // Add new site button
            Intent intent = new Intent(context, DemoCreateSiteActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
            return;

        } else if (id == R.id.layout_search) {
            // Search sites
            startActivity(new Intent(context, DemoSiteSearchActivity.class));
            return;

        } else if (id == R.id.layout_sort) {
            // Toggle sort order
            if (descendingSort) {
                sortImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_paixu_down));
            } else {
                sortImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_paixu_up));
            }
            // The icon above was picked from the order before this flip, and the list is then
            // sorted again in the new order.
            descendingSort = !descendingSort;
            Collections.sort(demoSiteList, ChartStyler.getSiteComparator(descendingSort));
            siteAdapter.notifyDataSetChanged();
            return;

        } else if (id == R.id.layout_global) {
            // Open the demo chooser
            Intent intent = new Intent(context, ChooseDemoActivity.class);
            intent.putExtra("type", 0);
            // CLEAR_TOP with SINGLE_TOP brings back an existing chooser in the task instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        super.onClick(v);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right title-bar text closes this list.
        titleBar.setRightText(getString(R.string.general_site_om), view -> finish());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void loadSiteList() {
        demoSiteList.clear();
        demoSiteList.addAll(ChartStyler.loadSites());
        // Sorting happens before the adapter check, so the list is already ordered even when no
        // adapter exists yet to show it.
        Collections.sort(demoSiteList, ChartStyler.getSiteComparator(descendingSort));

        if (siteAdapter == null) {
            return;
        }

        siteAdapter.setSites(demoSiteList);
        siteAdapter.notifyDataSetChanged();
    }

    @Override
    public void initRefreshListeners() {
        // Pull-to-refresh is turned off, so the list changes only through loadSiteList.
        refreshLayout.setEnabled(false);
    }

    /**
     * Saves the tapped site as current before reopening the chooser, so the chooser reads the new
     * selection; finish drops this list from the back stack.
     */
    @Override
    public void openSingleSiteDetail(SiteBean site) {
        // Select the site and return to the demo chooser
        ChartStyler.saveSite(site);
        Intent intent = new Intent(context, ChooseDemoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void openSwitchDetail(SiteBean site, int position) {
        // Open the site editor
        Intent intent = new Intent(context, DemoStationModifyActivity.class);
        intent.putExtra("site", site);
        startActivity(intent);
    }

    @Override
    protected void doInitScreen() {
    }

    @Override
    public void initTouchListener() {
    }
}

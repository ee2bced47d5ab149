/*
 * Shows one of two fragments in the rl_site_detail container: a monitoring fragment for the
 * all-sites overview, or a site home fragment for a single site. The launching intent picks which
 * one, both when the screen is created (through initView) and on every later delivery to
 * onNewIntent. A "createSite" extra or a "site" extra first writes that site's id and name to
 * PreferenceHelper and SingleApplication, where the fragments can read them. showFragments then
 * reuses any fragment the fragment manager already holds, hides both, adds or shows the one that
 * matches singleSite, and commits.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleoperation.localap.bean.CreateSiteDialogDtoBean;
import com.huawei.acceptance.modulestation.NewMonitoringFragment;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.tenant.view.fragment.SiteHomeFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

public class SiteDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Replaced by a fresh transaction on each showFragments call; showSiteHomeFragment writes into
     * whichever transaction is current, so it only takes effect when called from showFragments
     * before the commit.
     */
    private FragmentTransaction fragmentTransaction;
    private NewMonitoringFragment monitoringFragment; // 监控
    private SiteHomeFragment siteHomeFragment;//详情；

    /**
     * True shows the site home fragment and false the monitoring overview; it is set from the
     * intent before showFragments reads it.
     */
    private boolean singleSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_site_detail);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A newly created site always opens in single-site view; its id and name replace the
            // stored site, and the "newSite" extra is kept as "isNewSite".
            if (intent.hasExtra("createSite")) { // 判断新建站点
                CreateSiteDialogDtoBean createSiteBean =
                        (CreateSiteDialogDtoBean) intent.getSerializableExtra("createSite");
                singleSite = true;
                PreferenceHelper.getInstance(context).put("deviceGroupId", createSiteBean.getId());
                PreferenceHelper.getInstance(context).put("groupName", createSiteBean.getName());
                PreferenceHelper.getInstance(context).put("isNewSite",
                        (int) intent.getSerializableExtra("newSite"));
                showFragments();
                SingleApplication.getInstance().setDeviceGroupId(createSiteBean.getId());
                SingleApplication.getInstance().setDeviceGroupName(createSiteBean.getName());
            } else {
                handleIntent(intent);
            }
        }
    }

    private void handleIntent(Intent intent) {
        // Extras are read through SafeIntent; a missing "isSingleSite" defaults to false, so such
        // an intent shows the monitoring overview.
        SafeIntent uncheckedIntent = new SafeIntent(intent);
        singleSite = uncheckedIntent.getBooleanExtra("isSingleSite", false);
        SiteBean siteBean = (SiteBean) uncheckedIntent.getSerializableExtra("site");
        // Without a "site" extra, the id and name stored by an earlier intent stay in place and
        // the chosen fragment shows that site.
        if (siteBean != null) {
            PreferenceHelper.getInstance(context).put("deviceGroupId", siteBean.getDeviceGroupId());
            PreferenceHelper.getInstance(context).put("groupName", siteBean.getName());
            PreferenceHelper.getInstance(context).put("AP", siteBean.getGroupType());
            SingleApplication.getInstance().setDeviceGroupId(siteBean.getDeviceGroupId());
            SingleApplication.getInstance().setDeviceGroupName(siteBean.getName());
        }

        showFragments();
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // the site, or the created site, that the screen was opened for
        onNewIntent(getIntent());
    }

    public void showFragments() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the manager may already hold these fragments while the
        // fields are null; picking them up here keeps a second copy from being added to the
        // container. Only null fields are filled.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (monitoringFragment == null && fragment instanceof NewMonitoringFragment) {
                monitoringFragment = (NewMonitoringFragment) fragment;
            } else if (siteHomeFragment == null && fragment instanceof SiteHomeFragment) {
                siteHomeFragment = (SiteHomeFragment) fragment;
            }
        }
        // Both fragments are hidden first so only the chosen one is visible after the commit; e.g.
        // moving from a single site back to the overview hides site home and shows monitoring.
        hideFragments(fragmentTransaction);
        if (!singleSite) {
            // 全局总览
            if (monitoringFragment == null) {
                monitoringFragment = new NewMonitoringFragment();
                fragmentTransaction.add(R.id.rl_site_detail, monitoringFragment);
            } else {
                fragmentTransaction.show(monitoringFragment);
            }
        } else {
            // 从站点列表进入单个站点
            showSiteHomeFragment();
        }
        // Unlike commit, commitAllowingStateLoss does not throw when this runs after the state was
        // saved, as can happen from onNewIntent, but the change may then be lost if the activity
        // is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (monitoringFragment != null) { // 监控界面
            fragmentTransaction.hide(monitoringFragment);
        }
        if (siteHomeFragment != null) { // 详情；
            fragmentTransaction.hide(siteHomeFragment);
        }
    }

    private void showSiteHomeFragment() {
        if (siteHomeFragment == null) {
            siteHomeFragment = new SiteHomeFragment();
            fragmentTransaction.add(R.id.rl_site_detail, siteHomeFragment);
        } else {
            fragmentTransaction.show(siteHomeFragment);
        }
    }

    /**
     * Only the flag changes; the visible fragment switches on the next showFragments call.
     */
    public void setSingleSite(boolean singleSite) {
        this.singleSite = singleSite;
    }

}

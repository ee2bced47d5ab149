/*
 * Entry screen that switches between a quick acceptance fragment and a whole-network acceptance
 * fragment in one container through two radio tabs. The "wholenet" string extra picks which one is
 * shown first. Each fragment is created and added only once, then shown or hidden in later
 * transactions, so switching keeps the existing instances. isQuickMode, kept in step with the
 * selected tab, decides whether the top-right icon opens upload history or the whole-network
 * settings screen.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.uploadpdf.WholeUploadHistoryActivity;
import com.huawei.acceptance.moduleu.wholenetworkaccept.fragment.QuickAcceptanceFragment;
import com.huawei.acceptance.moduleu.wholenetworkaccept.fragment.WholeNetAcceptanceFragment;
import com.huawei.wlanapp.util.language.LanguageUtil;
import com.huawei.wlanapp.util.string.StringUtil;

/**
 * 快速验收与全网验收入口
 *
 */
public class WholeQuickActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the "wholenet" intent extra in readIntent; holds null when the extra is absent,
     * which selects quick mode.
     */
    private String wholeNetExtra = "";

    private ImageView backButton;
    private RadioButton quickTab;
    private RadioButton wholeNetTab;
    private WholeNetAcceptanceFragment wholeNetFragment;
    private QuickAcceptanceFragment quickFragment;
    private ImageView historyIcon;
    /**
     * Tracks the selected tab; starts true and is updated by initViews and the two select methods,
     * and onClick reads it for the top-right icon.
     */
    private boolean isQuickMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_quick);

        readIntent();
        initViews();
    }

    private void readIntent() {
        wholeNetExtra = getIntent().getStringExtra("wholenet");
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        historyIcon = findViewById(R.id.iv_history);
        quickTab = findViewById(R.id.rb_quick_acceptance);
        wholeNetTab = findViewById(R.id.rb_wholenet_acceptance);
        historyIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        wholeNetTab.setOnClickListener(this);
        quickTab.setOnClickListener(this);
        // Chinese locale gets 17 for the tab text size, any other locale 12.
        if (LanguageUtil.getInstance().isChinese(this)) {
            wholeNetTab.setTextSize(17);
            quickTab.setTextSize(17);
        } else {
            wholeNetTab.setTextSize(12);
            quickTab.setTextSize(12);
        }
        // The whole-network start shows the fragment and then calls performClick, which runs
        // onClick to show it again (no second add) and restyle the tabs; the quick start does not
        // call selectQuickTab, so the tabs keep their layout styling.
        if (StringUtil.isEqual(wholeNetExtra, "wholenet")) {
            showWholeNetFragment();
            wholeNetTab.performClick();
            isQuickMode = false;
        } else {
            showQuickFragment();
            isQuickMode = true;
        }
    }

    private void showQuickFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The null check means each fragment is added to the container at most once per activity
        // instance; later calls only change visibility.
        if (quickFragment == null) {
            quickFragment = new QuickAcceptanceFragment();
            transaction.add(R.id.ll_container, quickFragment);
        }
        // Hiding every existing fragment and then showing the wanted one in the same transaction
        // leaves exactly that fragment visible, even when it was among those hidden.
        hideFragments(transaction);
        transaction.show(quickFragment);
        transaction.commit();
    }

    private void showWholeNetFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (wholeNetFragment == null) {
            wholeNetFragment = new WholeNetAcceptanceFragment();
            transaction.add(R.id.ll_container, wholeNetFragment);
        }
        hideFragments(transaction);
        transaction.show(wholeNetFragment);
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (quickFragment != null) {
            transaction.hide(quickFragment);
        }
        if (wholeNetFragment != null) {
            transaction.hide(wholeNetFragment);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_history) {
            // The same icon means upload history in quick mode and settings in whole-network mode;
            // its image is swapped in the select methods to match.
            if (isQuickMode) {
                startActivity(new Intent(this, WholeUploadHistoryActivity.class));
            } else {
                startActivity(new Intent(this, WholeNetHotSettingActivity.class));
            }
        } else if (id == R.id.rb_quick_acceptance) {
            showQuickFragment();
            selectQuickTab();
        } else if (id == R.id.rb_wholenet_acceptance) {
            showWholeNetFragment();
            selectWholeNetTab();
        }
    }

    /**
     * The selected tab gets title-colored text on white and the other white text on transparent;
     * the mode flag and the icon change with it.
     */
    private void selectQuickTab() {
        quickTab.setTextColor(getResources().getColor(R.color.title_text_color));
        quickTab.setBackgroundColor(getResources().getColor(R.color.white));
        wholeNetTab.setTextColor(getResources().getColor(R.color.white));
        wholeNetTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        isQuickMode = true;
        historyIcon.setImageResource(R.mipmap.history_newucd);
    }

    private void selectWholeNetTab() {
        quickTab.setTextColor(getResources().getColor(R.color.white));
        quickTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        wholeNetTab.setTextColor(getResources().getColor(R.color.title_text_color));
        wholeNetTab.setBackgroundColor(getResources().getColor(R.color.white));
        isQuickMode = false;
        historyIcon.setImageResource(R.mipmap.setting_newucd);
    }
}

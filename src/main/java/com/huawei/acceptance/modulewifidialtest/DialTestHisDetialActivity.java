/*
 * Shows the details of one stored dial test record as two swipeable pages, a history detail
 * fragment and a roaming fragment, with a tab label for each and a cursor under them. The record
 * id comes from the intent and is exposed through getHisId for code holding this activity. Swiping
 * moves the cursor continuously and recolours the tabs when a page settles, while tapping a tab
 * jumps to its page and recolours at once; both paths share highlightTab.
 */
package com.huawei.acceptance.modulewifidialtest;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifidialtest.adapter.Vp2Adapter;
import com.huawei.acceptance.modulewifidialtest.fragment.DialTestHisDetailFragment;
import com.huawei.acceptance.modulewifidialtest.fragment.DialTestRoamFragment;
import com.huawei.acceptance.modulewifidialtest.view.CursorView;

public class DialTestHisDetialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays -1 when the launching intent carries no "id" extra.
     */
    private int hisId;

    private ViewPager2 viewPager;

    private Vp2Adapter adapter;

    private CursorView cursorView;

    private TextView hisDetail;

    private TextView roam;

    private void initView() {
        hisId = getIntent().getIntExtra("id", -1);
        cursorView = findViewById(R.id.tab_select_view);
        viewPager = findViewById(R.id.dial_test_viewpager2);
        TitleBar llTitle = findViewById(R.id.ll_title);
        hisDetail = findViewById(R.id.dial_test_history);
        roam = findViewById(R.id.dial_test_roam);
        hisDetail.setOnClickListener(this);
        roam.setOnClickListener(this);
        adapter = new Vp2Adapter(this);
        DialTestHisDetailFragment dialTestHisDetailFragment = new DialTestHisDetailFragment();
        DialTestRoamFragment dialTestRoamFragment = new DialTestRoamFragment();
        // Page order matters: index 0 is the history detail and index 1 the roaming page, matching
        // the indices used by the tab clicks and the page callback.
        adapter.addFragment(dialTestHisDetailFragment);
        adapter.addFragment(dialTestRoamFragment);
        viewPager.setAdapter(adapter);
        llTitle.setBack(view -> finish());
        llTitle.setTitle(getString(R.string.test_results));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // position is the page at the left and positionOffset the fraction scrolled past
                // it, so the cursor slides between tabs, e.g. halfway between the pages gives
                // position 0 and offset 0.5.
                cursorView.setCursorPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Any page other than 0 is treated as the roaming page, since the adapter holds
                // only two pages.
                if (position == 0) {
                    highlightTab(hisDetail, roam);
                } else {
                    viewPager.setCurrentItem(1);
                    highlightTab(roam, hisDetail);
                }
            }
        });
    }

    public int getHisId() {
        return hisId;
    }

    @Override
    public void onClick(View view) {
        int id =  view.getId();
        if (id == R.id.dial_test_history) {
            viewPager.setCurrentItem(0);
            highlightTab(hisDetail, roam);
        } else if (id == R.id.dial_test_roam) {
            viewPager.setCurrentItem(1);
            highlightTab(roam, hisDetail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_test_his_detial);
        initView();
    }

    private void highlightTab(TextView selectedTab, TextView otherTab) {
        // The chosen tab turns blue and the other black; with only two tabs these two calls
        // recolour every label.
        selectedTab.setTextColor(Color.parseColor("#228AFF"));
        otherTab.setTextColor(Color.BLACK);
    }

}

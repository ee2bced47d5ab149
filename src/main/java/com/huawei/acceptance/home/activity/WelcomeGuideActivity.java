/*
 * Shows the onboarding pages in a ViewPager, with images loaded for either the Chinese or the
 * other locale. Three dot indicators track the selected page, and a start button appears only on
 * the last page. Both the start and skip buttons lead once to MainActivity with the extra type
 * "home", then close this screen.
 */
package com.huawei.acceptance.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.MainActivity;
import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.adapter.GuideAdapter;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideDrawableLoader;
import unnamed.LanguageUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * 引导页面
 */
public class WelcomeGuideActivity extends BaseActivity {

    private Context context;

    private int currentPage;

    private List<Drawable> drawables;

    private List<ImageView> indicatorViews;

    private ViewPager viewPager;

    private TextView startButton;

    private TextView skipButton;

    /**
     * Guards enterMainActivity so that a quick double tap on start or skip launches the main
     * screen only once.
     */
    private boolean navigatedToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        context = WelcomeGuideActivity.this;
        currentPage = 0;
        initView();
        setupListeners();
    }

    private void initView() {
        viewPager = findViewById(R.id.viewPage);
        skipButton = findViewById(R.id.tv_skip);
        startButton = findViewById(R.id.tv_start);
        // Hidden until the last page is selected; onPageSelected toggles it.
        startButton.setVisibility(View.GONE);
        // There are exactly three dots. onPageSelected highlights the dot whose index equals the
        // page, so a page at index 3 or higher would highlight none.
        indicatorViews = new ArrayList<>();
        indicatorViews.add((ImageView) findViewById(R.id.iv_point_1));
        indicatorViews.add((ImageView) findViewById(R.id.iv_point_2));
        indicatorViews.add((ImageView) findViewById(R.id.iv_point_3));
        boolean isChinese = LanguageUtil.getInstance().isChinese(context);

        drawables = GuideDrawableLoader.load(context, isChinese);
        GuideAdapter adapter = new GuideAdapter(drawables);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
        // Keeps every page alive, for example a limit of 3 for three drawables, so no page is
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(drawables.size());
    }

    private void setupListeners() {
        navigatedToMain = false;
        startButton.setOnClickListener(this::onStartButtonClick);
        skipButton.setOnClickListener(this::onSkipButtonClick);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // 根据滑动位置判断是否显示开始按钮
                startButton.setVisibility(currentPage == drawables.size() - 1 ? View.VISIBLE : View.GONE);

                // 根据滑动位置设置指示器位置
                for (int j = 0; j < indicatorViews.size(); j++) {
                    indicatorViews.get(j).setImageDrawable(j == currentPage
                            ? ResourceUtil.getDrawable(R.drawable.shape_circle_wac_round_dot_selected, context)
                            : ResourceUtil.getDrawable(R.drawable.shape_circle_wac_round_dot_unselect, context));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void onStartButtonClick(View v) {
        enterMainActivity();
    }

    private void onSkipButtonClick(View v) {
        enterMainActivity();
    }

    private void enterMainActivity() {
        // A second call after navigation has started does nothing.
        if (navigatedToMain) {
            return;
        }
        navigatedToMain = true;
        Intent mainIntent = new Intent(this, MainActivity.class);
        SafeIntent intent = new SafeIntent(mainIntent);
        intent.putExtra("type", "home");
        startActivity(intent);
        // Finishing removes the guide, so back from the main screen does not return here.
        finish();
    }
}

/*
 * Shows a two-page image guide in a dialog. onCreate inflates the layout, builds one ImageView per
 * page and gives them to a ViewPagerAdapter, with the dialog itself registered as page listener.
 * onPageSelected then swaps the description text and which dot image shows the selected drawable.
 * A release of the back key is reported through DismissListener when one is set.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.libcommon.adapter.ViewPagerAdapter;
import unnamed.SafeDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.List;

public class LeaderApGuidDialog extends SafeDialog implements ViewPager.OnPageChangeListener {
    private DismissListener dismissListener;

    private Context context;

    private TextView descriptionView;

    private ImageView dot1View;

    private ImageView dot2View;

    protected LeaderApGuidDialog() {
        super(null, 0);
    }

    /**
     * The list order is the page order: the drawable named second is page 0 and third is page 1.
     * getContext is used, so this runs from onCreate.
     */
    private List<View> createPageViews() {
        List<View> pageViews = new ArrayList<>();
        ImageView second;
        second = new ImageView(getContext());
        second.setImageResource(R.drawable.second);
        pageViews.add(second);
        ImageView third;
        third = new ImageView(getContext());
        third.setImageResource(R.drawable.third);
        pageViews.add(third);
        return pageViews;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the ResourceUtil lookups in onPageSelected.
        context = getContext();
        setContentView(R.layout.dialog_leader_ap_guid);
        descriptionView = findViewById(R.id.description);
        dot1View = findViewById(R.id.iv_dot1);
        dot2View = findViewById(R.id.iv_dot2);
        ViewPager viewPager;
        viewPager = findViewById(R.id.viewpager);
        List<View> pageViews = createPageViews();
        ViewPagerAdapter viewPagerAdapter;
        viewPagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(viewPagerAdapter);
        // ViewPager does not call onPageSelected for the first page when the adapter is set, so
        // the text and dots start as the layout defines them.
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 clears the description. Any other position, which can only be 1 with two pages,
        // shows the error string and swaps the two dot drawables.
        if (position == 0) {
            descriptionView.setText("");
            dot1View.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_unselect, context));
            dot2View.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select, context));
        } else {
            descriptionView.setText(ResourceUtil.getString(R.string.leaderAP_PPPOE_error, context));
            dot2View.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_unselect, context));
            dot1View.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select, context));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // With a listener, a back-key release notifies it and returns false without calling super,
        // so the default key-up handling is skipped. Without a listener, super handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && dismissListener != null) {
            dismissListener.onDismiss();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    public interface DismissListener {
        void onDismiss();
    }
}

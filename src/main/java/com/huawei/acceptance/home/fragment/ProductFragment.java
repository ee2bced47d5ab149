/*
 * An activity with two tabs that puts either HardwareMarketFragment or PackageMoreFragment into
 * the llayout_main_content container. onCreate sets the layout, then initView finds the tab views,
 * styles them with the hardware tab selected and shows the hardware fragment. A click on either
 * tab layout goes to onClick, which swaps the fragment and restyles both tabs. The selected tab is
 * bold, uses the product_market_h colour and size level 6, while the other is normal, uses
 * product_market and size level 5. Each fragment is created once and reused on later switches.
 */
package com.huawei.acceptance.home.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.acceptance.home.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.util.commonutil.TextSizeUtil;

public class ProductFragment extends BaseActivity implements View.OnClickListener {
    private LinearLayout hardwareLayout;

    private LinearLayout packageLayout;

    private TextView subtitleTextView;

    private ImageView hardwareImageView;

    private ImageView packageImageView;

    private TextView hardwareTextView;

    private TextView packageTextView;

    /**
     * Created on first show and kept, so switching back to this tab reuses the same instance.
     */
    private HardwareMarketFragment hardwareFragment;

    private PackageMoreFragment packageFragment;

    private void initView() {
        findViewById(R.id.go_back).setOnClickListener(v -> finish());
        hardwareLayout = findViewById(R.id.qhardware_market);
        packageLayout = findViewById(R.id.qscene_package);
        hardwareImageView = findViewById(R.id.hardware_market_indicator);
        packageImageView = findViewById(R.id.scene_package_indicator);
        hardwareTextView = findViewById(R.id.product_market);
        subtitleTextView = findViewById(R.id.home_page_product_subtitle);
        packageTextView = findViewById(R.id.package_market);

        // The starting state matches the hardware tab being selected: the package label and the
        // subtitle get size level 5, and the hardware label gets level 6 in bold. Label colours
        // and indicator visibility are not set here, so they come from the layout.
        packageTextView.setTextSize(Float.valueOf(TextSizeUtil.getTextSize(getActivity(), 5)));
        subtitleTextView.setTextSize(Float.valueOf(TextSizeUtil.getTextSize(getActivity(), 5)));
        hardwareTextView.setTextSize(Float.valueOf(TextSizeUtil.getTextSize(getActivity(), 6)));
        hardwareTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        hardwareLayout.setOnClickListener(this);
        packageLayout.setOnClickListener(this);

        showHardwareFragment();
    }

    private void showHardwareFragment() {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        if (hardwareFragment == null) {
            hardwareFragment = new HardwareMarketFragment();
        }
        // replace removes whatever fragment is in the container, so only one of the two tab
        // fragments is attached at a time.
        transaction.replace(R.id.llayout_main_content, hardwareFragment);
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved, but that change may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private void showPackageFragment() {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        if (packageFragment == null) {
            packageFragment = new PackageMoreFragment();
        }
        transaction.replace(R.id.llayout_main_content, packageFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first for every click. Only the two tab layouts are handled
        // here; any other id falls through with no change.
        super.onClick(v);
        final int vId = v.getId();
        if (vId == R.id.qhardware_market) {
            showHardwareFragment();
            hardwareImageView.setVisibility(View.VISIBLE);
            packageImageView.setVisibility(View.GONE);
            hardwareTextView.setTextColor(getResources().getColor(R.color.product_market_h));
            packageTextView.setTextColor(getResources().getColor(R.color.product_market));
            packageTextView.setTextSize(Float.valueOf(TextSizeUtil.getTextSize(getActivity(), 5)));
            hardwareTextView.setTextSize(Float.valueOf(TextSizeUtil.getTextSize(getActivity(), 6)));
            hardwareTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            packageTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (vId == R.id.qscene_package) {
            showPackageFragment();
            hardwareImageView.setVisibility(View.GONE);
            packageImageView.setVisibility(View.VISIBLE);
            hardwareTextView.setTextColor(getResources().getColor(R.color.product_market));
            packageTextView.setTextColor(getResources().getColor(R.color.product_market_h));
            packageTextView.setTextSize(Float.valueOf(TextSizeUtil.getTextSize(getActivity(), 6)));
            hardwareTextView.setTextSize(Float.valueOf(TextSizeUtil.getTextSize(getActivity(), 5)));
            hardwareTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            packageTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_productstore);
        initView();
    }

    // This activity serves as its own context for text size lookups.
    private Context getActivity() {
        return this;
    }

}

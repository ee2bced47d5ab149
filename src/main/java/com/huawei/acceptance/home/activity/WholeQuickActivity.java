/*
 * Hosts a single QuickAcceptanceFragment in the container view, with a back button and a reload
 * button. showQuickFragment reuses the fragment already in the container, for example after
 * recreation, or adds a new one, then shows it in one transaction. Reload simply runs that same
 * path again with the cached instance.
 */
package com.huawei.acceptance.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.acceptance.home.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.fragment.QuickAcceptanceFragment;

/**
 * 整机速测独立容器。
 */
public class WholeQuickActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backBtn;

    private TextView reloadBtn;

    /**
     * Cached fragment instance; it is null until showQuickFragment first runs.
     */
    private QuickAcceptanceFragment quickFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_quick);
        initView();
    }

    private void initView() {
        backBtn = findViewById(R.id.left);
        reloadBtn = findViewById(R.id.right);
        backBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
        showQuickFragment();
    }

    private void showQuickFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is created and added only when none exists yet. Reload reuses the same
        // instance.
        if (quickFragment == null && fm.findFragmentById(R.id.container) instanceof QuickAcceptanceFragment) {
            quickFragment = (QuickAcceptanceFragment) fm.findFragmentById(R.id.container);
        }
        if (quickFragment == null) {
            quickFragment = new QuickAcceptanceFragment();
            ft.add(R.id.container, quickFragment);
        }
        // Hide and show are queued on the same instance in one transaction, ending with show, so
        // the fragment ends up visible.
        hideQuickFragment(ft);
        ft.show(quickFragment);
        ft.commit();
    }

    private void hideQuickFragment(FragmentTransaction ft) {
        if (quickFragment != null) {
            ft.hide(quickFragment);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The left view acts as back and the right view reshows the fragment.
        if (viewId == R.id.left) {
            onBackPressed();
        } else if (viewId == R.id.right) {
            showQuickFragment();
        }
    }
}

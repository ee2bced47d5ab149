/*
 * Shows one stored acceptance history record. onCreate sets up the title bar first. getExtra then
 * reads the "titleID" extra and loads the matching SingleHistoryTitle through TitleDao, and init
 * builds the views only when that lookup returns a record. init places a SingleHistorytView for
 * the record into the report layout and also builds a SingleHistorytShareView, measuring it
 * against the screen width. The loaded record is kept in historyTitle and shared between getExtra
 * and init, so init must run after getExtra.
 */
package com.huawei.acceptance.module.history;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.database.history.TitleDao;
import com.huawei.acceptance.model.history.SingleHistoryTitle;

public class SingleHistoryDetailActivity extends BaseActivity {
    
    private TextView mBack;
    
    private LinearLayout mAcceptLayout;
    
    private SingleHistorytView mAcceptView;
    
    private SingleHistoryTitle historyTitle;
    
    /**
     * Holds -1 until getExtra reads the intent; a missing "titleID" extra becomes 0.
     */
    private int titleID = -1;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_history_detail);
        initView();
        getExtra();
        // A failed lookup has already triggered onBackPressed in getExtra; returning here stops
        // init from building views around a null record.
        if (historyTitle == null) {
            return;
        }
        init();
    }
    
    private void initView() {
        mBack = (TextView)findViewById(R.id.tv_title_bar_back);
        TextView title = (TextView)findViewById(R.id.tv_title);
        title.setText(this.getResources().getString(R.string.acceptance_history_detail_title));
        mAcceptLayout = (LinearLayout)findViewById(R.id.acceptancereport_view);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    
    private void getExtra() {
        if (getIntent() == null) {
            onBackPressed();
        }
        titleID = getIntent().getIntExtra("titleID", 0);
        TitleDao titleDao = new TitleDao(this);
        historyTitle = titleDao.queryById(titleID);
        if (historyTitle == null) {
            onBackPressed();
        }
    }
    
    private void init() {
        mAcceptView = new SingleHistorytView(this, historyTitle);
        mAcceptLayout.addView(mAcceptView.getAcceptView());
        
        SingleHistorytShareView showView = new SingleHistorytShareView(this, historyTitle);
        int width;
        int height;
        View view = showView.getAcceptView();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        // UNSPECIFIED with size 0 lets the share view take whatever height its content needs; that
        // height is then read back through getMeasuredHeight.
        height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        height = view.getMeasuredHeight();
    }
}

/*
 * Lets the user pick a WLAN or a switch inspection for a project and shows any finished results.
 * The project name, id, finish state and list of finished results come from the intent;
 * initSuccessView fills the two conclusion and score rows and labels each entry button either
 * enter or recheck depending on which inspections are finished. A click records the chosen side in
 * isWlan, then openNextAct works out from the button label whether this is a recheck and with
 * which earlier answers, opens the questionnaire with them or the prompt screen for a first
 * inspection, and closes this screen.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.InspectionGetEntity;
import com.huawei.acceptance.moduleplanner.bean.InspectionPostAnswerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * 项目复检选择界面
 */
public class InspectionOptionsActivity extends BaseActivity {
    private TitleBar titleBar;
    /**
     * Which side was last clicked; set in onClick before openNextAct and read by getReCheckData.
     */
    private boolean isWlan;
    private List<InspectionGetEntity> finishDataList = new ArrayList<InspectionGetEntity>(16);
    private String projectName;
    private String finishType;
    private String projectId;
    private TextView wlanEnterButton;
    private TextView switchEnterButton;
    private TextView wlanConclusionText;
    private TextView wlanScoreText;
    private TextView switchConclusionText;
    private TextView switchScoreText;
    /**
     * Written by getReCheckData and read right after it by openNextAct, so the two must be called
     * in that order.
     */
    private boolean isRecheck;

    private Context context;

    /**
     * 判断是否有复检
     *
     * @return 复检数据
     */
    private List<InspectionPostAnswerBean> getReCheckData() {
        // Stays empty when there is nothing to recheck, and also when the label says recheck but
        // no finished entry matches.
        List<InspectionPostAnswerBean> reCheckList = new ArrayList<InspectionPostAnswerBean>(16);

        // 如果无线，交换机都完成，并获取他们的结果
        if (isWlan) {
            // A recheck is recognised by the button text equalling the recheck string set in
            // initSuccessView, so those two strings must stay the same.
            if (ResourceUtil.getString(R.string.survey_recheck_txt, context)
                    .equals(wlanEnterButton.getText().toString())) {
                isRecheck = true;
                // With two or more entries the last one flagged as WLAN wins; a single entry is
                // taken as the WLAN result without checking its flag.
                if (finishDataList != null && finishDataList.size() >= 2) {
                    for (InspectionGetEntity entity : finishDataList) {
                        if (entity.isWlanValue()) {
                            reCheckList = entity.getItems();
                        }
                    }
                } else if (finishDataList != null && !finishDataList.isEmpty()) {
                    reCheckList = finishDataList.get(0).getItems();
                }
            } else {
                isRecheck = false;
            }
        } else {
            // Here isRecheck is set to true only when there is at least one entry; with a null or
            // empty list it keeps its earlier value.
            if (ResourceUtil.getString(R.string.survey_recheck_txt, context)
                    .equals(switchEnterButton.getText().toString())) {
                if (finishDataList != null && !finishDataList.isEmpty()) {
                    isRecheck = true;
                    // The first entry is a default; with two or more entries it is replaced by the
                    // last one not flagged as WLAN.
                    reCheckList = finishDataList.get(0).getItems();

                    if (finishDataList.size() >= 2) {
                        for (InspectionGetEntity entity : finishDataList) {
                            if (!entity.isWlanValue()) {
                                reCheckList = entity.getItems();
                            }
                        }
                    }
                }
            } else {
                isRecheck = false;
            }
        }

        return reCheckList;
    }

    private void getIntentData() {
        projectName = getIntent().getStringExtra("projectName");
        projectId = getIntent().getStringExtra("projectID");
        finishType = getIntent().getStringExtra("finishType");
        // Replaces the initial empty list; the extra must be a serializable list of
        // InspectionGetEntity and is null when absent, which the later checks allow for.
        finishDataList = (List<InspectionGetEntity>) getIntent().getSerializableExtra("finishDataList");
    }

    /**
     * finishType selects the layout: "N/A" means none finished, "wlanFinish" or "switchFinish"
     * means one finished with its result as the first list entry, and any other value means both
     * are finished.
     */
    private void initSuccessView() {
        // 画面显示判断，1，没有一个完成，2.一个完成，3，都完成
        if ("N/A".equals(finishType)) {
            // 1
            wlanEnterButton.setText(ResourceUtil.getString(R.string.inspection_enter_text, context));
            switchEnterButton.setText(ResourceUtil.getString(R.string.inspection_enter_text, context));
            wlanConclusionText.setText("-");
            wlanScoreText.setText("-");
            switchConclusionText.setText("-");
            switchScoreText.setText("-");
        } else if ("wlanFinish".equals(finishType)) {
            // 2
            if (finishDataList != null && !finishDataList.isEmpty()) {
                wlanEnterButton.setText(ResourceUtil.getString(R.string.survey_recheck_txt, context));
                wlanConclusionText.setText(finishDataList.get(0).getConclusion());
                wlanScoreText.setText("" + finishDataList.get(0).getScore());
                switchEnterButton.setText(ResourceUtil.getString(R.string.inspection_enter_text, context));
                switchConclusionText.setText("-");
                switchScoreText.setText("-");
            }
        } else if ("switchFinish".equals(finishType)) {
            // 2
            if (finishDataList != null && !finishDataList.isEmpty()) {
                wlanEnterButton.setText(ResourceUtil.getString(R.string.inspection_enter_text, context));
                wlanConclusionText.setText("-");
                wlanScoreText.setText("-");
                switchEnterButton.setText(ResourceUtil.getString(R.string.survey_recheck_txt, context));
                switchConclusionText.setText(finishDataList.get(0).getConclusion());
                switchScoreText.setText("" + finishDataList.get(0).getScore());
            }

        } else {
            // 3
            wlanEnterButton.setText(ResourceUtil.getString(R.string.survey_recheck_txt, context));
            switchEnterButton.setText(ResourceUtil.getString(R.string.survey_recheck_txt, context));
            // Both results are shown only with exactly two entries; the first entry's WLAN flag
            // decides the rows, e.g. for [switch, wlan] entry 1 fills the WLAN row and entry 0 the
            // switch row.
            if (finishDataList != null && finishDataList.size() == 2) {
                if (finishDataList.get(0).isWlanValue()) {
                    wlanConclusionText.setText(finishDataList.get(0).getConclusion());
                    wlanScoreText.setText("" + finishDataList.get(0).getScore());
                    switchConclusionText.setText(finishDataList.get(1).getConclusion());
                    switchScoreText.setText("" + finishDataList.get(1).getScore());
                } else {
                    wlanConclusionText.setText(finishDataList.get(1).getConclusion());
                    wlanScoreText.setText("" + finishDataList.get(1).getScore());
                    switchConclusionText.setText(finishDataList.get(0).getConclusion());
                    switchScoreText.setText("" + finishDataList.get(0).getScore());
                }
            }
        }
    }

    private void setListener() {
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The activity itself is the listener, so clicks reach onClick below.
        wlanEnterButton.setOnClickListener(this);
        switchEnterButton.setOnClickListener(this);
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.inspection_title);
        titleBar.setTitle(projectName);
        wlanEnterButton = (TextView) findViewById(R.id.wlan_enter_btn);
        switchEnterButton = (TextView) findViewById(R.id.switch_enter_btn);
        wlanConclusionText = (TextView) findViewById(R.id.wlan_check_conclusion);
        wlanScoreText = (TextView) findViewById(R.id.wlan_check_point);
        switchConclusionText = (TextView) findViewById(R.id.switch_check_conclusion);
        switchScoreText = (TextView) findViewById(R.id.switch_check_point);
        // Runs after the views are found and after getIntentData, since it reads finishType and
        // finishDataList.
        initSuccessView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.wlan_enter_btn) {
            isWlan = true;
            openNextAct();
        } else if (id == R.id.switch_enter_btn) {
            isWlan = false;
            openNextAct();
        }
    }

    private void openNextAct() {
        Intent intent;
        List<InspectionPostAnswerBean> reCheckList = getReCheckData();
        // A recheck goes straight to the questionnaire with the earlier answers; a first
        // inspection shows the prompt screen, which opens the questionnaire itself.
        if (isRecheck) {
            intent = new Intent(this, InspectionQuestionnaireActivity.class);
            // Cast so the list can travel as an extra; its concrete list type must be
            // serializable.
            intent.putExtra("reCheckList", (Serializable) reCheckList);
            intent.putExtra("isCheckDetail", isRecheck);
        } else {
            intent = new Intent(this, InspectionPromptActivity.class);
        }
        intent.putExtra("isWlan", isWlan);
        intent.putExtra("projectID", projectId);
        intent.putExtra("projectName", projectName);
        startActivity(intent);
        // Finishing removes this chooser from the back stack once the next screen starts.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_option);
        context = this;
        // Intent data is read before initView because the title and the result rows depend on it.
        getIntentData();
        initView();
        setListener();
    }
}

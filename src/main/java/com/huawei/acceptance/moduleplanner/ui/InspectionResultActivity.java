/*
 * Shows the outcome of a WLAN or switch inspection: total score, pass or fail, conclusion, passed
 * and not involved counts, and failures per class A, B and C, all taken from the result entity in
 * the intent. Back is hidden in the title bar, so the screen is left through its two buttons:
 * recheck reopens the questionnaire with the result's items, and finish opens the project list
 * with status 3 and the stored token.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.InspectionResponseEntity;

import java.io.Serializable;

import unnamed.AppSettings;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * 巡检结果界面
 */
public class InspectionResultActivity extends BaseActivity {
    private TitleBar titleBar;

    private TextView scoreText;
    private TextView resultTitleText;
    private TextView passText;

    private TextView resultScoreText;
    private TextView resultConclusionText;
    private TextView passTotalText;
    private TextView notInvolvedText;
    private TextView noPassText;
    private TextView recheckButton;
    private TextView finishButton;

    private boolean isWlan;
    // 结果值
    private InspectionResponseEntity resultEntity;
    private String projectId;
    private String projectName;

    private Context context;

    private void showResult() {
        titleBar.setTitle(ResourceUtil.getString(R.string.inspection_total_title, context));

        // 隐藏返回键
        titleBar.hideBack();

        if (isWlan) {
            resultTitleText.setText(ResourceUtil.getString(R.string.wlan_inspection_title, context));
        } else {

            resultTitleText.setText(ResourceUtil.getString(R.string.switch_inspection_title, context));
        }

        if (resultEntity == null) {
            return;
        }
        // 总分值
        int score = resultEntity.getScore();
        // Left padding by spaces: two-digit scores get one space and zero gets three, e.g. 85
        // becomes " 85" and 0 becomes "   0"; other values such as 7 or 100 are unpadded.
        String scoreStr = score + "";
        if (score >= 10 && score < 100) {
            scoreStr = " " + score;
        } else if (score == 0) {
            scoreStr = "   " + score;
        }

        scoreText.setText(scoreStr);

        if (resultEntity != null) {
            String conclusion = resultEntity.getConclusion();

            // Pass only when the conclusion equals the localized qualified string exactly; any
            // other text, including null, shows Fail.
            if (ResourceUtil.getString(R.string.qualified_txt, context).equals(conclusion)) {
                passText.setText("Pass");
            } else {
                passText.setText("Fail");
            }

            resultScoreText.setText(resultEntity.getScore() + "");
            resultConclusionText.setText(conclusion);
            passTotalText.setText(resultEntity.getTotalPassed() + "");
            notInvolvedText.setText(resultEntity.getNotInvolved() + "");

            // Example with counts 1, 0 and 2: A<class>(1) B<class>(0) C<class>(2), where <class>
            // is the localized class word.
            String noPassStr = "A" + ResourceUtil.getString(R.string.survey_class_txt, context)
                    + "(" + resultEntity.getaNotPassed() + ") "
                    + "B" + ResourceUtil.getString(R.string.survey_class_txt, context)
                    + "(" + resultEntity.getbNotPassed() + ") C"
                    + ResourceUtil.getString(R.string.survey_class_txt, context)
                    + "(" + resultEntity.getcNotPassed() + ")";
            noPassText.setText(noPassStr);

            // Listeners are attached only when a result exists, so with no result both buttons do
            // nothing.
            recheckButton.setOnClickListener(this);
            finishButton.setOnClickListener(this);
        }
    }

    private void getIntentData() {
        // Without an intent the fields keep their defaults: isWlan false and the rest null.
        if (getIntent() != null) {
            SafeCommonIntent intent = new SafeCommonIntent(getIntent());
            isWlan = intent.getBooleanExtra("isWlan", true);
            resultEntity = (InspectionResponseEntity) intent.getSerializableExtra("resultBean");
            projectId = intent.getStringExtra("projectID");
            projectName = intent.getStringExtra("projectName");
        }
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.inspection_result_total_title);
        resultTitleText = (TextView) findViewById(R.id.survey_result_title);
        scoreText = (TextView) findViewById(R.id.survey_result_score);
        passText = (TextView) findViewById(R.id.survey_result_pass);

        resultScoreText = (TextView) findViewById(R.id.result_show_score);
        resultConclusionText = (TextView) findViewById(R.id.result_show_result);
        passTotalText = (TextView) findViewById(R.id.result_pass_total);
        notInvolvedText = (TextView) findViewById(R.id.result_not_involved);
        noPassText = (TextView) findViewById(R.id.result_no_pass);

        recheckButton = (TextView) findViewById(R.id.recheck_btn);
        finishButton = (TextView) findViewById(R.id.result_finish_btn);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.recheck_btn) {
            if (resultEntity == null) {
                return;
            }
            Intent intent = new Intent(this, InspectionQuestionnaireActivity.class);
            intent.putExtra("isWlan", isWlan);
            intent.putExtra("isCheckDetail", true);
            // Cast so the items list travels as a serializable extra; this screen stays open under
            // the questionnaire.
            intent.putExtra("reCheckList", (Serializable) resultEntity.getItems());
            intent.putExtra("projectID", projectId);
            intent.putExtra("projectName", projectName);
            startActivity(intent);
        } else if (id == R.id.result_finish_btn) {
            Intent intent = new Intent(this, WlanProjectActivity.class);
            // The project list gets status 3 and, only when a non-empty token is stored, that
            // token under userName.
            intent.putExtra("status", 3);
            String token = AppSettings.getInstance().getToken();
            if (!NetworkStrings.isNullOrEmpty(token)) {
                intent.putExtra("userName", token);
            }
            startActivity(intent);
            // Unlike recheck, finish closes this screen.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_result);
        context = this;
        // Order matters: extras, then views, then showResult, which needs both.
        getIntentData();
        initView();
        showResult();
    }
}

/*
 * Runs a step-by-step inspection questionnaire of up to 34 WLAN items or 30 switch items, showing
 * one item per screen, and sends the answers through the planner presenter. onCreate reads the
 * launch extras and builds each item's text from string resources into static lists that line up
 * by position. It turns those lists into InspectionSurveyBean objects held in mAllData, finds the
 * views and shows the first item. The previous and next buttons store the checked box and the
 * typed note into the current bean before moving, and a next press on the last item posts every
 * answer. Presenter callbacks open the result or options screen and finish this one, and onPause
 * empties the static lists.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.InspectionEntity;
import com.huawei.acceptance.moduleplanner.bean.InspectionGetEntity;
import com.huawei.acceptance.moduleplanner.bean.InspectionPostAnswerBean;
import com.huawei.acceptance.moduleplanner.bean.InspectionResponseEntity;
import com.huawei.acceptance.moduleplanner.bean.InspectionSurveyBean;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialog2;
import unnamed.PlannerPresenter;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * The pre and next buttons are wired to this activity in bindListeners, so their clicks arrive in
 * onClick, which first hands the view to BaseActivity.
 */
public class InspectionQuestionnaireActivity extends BaseActivity {
    /**
     * Entry i is the code of WLAN item i + 1, read by position, so this array must keep the same
     * length (34) as every WLAN_* list.
     */
    private static final String[] ARRAY_WLAN_STR_TYPE =
        {"105A01B", "105A02B", "105A03B", "105A04B", "105A05C", "105A06B", "105A07B", "105A08B", "105A09B", "105A10C",
            "105A11C", "105A12C", "105A13C", "105A14B", "105A15B", "105A16B", "105A17C", "105A18C", "105A19B",
            "105A20B", "105A21B", "105A22B", "105A23B", "105A24C", "105A25C", "105A26C", "105A27B", "105A28C",
            "105A29C", "105A30A", "105A31C", "105A32A", "105A33C", "105A34A"};
    /**
     * Entry i is the code of switch item i + 1, read by position, so this array must keep the same
     * length (30) as every SWITCH_* list.
     */
    private static final String[] ARRAY_SWITCH_STR_TYPE =
        {"101A01B", "101A02B", "101A03C", "101A04C", "101A05B", "101A06C", "101A07B", "101A08B", "101A09B", "101A10C",
            "101A11B", "101A12B", "101A13C", "101A14C", "101A15C", "101A16C", "101A17B", "101A18B", "101A19C",
            "101A20C", "101A21C", "101A22B", "101A23C", "101A24C", "101A25C", "101A26A", "101A27A", "101A28C",
            "101A29C", "101A30B"};
    /**
     * The loaders pair these letters with IMPORTANCE_FROM in reverse: A gets IMPORTANCE_FROM[2] =
     * 30, B gets [1] = 10 and C gets [0] = 5, so a B item shows as "B(10)".
     */
    private static final String[] IMPORTANCE_SRT = {"A", "B", "C"};
    private static final int[] IMPORTANCE_FROM = {5, 10, 30};
    /**
     * These static lists are indexed by 0-based item position and shared by every instance of the
     * activity. The load methods fill them by appending and onPause empties them, so a load that
     * follows a clear yields exactly 34 WLAN entries or 30 switch entries per list.
     */
    private static final List<String> WLAN_METHOD = new ArrayList<>(16);
    private static final List<String> WLAN_TYPE_STR = new ArrayList<>(16);
    private static final List<String> WLAN_IMPORTANCE = new ArrayList<>(16);
    private static final List<String> WLAN_DESCRIPTION = new ArrayList<>(16);
    private static final List<Integer> WLAN_IMPORTANCE_PT = new ArrayList<>(16);
    private static final List<String> SWITCH_TYPE_STR = new ArrayList<>(16);
    private static final List<String> SWITCH_DESCRIPTION = new ArrayList<>(16);
    private static final List<String> SWITCH_IMPORTANCE = new ArrayList<>(16);
    private static final List<String> SWITCH_METHOD = new ArrayList<>(16);
    private static final List<Integer> SWITCH_IMPORTANCE_PT = new ArrayList<>(16);
    /**
     * Beans of a fresh survey; the same objects are also added to mAllData. setupTitleAndSurvey
     * reads the first entry from here when the screen is not in check-detail mode.
     */
    private static final List<InspectionSurveyBean> ALL_BEAN = new ArrayList<>(16);
    /**
     * Created in initView on the thread running onCreate. It runs the dialog show and dismiss
     * posts, and onDestroy clears whatever is still pending.
     */
    private Handler mHandler;
    private Context mContext;
    private PlannerPresenter mPresenter;
    private TitleBar mTitleBar;
    private TextView mSurveyTitle;
    private TextView mSurveyIndex;
    private TextView mTotalSize;
    private TextView mSurveyType;
    private TextView mSurveyCode;
    private TextView mImportancePoint;
    private TextView mCheckMethod;
    private TextView mSurveyItem;
    private CheckBox mCheckResult1;
    private CheckBox mCheckResult2;
    private CheckBox mCheckResult3;
    private EditText mDescription;
    private TextView mPreBtn;
    private TextView mNextBtn;
    /**
     * The 0-based position in mAllData of the item on screen; onClick keeps it between 0 and
     * mAllData.size() - 1.
     */
    private int mCurrentIndex = 0;
    /**
     * True selects the 34-item WLAN survey and false the 30-item switch survey.
     */
    private boolean mWlan;
    /**
     * When true, the items are rebuilt from answers passed in the intent instead of being created
     * blank.
     */
    private boolean mCheckDetail;
    /**
     * The items being answered. onClick changes these beans in place, and postAnswers reads them
     * in order.
     */
    private List<InspectionSurveyBean> mAllData = new ArrayList<>(16);
    private LoadingDialog2 mLoadingDialog = null;
    private String mProjectID;
    private String mProjectName;
    private ConfirmDialog interruptDialog;

    /**
     * Answers passed under "reCheckList"; they are read only in check-detail mode.
     */
    private List<InspectionPostAnswerBean> mReCheckList = new ArrayList<>(16);

    /**
     * Position k holds the box for answer value k (0 to 2), which matches toResultIndex and
     * checkResult.
     */
    private CheckBox[] mResultList = new CheckBox[3];

    /**
     * Loads the switch survey data.
     */
    private void loadAllList() {
        // Each loader appends one entry per switch item, so the four switch lists line up by
        // position.
        loadSwitchType();
        loadSwitchImport();
        loadSwitchDiscription();
        loadSwitchMethod();
    }

    private void loadWlanData() {
        // Each loader appends one entry per WLAN item, so the four WLAN lists line up by position.
        loadWlanType();
        loadWlanImport();
        loadWlanDiscription();
        loadWlanMethod();
    }

    private void loadSwitchMethod() {
        // i runs over item numbers 1 to 30. Items 1 to 21 get the switch method text and items 22
        // to 30 reuse the WLAN method6 text, so list index 21 (item 22) holds method6.
        for (int i = 1; i < 31; i++) {
            if (i < 22) {
                SWITCH_METHOD.add(ResourceUtil.getString(R.string.switch_check_method, mContext));
            } else {
                SWITCH_METHOD.add(ResourceUtil.getString(R.string.wlan_check_method6, mContext));
            }
        }
    }

    private void loadWlanMethod() {
        // i is the 0-based index: 0-1 get method1, 6-7 method3, 18, 20 and 21 method4, 19 method5,
        // and 26-33 method6. Every other index gets method2, for 34 entries in all.
        for (int i = 0; i < 34; i++) {
            if (i < 2) {
                WLAN_METHOD.add(ResourceUtil.getString(R.string.wlan_check_method1, mContext));
            } else if (i == 6 || i == 7) {
                WLAN_METHOD.add(ResourceUtil.getString(R.string.wlan_check_method3, mContext));
            } else if (i == 18 || i == 20 || i == 21) {
                WLAN_METHOD.add(ResourceUtil.getString(R.string.wlan_check_method4, mContext));
            } else if (i == 19) {
                WLAN_METHOD.add(ResourceUtil.getString(R.string.wlan_check_method5, mContext));
            } else if (i >= 26) {
                WLAN_METHOD.add(ResourceUtil.getString(R.string.wlan_check_method6, mContext));
            } else {
                WLAN_METHOD.add(ResourceUtil.getString(R.string.wlan_check_method2, mContext));
            }
        }
    }

    private void loadSwitchDiscription() {
        // Entry k is the check item text of switch item k + 1. Items 22-24 and 27-29 take WLAN
        // strings, with item 27 using wlan_check_item32 and item 28 using wlan_check_item31, so
        // the order of these calls fixes which text each item shows.
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item1, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item2, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item3, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item4, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item5, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item6, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item7, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item8, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item9, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item10, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item11, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item12, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item13, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item14, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item15, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item16, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item17, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item18, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item19, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item20, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item21, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item27, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item28, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item29, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item22, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item23, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item32, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item31, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item33, mContext));
        SWITCH_DESCRIPTION.add(ResourceUtil.getString(R.string.switch_check_item24, mContext));
    }

    private void loadWlanDiscription() {
        // One entry per WLAN item in item order, 34 in all; entry k describes item k + 1.
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item1, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item2, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item3, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item4, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item5, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item6, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item7, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item8, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item9, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item10, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item11, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item12, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item13, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item14, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item15, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item16, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item17, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item18, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item19, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item20, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item21, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item22, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item23, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item24, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item25, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item26, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item27, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item28, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item29, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item30, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item31, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item32, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item33, mContext));
        WLAN_DESCRIPTION.add(ResourceUtil.getString(R.string.wlan_check_item34, mContext));
    }

    private void loadWlanImport() {
        // i is the 1-based item number. Items 30, 32 and 34 are A with 30 points. C with 5 points
        // goes to 5, 10-13, 17, 18, 24-26, 28, 29, 31 and 33, and B with 10 points to 1-4, 6-9,
        // 14-16, 19-23 and 27. For example, i = 10 passes i > 9, i < 14, i < 19 and i != 27, so it
        // is C.
        for (int i = 1; i < 35; i++) {
            if (i == 30 || i == 32 || i == 34) {
                WLAN_IMPORTANCE.add(IMPORTANCE_SRT[0]);
                WLAN_IMPORTANCE_PT.add(IMPORTANCE_FROM[2]);
            } else if (i > 4 && (i < 6 || i > 9) && (i < 14 || i > 16) && (i < 19 || i > 23) && i != 27) {
                WLAN_IMPORTANCE.add(IMPORTANCE_SRT[2]);
                WLAN_IMPORTANCE_PT.add(IMPORTANCE_FROM[0]);
            } else {
                WLAN_IMPORTANCE.add(IMPORTANCE_SRT[1]);
                WLAN_IMPORTANCE_PT.add(IMPORTANCE_FROM[1]);
            }
        }
    }

    private void loadSwitchImport() {
        // i is the 1-based item number. Items 26 and 27 are A with 30 points; 1, 2, 5, 7-9, 11,
        // 12, 17, 18, 22 and 30 are B with 10 points; every other item is C with 5 points.
        for (int i = 1; i < 31; i++) {
            if (i == 26 || i == 27) {
                SWITCH_IMPORTANCE.add(IMPORTANCE_SRT[0]);
                SWITCH_IMPORTANCE_PT.add(IMPORTANCE_FROM[2]);
            } else if (i < 3 || i == 5 || (i > 6 && i < 10) || i == 11 || i == 12 || i == 17 || i == 18 || i == 22
                || i == 30) {
                SWITCH_IMPORTANCE.add(IMPORTANCE_SRT[1]);
                SWITCH_IMPORTANCE_PT.add(IMPORTANCE_FROM[1]);
            } else {
                SWITCH_IMPORTANCE.add(IMPORTANCE_SRT[2]);
                SWITCH_IMPORTANCE_PT.add(IMPORTANCE_FROM[0]);
            }
        }
    }

    private void loadWlanType() {
        // The 0-based index picks the label: 0-2 get type1, 3-12 type2, 13-22 type3, 23-25 type4
        // and 26-33 type5.
        for (int i = 0; i < 34; i++) {
            if (i < 3) {
                WLAN_TYPE_STR.add(ResourceUtil.getString(R.string.wlan_inspection_type1, mContext));
            } else if (i < 13) {
                WLAN_TYPE_STR.add(ResourceUtil.getString(R.string.wlan_inspection_type2, mContext));
            } else if (i < 23) {
                WLAN_TYPE_STR.add(ResourceUtil.getString(R.string.wlan_inspection_type3, mContext));
            } else if (i < 26) {
                WLAN_TYPE_STR.add(ResourceUtil.getString(R.string.wlan_inspection_type4, mContext));
            } else {
                WLAN_TYPE_STR.add(ResourceUtil.getString(R.string.wlan_inspection_type5, mContext));
            }
        }
    }

    private void loadSwitchType() {
        // The 1-based item number picks the label: 1-3 get type1, 4-10 type2, 11-14 type3, 15-17
        // type4 and 18-21 type5, while 22-30 reuse the WLAN type5 label.
        for (int i = 1; i < 31; i++) {
            if (i < 4) {
                SWITCH_TYPE_STR.add(ResourceUtil.getString(R.string.switch_inspection_type1, mContext));
            } else if (i < 11) {
                SWITCH_TYPE_STR.add(ResourceUtil.getString(R.string.switch_inspection_type2, mContext));
            } else if (i < 15) {
                SWITCH_TYPE_STR.add(ResourceUtil.getString(R.string.switch_inspection_type3, mContext));
            } else if (i < 18) {
                SWITCH_TYPE_STR.add(ResourceUtil.getString(R.string.switch_inspection_type4, mContext));
            } else if (i < 22) {
                SWITCH_TYPE_STR.add(ResourceUtil.getString(R.string.switch_inspection_type5, mContext));
            } else {
                SWITCH_TYPE_STR.add(ResourceUtil.getString(R.string.wlan_inspection_type5, mContext));
            }
        }
    }

    /**
     * Checks the box for the given result, or clears all boxes for any other value.
     *
     * @param result result index
     */
    private void checkResult(int result) {
        // Only one box is set here. The other two are cleared by the onExclusiveChecked listener
        // once that box changes to checked. Value 3 is what toResultIndex gives for no checked
        // box, so an unanswered item shows all boxes clear.
        switch (result) {
            case 0:
                mCheckResult1.setChecked(true);
                break;
            case 1:
                mCheckResult2.setChecked(true);
                break;
            case 2:
                mCheckResult3.setChecked(true);
                break;
            case 3:
            default:
                uncheckAll();
        }
    }

    /**
     * 整个头部已经下方显示内容
     *
     * @param bean survey item to show
     */
    private void showSurvey(InspectionSurveyBean bean) {
        // Every view is refilled from the bean, which replaces the previous item's note and
        // choice. The index shown is 1-based, and the total is the size of mAllData.
        mSurveyIndex.setText(bean.getIndex() + "");
        mTotalSize.setText("/" + mAllData.size());
        mSurveyType.setText("(" + bean.getType() + ")");
        mSurveyCode.setText(bean.getCoding());
        // Shows the importance letter with its score, such as "C(5)".
        mImportancePoint.setText(bean.getImportance() + "(" + bean.getScore() + ")");
        mCheckMethod.setText(bean.getCheckMethod());
        mSurveyItem.setText(bean.getCheckItem());
        mDescription.setText(bean.getDescription());
        checkResult(bean.getCheckResult());
    }

    private void setupTitleAndSurvey() {
        mTitleBar.setTitle(ResourceUtil.getString(R.string.inspection_total_title, mContext));
        if (mWlan) {
            mSurveyTitle.setText(ResourceUtil.getString(R.string.wlan_inspection_title, mContext));
        } else {
            mSurveyTitle.setText(ResourceUtil.getString(R.string.switch_inspection_title, mContext));
        }
        // Ends the screen at once when there is nothing to show, such as check-detail mode
        // launched with a missing or empty reCheckList and no fresh beans.
        if (mAllData.isEmpty() && ALL_BEAN.isEmpty()) {
            finish();
            return;
        }
        // In a fresh survey both lists start with the same bean, so either source shows the same
        // first item. Check-detail beans are never put in ALL_BEAN, so that mode must read
        // mAllData.
        List<InspectionSurveyBean> mSource = mCheckDetail ? mAllData : ALL_BEAN;

        InspectionSurveyBean bean = mSource.get(0);
        showSurvey(bean);

    }

    private void showProgressDialog() {
        // Posting lets this be called from any thread. The check skips showing once finishing has
        // begun or when the dialog is already on screen.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (!isFinishing() && mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    private void initView() {
        // The presenter is created without callbacks; submitSurvey and fetchFinishData attach them
        // later.
        mPresenter = new PlannerPresenter(mContext, null);
        mLoadingDialog = new LoadingDialog2(this, "", R.style.dialog);
        mLoadingDialog.setCancelable(true);
        // A Handler built this way uses the looper of the calling thread, here the main thread
        // running onCreate.
        mHandler = new Handler();
        mTitleBar = (TitleBar) findViewById(R.id.questionnaire_title);
        mTitleBar.hideBack();
        mSurveyTitle = (TextView) findViewById(R.id.survey_title);
        mSurveyIndex = (TextView) findViewById(R.id.survey_index);
        mTotalSize = (TextView) findViewById(R.id.survey_total_size);
        mSurveyType = (TextView) findViewById(R.id.survey_type);
        mSurveyCode = (TextView) findViewById(R.id.survey_code);
        mImportancePoint = (TextView) findViewById(R.id.importance_point);
        mCheckMethod = (TextView) findViewById(R.id.check_method);
        mSurveyItem = (TextView) findViewById(R.id.survey_item);
        mCheckResult1 = (CheckBox) findViewById(R.id.check_result_1);
        mCheckResult2 = (CheckBox) findViewById(R.id.check_result_2);
        mCheckResult3 = (CheckBox) findViewById(R.id.check_result_3);
        mDescription = (EditText) findViewById(R.id.survey_description);
        mPreBtn = (TextView) findViewById(R.id.survey_pre_btn);
        mNextBtn = (TextView) findViewById(R.id.survey_next_btn);
        // The array must be filled before setupTitleAndSurvey, whose showSurvey can call
        // uncheckAll over it, and before bindListeners attaches listeners to it.
        mResultList[0] = mCheckResult1;
        mResultList[1] = mCheckResult2;
        mResultList[2] = mCheckResult3;
    }

    private void onExclusiveChecked(CompoundButton buttonView, boolean isChecked) {
        // Reacts only when a box becomes checked: each box stays checked only when its label
        // equals the clicked box's label, so the three boxes need distinct labels. The unchecks
        // this causes come back here with isChecked false and do nothing.
        if (isChecked) {
            for (CheckBox checkResult : mResultList) {

                checkResult.setChecked(checkResult.getText().toString().equals(buttonView.getText().toString()));
            }
        }
    }

    private void uncheckAll() {
        for (int i = 0; i < mResultList.length; i++) {
            mResultList[i].setChecked(false);
        }
    }

    private int getCheckedResultId() {
        // Returns the view id of the checked box, or 0 when none is checked; if several are
        // checked, the last in array order wins.
        int resultId = 0;
        for (int i = 0; i < mResultList.length; i++) {
            if (mResultList[i].isChecked()) {
                resultId = mResultList[i].getId();
            }
        }

        return resultId;
    }


    private int toResultIndex(int id) {
        // Maps a box id to the stored answer: box 1 gives 0, box 2 gives 1, box 3 gives 2, and any
        // other id, including the 0 from getCheckedResultId, gives 3 for no answer.
        return id == R.id.check_result_1 ? 0 : id == R.id.check_result_2 ? 1 : id == R.id.check_result_3 ? 2 : 3;
    }

    private void readIntent() {
        SafeIntent intent = new SafeIntent(getIntent());
        // A launch without "isWlan" runs the WLAN survey.
        mWlan = intent.getBooleanExtra("isWlan", true);
        mCheckDetail = intent.getBooleanExtra("isCheckDetail", false);
        mProjectID = intent.getStringExtra("projectID");
        mProjectName = intent.getStringExtra("projectName");
        if (mCheckDetail) {
            List<InspectionSurveyBean> list = new ArrayList<>(16);
            // Each passed answer becomes a bean holding only its result and description, and
            // prepareSurveys fills the other fields by position. The list must therefore have no
            // more entries than the chosen survey (34 or 30). A missing or empty list leaves
            // mAllData empty.
            mReCheckList = (List<InspectionPostAnswerBean>) intent.getSerializableExtra("reCheckList");
            if (mReCheckList != null && !mReCheckList.isEmpty()) {
                for (int i = 0; i < mReCheckList.size(); i++) {
                    InspectionSurveyBean bean = new InspectionSurveyBean();
                    bean.setCheckResult(mReCheckList.get(i).getResult());
                    bean.setDescription(mReCheckList.get(i).getDescription());
                    list.add(bean);
                }
                mAllData.addAll(list);
            }
        }

    }

    private void prepareSurveys() {
        // Both sets of lists are loaded whatever mWlan is. This step must follow readIntent, which
        // sets mWlan and mCheckDetail and, in check-detail mode, creates the beans completed here.
        loadWlanData();
        loadAllList();
        int total = mWlan ? 34 : 30;
        if (mCheckDetail) {
            // Check-detail mode completes the passed beans by position, so bean i gets the code,
            // type, importance, text, method and score of item i + 1.
            for (int i = 0; i < mAllData.size(); i++) {
                InspectionSurveyBean bean = mAllData.get(i);
                bean.setIndex(i + 1);
                bean.setCoding(mWlan ? ARRAY_WLAN_STR_TYPE[i] : ARRAY_SWITCH_STR_TYPE[i]);
                bean.setType(mWlan ? WLAN_TYPE_STR.get(i) : SWITCH_TYPE_STR.get(i));
                bean.setImportance(mWlan ? WLAN_IMPORTANCE.get(i) : SWITCH_IMPORTANCE.get(i));
                bean.setCheckItem(mWlan ? WLAN_DESCRIPTION.get(i) : SWITCH_DESCRIPTION.get(i));
                bean.setCheckMethod(mWlan ? WLAN_METHOD.get(i) : SWITCH_METHOD.get(i));
                bean.setScore(mWlan ? WLAN_IMPORTANCE_PT.get(i) : SWITCH_IMPORTANCE_PT.get(i));
            }
        } else {
            // A fresh survey creates one blank bean per item; its result stays at the bean's
            // default until the user answers.
            for (int i = 0; i < total; i++) {
                InspectionSurveyBean bean = new InspectionSurveyBean();
                bean.setIndex(i + 1);
                if (mWlan) {
                    bean.setCoding(ARRAY_WLAN_STR_TYPE[i]);
                    bean.setType(WLAN_TYPE_STR.get(i));
                    bean.setImportance(WLAN_IMPORTANCE.get(i));
                    bean.setCheckItem(WLAN_DESCRIPTION.get(i));
                    bean.setCheckMethod(WLAN_METHOD.get(i));
                    bean.setScore(WLAN_IMPORTANCE_PT.get(i));
                } else {
                    bean.setCoding(ARRAY_SWITCH_STR_TYPE[i]);
                    bean.setType(SWITCH_TYPE_STR.get(i));
                    bean.setImportance(SWITCH_IMPORTANCE.get(i));
                    bean.setCheckItem(SWITCH_DESCRIPTION.get(i));
                    bean.setCheckMethod(SWITCH_METHOD.get(i));
                    bean.setScore(SWITCH_IMPORTANCE_PT.get(i));
                }
                // The same bean object goes into both lists, so answers written through mAllData
                // are visible through ALL_BEAN.
                ALL_BEAN.add(bean);
                mAllData.add(bean);
            }
        }


    }

    private void dismissProgressDialog() {
        // The zero delay queues the dismiss behind any show posted earlier, so the two take effect
        // in the order they were called.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        }, 0);
    }

    private void fetchFinishData() {
        // Registers the callback the presenter uses to deliver the project's inspection list.
        mPresenter.setInspectionListView(new PlannerPresenter.InspectionListView() {
            @Override
            public void onStart2() {
                showProgressDialog();
            }

            @Override
            public void onListLoaded(List<InspectionGetEntity> list) {
                dismissProgressDialog();
                // finishType comes from the list size: 0 gives "N/A", 1 gives "wlanFinish" or
                // "switchFinish" from that entry's isWlanValue, and 2 or more give "BOTH".
                final int size = list.size();
                final Intent intent = new Intent(InspectionQuestionnaireActivity.this, InspectionOptionsActivity.class);
                intent.putExtra("finishType",
                    size == 0 ? "N/A" : size == 1 ? list.get(0).isWlanValue() ? "wlanFinish" : "switchFinish" : "BOTH");
                intent.putExtra("finishDataList", (Serializable) list);
                intent.putExtra("projectName", mProjectName);
                intent.putExtra("projectID", mProjectID);
                startActivity(intent);
                // This screen is closed, so going back from the options screen does not return to
                // the questionnaire.
                finish();
            }

            @Override
            public void onFailed() {
                dismissProgressDialog();
                // On failure the user stays on this screen with a short message.
                Toast.makeText(mContext, ResourceUtil.getString(R.string.inspction_get_error, mContext),
                    Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindListeners() {
        mTitleBar.setRightText(ResourceUtil.getString(R.string.survey_interrupt_txt, mContext),
            new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming only asks the presenter to load the inspection list for this project;
                // the options screen opens from the list callback.
                interruptDialog = new ConfirmDialog(mContext, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        mPresenter.loadInspection(mProjectID);
                    }
                });
                interruptDialog.setMessage(ResourceUtil.getString(R.string.interrupt_inspection_txt, mContext))
                    .showDialog();

            }
        });

        // The listeners are attached after the first item is shown, so that first checkResult call
        // triggers no exclusivity pass.
        for (CheckBox result : mResultList) {
            result.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onExclusiveChecked(buttonView, isChecked);
                }
            });
        }
        // Both buttons go to onClick, which tells them apart by view id.
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
    }

    private void submitSurvey() {
        // Only callbacks are registered here; nothing is sent. The answers are posted later by
        // postAnswers, and this result callback then opens the result screen.
        mPresenter.setInspectionView(new PlannerPresenter.InspectionView() {
            @Override
            public void onStart3() {
                showProgressDialog();
            }

            @Override
            public void onLoaded(InspectionResponseEntity resultBean) {
                dismissProgressDialog();
                // Carries the survey kind, the presenter's response and the project fields to the
                // result screen.
                Intent intent = new Intent(InspectionQuestionnaireActivity.this, InspectionResultActivity.class);
                intent.putExtra("isWlan", mWlan);
                intent.putExtra("resultBean", resultBean);
                intent.putExtra("projectID", mProjectID);
                intent.putExtra("projectName", mProjectName);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed() {
                // On failure only the dialog closes; the user stays on the last item and can press
                // finish again to repost.
                dismissProgressDialog();
            }
        });
        fetchFinishData();
    }

    private void postAnswers() {
        // Builds one answer per bean in mAllData order, each holding a result from 0 to 3 and the
        // typed note, tagged with the project id and survey kind.
        InspectionEntity entity = new InspectionEntity();
        List<InspectionPostAnswerBean> list = new ArrayList<>(16);
        for (int i = 0; i < mAllData.size(); i++) {
            InspectionPostAnswerBean postAnswerBean = new InspectionPostAnswerBean();
            postAnswerBean.setResult(mAllData.get(i).getCheckResult());
            postAnswerBean.setDescription(mAllData.get(i).getDescription());
            list.add(postAnswerBean);
        }
        entity.setProjectId(mProjectID);
        entity.setWlan(mWlan);
        entity.setItems(list);
        mPresenter.loadInspectionDetail(entity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.survey_pre_btn) {
            // The on-screen answer is saved before the index moves, because showSurvey then
            // overwrites the boxes and the note field.
            mAllData.get(mCurrentIndex).setCheckResult(toResultIndex(getCheckedResultId()));
            mAllData.get(mCurrentIndex).setDescription(mDescription.getText().toString());
            // Decrements and clamps at 0, showing the grey background on the first item.
            if (--mCurrentIndex <= 0) {
                mCurrentIndex = 0;
                mPreBtn.setBackgroundResource(R.mipmap.next_pre_gray);
            } else {
                mPreBtn.setBackgroundResource(R.mipmap.next_pre_bg);
            }
            // After moving back, the current item is the last one only when there is a single
            // item.
            if (mCurrentIndex >= mAllData.size() - 1) {
                mTitleBar.hideRightText();
                mNextBtn.setText(ResourceUtil.getString(R.string.survey_finish_txt, mContext));
            } else {
                mTitleBar.showRightText();
                mNextBtn.setText(ResourceUtil.getString(R.string.next_txt, mContext));
            }
            showSurvey(mAllData.get(mCurrentIndex));
        } else if (id == R.id.survey_next_btn) {
            // The current answer is saved before posting, so postAnswers includes the last item.
            mAllData.get(mCurrentIndex).setCheckResult(toResultIndex(getCheckedResultId()));
            mAllData.get(mCurrentIndex).setDescription(mDescription.getText().toString());
            // on the last item the answers are submitted
            if (mCurrentIndex == mAllData.size() - 1) {
                postAnswers();
            }
            // The index goes past the end on the last item and is then pulled back, so the last
            // item is shown again. With 34 items, next at index 32 moves to 33 and shows the
            // finish label, while next at 33 posts the answers and stays at 33.
            mCurrentIndex++;
            // After the increment the index is at least 1, so this always picks the normal
            // background.
            mPreBtn.setBackgroundResource(mCurrentIndex <= 0 ? R.mipmap.next_pre_gray : R.mipmap.next_pre_bg);
            if (mCurrentIndex >= mAllData.size() - 1) {
                mCurrentIndex = mAllData.size() - 1;
                mNextBtn.setText(ResourceUtil.getString(R.string.survey_finish_txt, mContext));
                mTitleBar.hideRightText();
            } else {
                mTitleBar.showRightText();
                mNextBtn.setText(ResourceUtil.getString(R.string.next_txt, mContext));
            }
            showSurvey(mAllData.get(mCurrentIndex));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and mContext before the loaders
        // read strings through it.
        setContentView(R.layout.activity_inspection_questionnaire);
        mContext = InspectionQuestionnaireActivity.this;
        // The order matters: readIntent sets the mode, prepareSurveys builds the beans, initView
        // finds the views, and only then is the first item shown and the listeners attached.
        readIntent();
        prepareSurveys();
        initView();
        setupTitleAndSurvey();
        bindListeners();

        // Attaches the presenter callbacks for the submit result and the inspection list.
        submitSurvey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending show and dismiss posts so none runs after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // Closes a still-visible dialog so its window does not outlive the activity.
            mLoadingDialog.dismiss();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Empties the shared static lists so the next load starts from empty rather than appending
        // a second copy. The beans in mAllData keep the values already copied into them, so
        // navigating after a pause still shows full items.
        WLAN_METHOD.clear();
        WLAN_TYPE_STR.clear();
        WLAN_IMPORTANCE.clear();
        WLAN_DESCRIPTION.clear();
        WLAN_IMPORTANCE_PT.clear();
        SWITCH_TYPE_STR.clear();
        SWITCH_DESCRIPTION.clear();
        SWITCH_IMPORTANCE.clear();
        SWITCH_METHOD.clear();
        SWITCH_IMPORTANCE_PT.clear();
        ALL_BEAN.clear();
    }
}

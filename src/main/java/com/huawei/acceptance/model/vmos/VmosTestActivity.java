/*
 * Runs a repeated video quality test through the speed-video SDK and passes the averaged result to
 * a result screen. onCreate reads the test settings from the launching Intent, checks SDK
 * authorisation, then builds one SVInputInfo and starts the first run. The output callback counts
 * every finished run, whether it succeeded or failed, and keeps only runs with a usable vMOS. It
 * restarts with the same input until totalCount runs are done, then handleData averages the kept
 * results, stores a history entry and opens VmosResultActivity. Once the user confirms exit, the
 * shared back flag makes the next callback finish the activity instead of continuing.
 */
package com.huawei.acceptance.model.vmos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.util.FactoryLookup;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.wlanapp.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mlab.android.speedvideo.plus.sdk.PlusAuth;
import mlab.android.speedvideo.plus.sdk.SVInputInfo;
import mlab.android.speedvideo.plus.sdk.SVOutputCallback;
import mlab.android.speedvideo.plus.sdk.SpeedPlusAgent;
import mlab.android.speedvideo.sdk.SVBasicIndexResult;
import mlab.android.speedvideo.sdk.SVVideoResult;

public class VmosTestActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private SVInputInfo svInputInfo;
    private String videoUrl;
    private int videoWidth;
    private int videoHeight;
    private int videoDuration;
    private int videoBitrate;
    private String vmosTestTitle;
    private String vmosTestCount; // vmos测试次数，当前默认为1次
    private String vmosTestDuration;
    /**
     * Set to true only after the user confirms exit; both SDK callbacks and onBackPressed check
     * it.
     */
    private boolean back = false;
    private int totalCount;
    /**
     * Counts finished runs, including failed ones, and is compared with totalCount after each
     * callback.
     */
    private int currentCount;
    /**
     * Holds only the runs whose vMOS is neither -1.0 nor 0.0; the capacity of 16 only sizes the
     * list.
     */
    private List<SVBasicIndexResult> results = new ArrayList<>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmos_test);

        // findView must run first because it sets context, which judgeTest and startVmosTest use.
        findView();
        getIntentValue();
        judgeTest();
        startVmosTest();
    }

    private void findView() {
        context = this;
        TitleBar title = findViewById(R.id.ll_title);
        title.setTitleWithBack(context.getString(R.string.vmos_test), this);
    }

    private void getIntentValue() {
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("video_url");
            // These defaults (1920x1080, 100, 3000) apply when the extras are absent.
            videoWidth = getIntent().getIntExtra("video_width", 1920);
            videoHeight = getIntent().getIntExtra("video_height", 1080);
            videoDuration = getIntent().getIntExtra("video_duration", 100);
            videoBitrate = getIntent().getIntExtra("video_bitrate", 3000);
            vmosTestTitle = getIntent().getStringExtra("video_test_title");
            // Each SDK call asks for one run, and repetition comes from the callback loop: with
            // video_test_count "3", startTest is called three times.
            vmosTestCount = "1";
            vmosTestDuration = getIntent().getStringExtra("video_test_time");
            // A missing or non-numeric extra makes parseInt throw NumberFormatException.
            totalCount = Integer.parseInt(getIntent().getStringExtra("video_test_count"));
            currentCount = 0;
        } else {
            finish();
        }
    }

    private void judgeTest() {
        // The SDK is initialised only when auth succeeds; otherwise the user gets a toast and the
        // activity finishes.
        if (PlusAuth.auth("YOUR_VMOS_SDK_KEY")) {
            SpeedPlusAgent.SDKInit(context, "YOUR_VMOS_SDK_KEY");
            back = false;
            return;
        }
        ToastUtil.getInstance().showToast(context, ResourceUtil.getString(R.string.vmos_cannot_test, this));
        finish();
    }

    private void startVmosTest() {
        svInputInfo = new SVInputInfo();
        svInputInfo.setOriginalUrl(videoUrl);
        svInputInfo.setBitrate(videoBitrate);
        svInputInfo.setDuration(videoDuration);
        svInputInfo.setWidth(videoWidth);
        svInputInfo.setHeight(videoHeight);
        svInputInfo.setTestCount(vmosTestCount);
        svInputInfo.setTestDuration(vmosTestDuration);
        svInputInfo.setTestInterval("5");
        svInputInfo.setTestFirstHop(false);
        svInputInfo.setQuality("1080");
        // 32e6 is a double literal; the cast gives 32000000.
        svInputInfo.setVideoSize((long) 32e6);
        svInputInfo.setTestType(0);
        svInputInfo.setShouldDirectTest(true);

        // The input is registered before the callback is attached and the first test starts.
        SpeedPlusAgent.onVideoInitInfo(this, svInputInfo);

        SpeedPlusAgent.onOutputComplete(context, new SVOutputCallback() {
            @Override
            public void onSuccess(SVVideoResult svVideoResult, int timeStampLength, Map testResult) {
                // A run that ends after the user confirmed exit only closes the screen and records
                // nothing.
                if (back) {
                    finish();
                    return;
                }

                // For example, a vMOS of 3.2 is kept but 0.0 is dropped; a null result still
                // counts as a finished run.
                if (svVideoResult != null && svVideoResult.getSvBasicIndexSet().getvMOS() != -1.0
                        && svVideoResult.getSvBasicIndexSet().getvMOS() != 0.0) {
                    results.add(svVideoResult.getSvBasicIndexSet());
                }

                currentCount++;
                // With totalCount 3, the third callback makes currentCount 3 and triggers
                // handleData.
                if (currentCount >= totalCount) {
                    handleData();
                } else {
                    // The next run reuses the same svInputInfo unchanged.
                    SpeedPlusAgent.startTest(VmosTestActivity.this, svInputInfo);
                }
            }

            @Override
            public void onError(SVVideoResult svVideoResult, int error, Throwable e) {
                LogUtil.getInstance().log("debug", "VmosTestActivity", "VmosException");
                if (back) {
                    finish();
                    return;
                }

                // An error uses up one of the runs but adds nothing to results.
                currentCount++;
                if (currentCount >= totalCount) {
                    handleData();
                } else {
                    SpeedPlusAgent.startTest(VmosTestActivity.this, svInputInfo);
                }
            }
        });
        SpeedPlusAgent.startTest(this, svInputInfo);
    }

    private void handleData() {
        // The list is empty when every run failed or returned a rejected vMOS.
        if (results.isEmpty()) {
            ToastUtil.getInstance().showToast(this, ResourceUtil.getString(R.string.vmos_test_fail_toast, this));
            finish();
        } else {
            sendIntent(FactoryLookup.averageResult(results));
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Tapping the title goes through the same exit confirmation as the back key.
        if (viewId == R.id.tv_title) {
            onBackPressed();
        }
    }

    /**
     * 添加最后历史记录
     */
    private void sendIntent(SVBasicIndexResult results) {
        Intent intent = new Intent(VmosTestActivity.this, VmosResultActivity.class);
        VmosBasicTestResult data = FactoryLookup.toBasicTestResult(context, results, videoUrl);
        // Both conversions run on the calling thread; only the database insert runs on the
        // executor.
        VmosHistoryInfoTitle historyInfoTitle = FactoryLookup.toHistoryInfoTitle(results, vmosTestTitle, 0, context, videoUrl);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                new VmosHistoryInfoTitleDao(context).add(historyInfoTitle);
            }
        });
        // shutdown lets the submitted insert finish but accepts no further tasks.
        executor.shutdown();

        intent.putExtra("video_test_result", data);
        intent.putExtra("video_test_result_need_upload", true);
        startActivity(intent);
        // Finishing here means going back from the result screen does not return to a test that
        // has already ended.
        finish();
    }

    @Override
    public void onBackPressed() {
        // When a stop is already in progress, a second back press only shows a toast.
        if (back) {
            ToastUtil.getInstance().showToast(this, ResourceUtil.getString(R.string.vmos_test_stop, this));
        } else {
            new ConfirmDialog(VmosTestActivity.this, getString(R.string.acceptance_is_sure_exit),
                    new ConfirmCancelListener() {
                        @Override
                        public void confirm(int index) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // back is set before stopTest, so any callback that arrives
                                    // afterwards finishes the activity instead of starting another
                                    // run.
                                    back = true;
                                    SpeedPlusAgent.stopTest();
                                }
                            }).start();
                        }

                        @Override
                        public void cancel(int index) {
                            // 不执行操作，传参无意义
                        }
                    }, 0).show();
        }
    }
}

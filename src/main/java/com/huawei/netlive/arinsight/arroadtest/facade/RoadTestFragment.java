/*
 * Runs the AR road-test screen: it inflates the layout, binds the views, registers itself as scene
 * listener and render callback with the RoadTestManager taken from ArEngineManager, and plays a
 * short guide animation. On each frame it records the render view's pose and feeds it to a
 * ChangeDetector. The detector's callbacks, together with onTracking and onPaused, lead to
 * onSlamFound or onSlamLost, which set pose validity and, only while recording, toggle
 * anti-aliasing and notify the manager's listener; a loss also shows a timed tip and vibrates. The
 * record overlay's confirm button stays disabled through a five-second countdown, after which it
 * can dismiss the overlay and signal AR ready. Roaming results and tips are shown on the UI thread
 * and hidden after a delay.
 */
package com.huawei.netlive.arinsight.arroadtest.facade;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.huawei.netlive.arinsight.arroadtest.R;
import com.huawei.netlive.arinsight.arroadtest.infrastructure.constant.RoamingMetricEnum;
import com.huawei.netlive.common.utils.LogUtils;
import com.huawei.netlive.renderlight.domain.renderer.RenderView;

import unnamed.ChangeDetector;
import unnamed.LanguageUtils;
import unnamed.MetricEntity;
import unnamed.MetricItem;
import unnamed.Pose;
import unnamed.PoseManager;
import unnamed.RoadTestManager;
import unnamed.RoadTestRecorder;
import unnamed.SceneManager;
import unnamed.ArEngineManager;
import unnamed.ScanCallback2;
import unnamed.SceneListener;
import unnamed.TipData;

public class RoadTestFragment extends Fragment
    implements SceneListener, ScanCallback2 {
    private static final String TAG = "arroadtest_RoadTestFragment";

    private RenderView renderView;

    private ImageView tipIcon;

    private TextView tipTitle;

    private TextView tipInfo;

    private TextView roamingTipsText;

    private ChangeDetector slamListener;


    private LinearLayout animGuideLayout;

    private TextView animHitsText;

    private LinearLayout tipsLayout;

    private LinearLayout roamingInfoLayout;

    private ConstraintLayout recordLayout;

    private RoadTestManager slamManager;

    private LinearLayout recordTipLayout;

    private LinearLayout finishTipLayout;

    private TextView knowButton;

    /**
     * Number printed in the countdown label. Each tick shows the current value and then lowers it,
     * so the first tick reads 5S. It is set back to 5 when the countdown finishes and when
     * updateKnowButton(true) cancels it.
     */
    private int secondsLeft = 5;

    /**
     * Runs for 5000 ms and ticks every 1000 ms. It is started only by updateKnowButton(false),
     * which first removes the button's click listener, so the button cannot be pressed until
     * onFinish installs a new one.
     */
    private final CountDownTimer countDownTimer =
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                knowButton.setText(
                    getResources().getString(R.string.arroadtest_has_been_known)
                        + " ("
                        + secondsLeft--
                        + "S)");
            }

            @Override
            public void onFinish() {
                // Reset here so that a later start() counts down from 5 again instead of
                // continuing from the last value.
                secondsLeft = 5;
                knowButton.setTextColor(
                    getResources().getColor(R.color.arroadtest_black));
                knowButton.setBackground(
                    ResourcesCompat.getDrawable(
                        getResources(), R.drawable.tips_button, null));
                knowButton.setText(R.string.arroadtest_has_been_known);
                // Clicking after the countdown hides the whole record overlay and tells the
                // manager's listener that AR is ready.
                knowButton.setOnClickListener(view -> {
                    recordLayout.setVisibility(View.GONE);
                    slamManager.getListener().onArReady();
                });
            }
        };

    /**
     * Guards the countdown. While this flag is true, repeated updateKnowButton(false) calls, such
     * as the one made on every onResume outside recording, do nothing. Only updateKnowButton(true)
     * clears it.
     */
    private boolean isKnowPending = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_arroadtest, container, false);
        bindViews(view);
        // Must come after bindViews, because the animation runs on animGuideLayout, which
        // bindViews assigns.
        startGuideAnimation();
        return view;
    }

    private void bindViews(@NonNull View view) {
        renderView = view.findViewById(R.id.renderView);
        recordLayout = view.findViewById(R.id.clRecord);
        animGuideLayout = view.findViewById(R.id.llAnimGuide);
        animHitsText = view.findViewById(R.id.tvAnimHits);
        recordTipLayout = view.findViewById(R.id.llRecordTip);
        finishTipLayout = view.findViewById(R.id.txtFinishTip);
        tipsLayout = view.findViewById(R.id.tips);
        tipIcon = view.findViewById(R.id.tipIcon);
        tipTitle = view.findViewById(R.id.tipTitle);
        tipInfo = view.findViewById(R.id.tipInfo);
        knowButton = view.findViewById(R.id.txtKnow);
        bindRoamingViews(view);
        // The start hint is built from five string pieces that alternate between plain dark text
        // and bold red text, and is rendered as one styled string through Html.fromHtml.
        String hit2 = "<font color='#202020'>"
            + getResources().getString(R.string.arroadtest__slam_hint5_cut1)
            + "</font>";
        String hit3 = "<b><font color='#FF0000'> "
            + getResources().getString(R.string.arroadtest__slam_hint5_cut2)
            + " </font></b>";
        String hit4 = "<font color='#202020'>"
            + getResources().getString(R.string.arroadtest__slam_hint5_cut3)
            + "</font>";
        String hit5 = "<b><font color='#FF0000'> "
            + getResources().getString(R.string.arroadtest__slam_hint5_cut4)
            + " </font></b>";
        String hit6 = "<font color='#202020'>"
            + getResources().getString(R.string.arroadtest__slam_hint5_cut5)
            + "</font>";
        TextView textView = view.findViewById(R.id.startInfo);
        textView.setText(
            Html.fromHtml(hit2 + hit3 + hit4 + hit5 + hit6));
        View recordTip = view.findViewById(R.id.tipImage);
        // 控制语言环境
        if ("en".equals(LanguageUtils.getLanguage())) {
            recordTip.setBackground(ResourcesCompat.getDrawable(
                getResources(), R.drawable.arroadtest_record_tip_en, null));
        } else {
            recordTip.setBackground(ResourcesCompat.getDrawable(
                getResources(), R.drawable.arroadtest_record_tip, null));
        }
        // The order matters. The manager must have this fragment, a context and the render view
        // before rendering starts, and slamListener must exist before setRenderCallBack, because
        // onFrameUpdate calls it on every frame. onDestroy undoes the listener and fragment
        // registrations.
        SceneManager.getInstance().setListener(this);
        slamManager = ArEngineManager.getInstance().getArConfig();
        slamManager.setRoadTestFragment(this);
        slamManager.init(getContext());
        slamManager.setRenderView(renderView);

        initSlamListener();

        renderView.setRenderCallBack(this);
    }


    private void startGuideAnimation() {
        // Slides the guide horizontally from -0.5 to +0.5 of its own width, with no vertical
        // movement. Each pass takes 1500 ms, reverse mode bounces it back, and a repeat count of 2
        // gives three passes (about 4500 ms) before onAnimationEnd hides the guide.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f); // 平移动画
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(2);
        animGuideLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            /**
             * Hides the guide once the animation is done
             *
             * @param animation the finished animation
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                animHitsText.setVisibility(View.GONE);
                animGuideLayout.setVisibility(View.GONE);
            }
        });
    }

    private void bindRoamingViews(@NonNull View view) {
        roamingInfoLayout = view.findViewById(R.id.roamingInfo);
        roamingTipsText = view.findViewById(R.id.roamingTipsContent);
    }

    private void initSlamListener() {
        // The detector receives every pose from onFrameUpdate. Its mismatch callback leads to
        // onSlamFound and its match callback to onSlamLost, which are the same handlers that
        // onTracking and onPaused use.
        slamListener = new ChangeDetector(
            new ChangeDetector.Callback() {
                @Override
                public void onMismatch() {
                    onSlamFound();
                }

                @Override
                public void onMatch() {
                    onSlamLost();
                }
            });
    }

    private void hideTips() {
        // INVISIBLE rather than GONE, so the surrounding layout keeps its space and does not
        // shift.
        tipsLayout.setVisibility(View.INVISIBLE);
        roamingInfoLayout.setVisibility(View.INVISIBLE);
    }

    private void hideTipsOnUiThread() {
        // No activity means the fragment is detached, so there is no UI thread to post to.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> hideTips());
    }

    /**
     * Builds a white label, two non-breaking spaces, then the value in the item's own colour
     * string. For example, a label Time with value 2s and colour #00FF00 gives a white "Time"
     * followed by a green "2s".
     */
    private String formatMetric(int stringKey, MetricItem metricItem) {
        return "<font color='#FFFFFF'> "
            + getResources().getString(stringKey)
            + "</font>&nbsp;&nbsp;"
            + "<font color='"
            + metricItem.getColor()
            + "'>"
            + metricItem.getValue()
            + "</font>";
    }

    /**
     * Same format as formatMetric, but shows a start and an end value, each in its own colour,
     * joined by a white arrow.
     */
    private String formatMetricRange(
        int stringKey, MetricItem startMetricItem, MetricItem endMetricItem) {
        return "<font color='#FFFFFF'> "
            + getResources().getString(stringKey)
            + "</font>&nbsp;&nbsp;"
            + "<font color='"
            + startMetricItem.getColor()
            + "'>"
            + startMetricItem.getValue()
            + "</font>"
            + "&nbsp;"
            + "<font color='#FFFFFF'>-></font>"
            + "&nbsp;"
            + "<font color='"
            + endMetricItem.getColor()
            + "'>"
            + endMetricItem.getValue()
            + "</font>";
    }

    private void hideRoamingInfo() {
        roamingInfoLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Only a selected entity is rendered. Showing it hides the tips first, then joins five metrics
     * (signal range, time, packet loss, channel range, offline times) separated by five
     * non-breaking spaces.
     */
    private void showRoamingResult(MetricEntity metricEntity, long showTime) {
        if (metricEntity.getSelected()) {
            hideTipsOnUiThread();
            String roamingString = formatMetricRange(R.string.arroadtest_roaming_signal,
                    metricEntity.findMetric(RoamingMetricEnum.SIGNAL_STARTS),
                    metricEntity.findMetric(RoamingMetricEnum.SIGNAL_END))
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + formatMetric(R.string.arroadtest_roaming_time_taken,
                    metricEntity.findMetric(RoamingMetricEnum.TIME))
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + formatMetric(R.string.arroadtest_roaming_packet_loss,
                    metricEntity.findMetric(RoamingMetricEnum.LOST_PACKETS))
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + formatMetricRange(R.string.arroadtest_roaming_channel,
                    metricEntity.findMetric(RoamingMetricEnum.CHANNEL_STARTS),
                    metricEntity.findMetric(RoamingMetricEnum.CHANNEL_END))
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + formatMetric(R.string.arroadtest_roaming_offline_times,
                    metricEntity.findMetric(RoamingMetricEnum.OFFLINE_TIMES));
            roamingTipsText.setText(Html.fromHtml(roamingString));
            roamingTipsText.setLineSpacing(0, 1.2f);
            roamingInfoLayout.setVisibility(View.VISIBLE);
        }
        // Posted whether or not the entity was selected, so any roaming info still on screen is
        // hidden after showTime milliseconds. The Handler uses the current thread's looper, which
        // here is the UI thread.
        new Handler().postDelayed(() -> hideRoamingInfo(), showTime);
    }

    public void onRoamingResult(MetricEntity metricEntity, long showTime) {
        // The fragment must be attached, because getActivity() is dereferenced without a null
        // check.
        getActivity().runOnUiThread(() -> showRoamingResult(metricEntity, showTime));
    }

    private void showTip(TipData tip) {
        // On the UI thread, runOnUiThread runs the hide immediately, so both the tip and the
        // roaming panel are hidden before the tip is shown again. The roaming panel therefore
        // stays hidden while the tip is visible.
        hideTipsOnUiThread();
        tipsLayout.setVisibility(View.VISIBLE);
        tipIcon.setImageResource(tip.getIconRes());
        tipTitle.setTextColor(tip.getTitleColor());
        tipTitle.setText(tip.getTitle());

        // The info text is always white, while the title colour comes from the TipData.
        tipInfo.setTextColor(Color.WHITE);
        tipInfo.setText(tip.getInfo());
    }

    private void hideTip() {
        tipsLayout.setVisibility(View.INVISIBLE);
    }

    public void showTipWithTimeout(TipData tip) {
        getActivity().runOnUiThread(() -> showTip(tip));
        // new Handler() binds to the calling thread's looper, so the caller needs one. The tip is
        // hidden after tip.getDuration() milliseconds.
        new Handler().postDelayed(() -> hideTip(), tip.getDuration());
    }

    private void gotoFitting(View view) {
        recordLayout.setVisibility(View.GONE);
        // Hides the overlay and leaves it to the manager to decide whether to restart.
        slamManager.restartIfNeeded();
    }

    /**
     * Whether to clickable the confirmation button at the end of the record
     *
     * @param entryEnter entryEnter
     */
    public void updateKnowButton(boolean entryEnter) {
        // true: shows the finish tip, turns the button into a fitting button that works
        // immediately, stops any running countdown and clears the counter and pending flag, so the
        // next false call starts a fresh countdown.
        if (entryEnter) {
            recordLayout.setVisibility(View.VISIBLE);
            recordTipLayout.setVisibility(View.GONE);
            finishTipLayout.setVisibility(View.VISIBLE);
            knowButton.setText(R.string.arroadtest_goto_fitting);
            knowButton.setOnClickListener(view -> gotoFitting(view));
            countDownTimer.cancel();
            secondsLeft = 5;
            isKnowPending = false;
        } else if (!isKnowPending) {
            isKnowPending = true;
            recordLayout.setVisibility(View.VISIBLE);
            knowButton.setTextColor(
                getResources().getColor(R.color.arroadtest_white_gray));
            knowButton.setBackground(ResourcesCompat.getDrawable(
                getResources(), R.drawable.disabled_tips_button, null));
            // 移除确认按钮上的点击事件
            knowButton.setOnClickListener(null);
            countDownTimer.start();

            recordTipLayout.setVisibility(View.VISIBLE);
            finishTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In picture-in-picture mode, rendering and light are left running so the small window
        // keeps updating. A detached fragment also skips the pause.
        if (getActivity() == null || getActivity().isInPictureInPictureMode()) {
            return;
        }

        slamManager.setLightEnabled(false);
        renderView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderView.resume(); // Lifecycle of renderView
        // Outside recording, resuming puts the overlay back into the countdown state.
        // isKnowPending makes this happen only once until entry mode resets it.
        if (!slamManager.isRecording()) {
            updateKnowButton(false);
        }
        slamManager.setLightEnabled(true);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so that onTick and onFinish cannot touch views after destruction.
        // The scene listener and the manager's fragment reference are cleared so neither calls
        // back into this fragment.
        renderView.destroy();
        countDownTimer.cancel();
        SceneManager.getInstance().setListener(null);
        slamManager.setRoadTestFragment(null);
        super.onDestroy();
    }

    /**
     * The vibration function of tracking SLAM failure
     */
    public void vibrate2() {
        if (getActivity() == null) {
            return;
        }
        Object service =
            getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
        // The service may be missing or of another type on some devices; in that case the method
        // does nothing.
        if (!(service instanceof Vibrator)) {
            return;
        }
        // The timings {0, 200} mean no initial delay followed by a single 200 ms vibration.
        VibrationEffect effect = VibrationEffect.createWaveform(
            new long[] { 0, 200 }, VibrationEffect.DEFAULT_AMPLITUDE);
        ((Vibrator) service).vibrate(effect);
    }


    @Override
    public void onSlamInit() {
    }

    @Override
    public void onTracking() {
        LogUtils.info(TAG, "onTracking,slamFind");

        // The engine reporting tracking is handled the same way as the detector reporting a
        // mismatch.
        onSlamFound();
    }

    @Override
    public void onSlamStopped() {
    }

    @Override
    public void onPaused() {
        LogUtils.info(TAG, "onPaused,slamLost");
        // The engine pausing is treated as a SLAM loss.
        onSlamLost();
    }


    @Override
    public void onFrameUpdate() {
        // 更新slamListener
        Pose pose = PoseManager.from(renderView).getPose();
        // 记录位置
        RoadTestRecorder.getInstance().record(pose);
        slamListener.update(pose);
    }

    private void onSlamLost() {
        // Pose validity is updated even outside recording. TrackFragment.setTrackRecording reads
        // it through getPoseValid.
        slamManager.setPoseValid(false);
        if (!slamManager.isRecording()) {
            // 只有在录制中才有slam丢失/追踪提示
            return;
        }
        // Anti-aliasing is turned on while tracking is lost and off again in onSlamFound.
        SceneManager.getInstance().setAntiAliasing(true);
        // slam失败的Tip
        showTipWithTimeout(
            new TipData(R.drawable.slow, -14283,
                getString(R.string.arroadtest_slamfail), "", 3000));
        slamManager.getListener().onTrackingLost(
            getString(R.string.arroadtest_slam_fail_tip));
        vibrate2();
    }

    private void onSlamFound() {
        slamManager.setPoseValid(true);
        if (!slamManager.isRecording()) {
            // 只有在录制中才有slam丢失/追踪提示
            return;
        }
        // Mirrors onSlamLost, but shows no tip and does not vibrate; the timed tip clears itself.
        SceneManager.getInstance().setAntiAliasing(false);
        // slam失败的Tip消失
        slamManager.getListener().onTrackingRecovered();
    }
}

/*
 * Builds a shareable summary view from one WifiMonitorResult: the constructor inflates a layout,
 * looks up its child views, then fills them in. For each of three sections (signal, speed,
 * safety), the WifiMonitorChecked flags decide whether the section is filled or hidden with GONE.
 * A filled section gets an icon, a title, a colored verdict, and fixed summary and suggestion
 * strings. Sub-scores are averaged with integer division and mapped to three bands: 85 and above,
 * 70 to 84, and below 70. Each filled section is measured at its natural size and added to a
 * running height total, which getView logs before returning the root view.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.commview.MarqueeTextView;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import unnamed.ResourceUtils;

public class SimpleResultShareView {
    private Context mContext;
    
    private View mView;
    
    private TextView testScrollTv;

    private TextView tvSsid;

    private MarqueeTextView tvAddress;


    /**
     * Source of every score and flag shown; when it is null, initViews does nothing, so the
     * inflated defaults stay and no section is hidden.
     */
    private WifiMonitorResult wifiMonitorResult;

    
    private LinearLayout llScoreResult;
    
    private RelativeLayout rlSignal;
    
    private RelativeLayout rlSpeed;
    
    private RelativeLayout rlSafety;

    /**
     * Sum of the measured heights of the score header and of each filled section; hidden sections
     * add nothing to it.
     */
    private int height = 0;
    
    public SimpleResultShareView(Context context, WifiMonitorResult wifiMonitorResult) {

        this.mContext = context;
        this.wifiMonitorResult = wifiMonitorResult;
        // findView must run before initViews, since initViews writes into the views that findView
        // looks up.
        findView();
        initViews();
        
    }
    
    private void findView() {
        // Inflated without a parent, so the root is not attached to any hierarchy here.
        mView = LayoutInflater.from(mContext).inflate(R.layout.module_wifimonitor_simple_result_share_view, null);
        llScoreResult = (LinearLayout)mView.findViewById(R.id.ll_score_result);
        testScrollTv = (TextView)mView.findViewById(R.id.test_scroll_tv);
        tvSsid = (TextView)mView.findViewById(R.id.tv_ssid);
        tvAddress = (MarqueeTextView)mView.findViewById(R.id.tv_address);
        rlSignal = (RelativeLayout)mView.findViewById(R.id.rl_signal);
        rlSpeed = (RelativeLayout)mView.findViewById(R.id.rl_speed);
        rlSafety = (RelativeLayout)mView.findViewById(R.id.rl_safety);
        
    }
    
    private void initViews() {
        if (wifiMonitorResult != null) {
            // Dereferences getTitle and getInfoBean directly, so both must be non-null whenever
            // the result itself is present.
            testScrollTv.setText(String.valueOf(wifiMonitorResult.getTitle().getScore()));
            tvSsid.setText(wifiMonitorResult.getInfoBean().getSsid());
            tvAddress.setText(wifiMonitorResult.getTitle().getAddress());
            
            // A spec of 0 means UNSPECIFIED with size 0, so the header is measured at its natural
            // size before its height is added.
            llScoreResult.measure(0, 0);
            height += llScoreResult.getMeasuredHeight();
            //信号强度
            WifiMonitorChecked checked = wifiMonitorResult.getChecked();
            // Each section is filled when any one of its checks was selected; otherwise GONE
            // removes it from layout, so it takes no space and adds no height.
            if (checked.isSignal() || checked.isSameFre() || checked.isAdjustFre()) {
                showSignal(checked);
            } else {
                rlSignal.setVisibility(View.GONE);
            }
            
            //网速
            if (checked.isPing() || checked.isInternet() || checked.isWebConnect() || checked.isApRelate())
            {
                showSpeed(checked);
            } else {
                rlSpeed.setVisibility(View.GONE);
            }
            //安全等级
            if (checked.isSafety()) {
                showSafety();
            } else {
                rlSafety.setVisibility(View.GONE);
            }
        }
        
    }
    
    /**
     * Averages only the selected signal checks and colors the verdict by that overall average. The
     * text has two parts: the band of the signal score alone, then the band of the frequency
     * checks averaged on their own.
     */
    private void showSignal(WifiMonitorChecked checked) {
        int signalScore = 0;
        int beChecked = 0;
        
        int sameScroe = 0;  //同频比
        
        int adjustScroe = 0; //临频比
        
        
        if (checked.isSignal()) {
            beChecked++;
            signalScore = wifiMonitorResult.getSignal().getScore();
        }
        
        if (checked.isSameFre()) {
            beChecked++;
            sameScroe = wifiMonitorResult.getSameFrequency().getScore();
        }
        
        if (checked.isAdjustFre()) {
            beChecked++;
            adjustScroe = wifiMonitorResult.getAdjustanceFrequency().getScore();
        }
        
        //1.信号测速模块打分结果（同时选择的结果）
        int computeScore = 0;
        // beChecked is at least 1 when called from initViews, and the guard leaves the score at 0
        // rather than dividing by zero. Example: signal 90, same-frequency 80 and adjacent 70 give
        // 240 / 3 = 80, which is in the 70 to 84 band.
        if (beChecked != 0) {
            computeScore =
                (signalScore + sameScroe + adjustScroe) / beChecked;
        }
        
        int resultColor;
        // Integer division truncates, so signal 90 with same-frequency 79 gives 169 / 2 = 84,
        // which lands in the middle band rather than the top one.
        if (computeScore >= 85) {
            resultColor =
                ResourceUtils.getColor(R.color.green_accept);
        }
        else if (computeScore < 85 && computeScore >= 70) {
            resultColor =
                ResourceUtils.getColor(R.color.yellow1);
        }
        else {
            resultColor =
                ResourceUtils.getColor(R.color.check_fail_text_color);
        }
        
        StringBuffer signalReuslt = new StringBuffer();
        if (checked.isSignal()) {
            if (signalScore >= 85) {
                signalReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_signal_excellent_1));
            } else if (signalScore < 85 && signalScore >= 70) {
                signalReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_signal_good_1));
            } else {
                signalReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_signal_bad_1));
            }
            // The comma is appended whenever the signal check is selected, whether or not a
            // frequency part follows.
            signalReuslt.append(',');
        }
        
        if (checked.isSameFre() || checked.isAdjustFre()) {
            // average over the frequency checks actually selected
            int freChecked = (checked.isSameFre() ? 1 : 0) + (checked.isAdjustFre() ? 1 : 0);
            // freChecked is 1 or 2 inside this branch. Example: with only the adjacent check
            // selected at 60, the result is 60 / 1 = 60, the lowest band.
            int freResult = (sameScroe + adjustScroe) / freChecked;
            if (freResult >= 85) {
                signalReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_signal_excellent_2));
            } else if (freResult < 85 && freResult >= 70) {
                signalReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_signal_good_2));
            } else {
                signalReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_signal_bad_2));
            }
        }

        // All three sections share one row layout, so each one is filled by looking up the same
        // ids inside its own container.
        ImageView ivTitle = (ImageView)rlSignal.findViewById(R.id.iv_title_icon);
        ivTitle.setImageResource(R.mipmap.wifi_signal);
        
        TextView tvTitle = (TextView)rlSignal.findViewById(R.id.tv_title);
        tvTitle.setText(mContext.getString(R.string.acceptance_wifi_monitor_signal_test_title));
        
        TextView tvScore = (TextView)rlSignal.findViewById(R.id.tv_score);
        tvScore.setTextColor(resultColor);
        tvScore.setText(signalReuslt.toString());

        TextView tvSum = (TextView)rlSignal.findViewById(R.id.tv_summary);
        tvSum.setText(mContext.getString(R.string.acceptance_wifi_monitor_signal_summary));
        
        TextView tvSuggest = (TextView)rlSignal.findViewById(R.id.tv_suggest);
        tvSuggest.setText(mContext.getString(R.string.acceptance_wifi_monitor_signal_suggest));

        // Measured only after all its text is set, so the height reflects the filled content.
        rlSignal.measure(0, 0);
        height += rlSignal.getMeasuredHeight();
        
    }
    
    /**
     * Computes two averages. The one over ping, bandwidth and web scores picks the first text
     * part, and the one that also includes the application score picks the color.
     */
    private void showSpeed(WifiMonitorChecked checked) {
        
        int number = 0;
        int pingScores = 0;
        //1.延时
        if (checked.isPing()) {
            // Ping contributes two scores (latency and loss), so it counts twice in the divisor;
            // bandwidth likewise counts twice, once for download and once for upload.
            number++;
            number++;
            pingScores =
                wifiMonitorResult.getPing().getPingScroe() + wifiMonitorResult.getPing()
                    .getPingLostScroe();
        }
        
        int internetDownScores = 0;
        int internetUpScores = 0;
        //2.带宽
        if (checked.isInternet()) {
            number++;
            
            internetDownScores =
                wifiMonitorResult.getInternet().getDownloadScore();
            internetUpScores =
                wifiMonitorResult.getInternet().getUploadScore();
            number++;
        }
        
        int web = 0;
        //3.网页打开
        if (checked.isWebConnect()) {
            number++;
            web = wifiMonitorResult.getWebConnect().getScore();
        }
        
        int computerWebSpeed = 0;
        //1.网速测速模块打分结果（延时测量、上下行速率、网页打开时间的选择结果）
        if (number != 0) {
            // Taken before the application score is counted, so it excludes apy. Example: ping 90
            // + 80, download 60, upload 70 and web 100 give 400 / 5 = 80.
            computerWebSpeed = (pingScores + internetDownScores+ internetUpScores + web) / number;
        }
        
        int apy = 0;
        //4.应用业务
        if (checked.isApRelate()) {
            number++;
            apy = wifiMonitorResult.getApRelate().getScore();
        }
        
        // Continuing the example with an application score of 50: 450 / 6 = 75, so the color comes
        // from the middle band.
        int computeScore = 0;
        if (number != 0) {
            computeScore = (pingScores + internetDownScores+ internetUpScores + web + apy) / number;
        }
        //2.网速总体打分结果（延时测量、上下行速率、网页打开时间和应用业务体验的选择结果）
        
        
        int resultColor;
        if (computeScore >= 85) {
            resultColor =
                ResourceUtils.getColor(R.color.green_accept);
        }
        else if (computeScore < 85 && computeScore >= 70) {
            resultColor =
                ResourceUtils.getColor(R.color.yellow1);
        }
        else {
            resultColor =
                ResourceUtils.getColor(R.color.check_fail_text_color);
        }
        
        StringBuffer speedReuslt = new StringBuffer();
        // computerWebSpeed stays 0 when none of ping, bandwidth or web is selected, but this
        // branch is skipped in that case, so the application part stands alone. With the example's
        // 80 the first part is the good text.
        if (checked.isPing() || checked.isInternet() || checked.isWebConnect()) {
            if (computerWebSpeed >= 85) {
                speedReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_excellent_1));
            } else if (computerWebSpeed < 85 && computerWebSpeed >= 70) {
                speedReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_good_1));
            } else {
                speedReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_bad_1));
            }
            speedReuslt.append(',');
        }
        
        // The application verdict uses its own score, not the combined one; in the example, 50
        // gives the bad text even though the color is the middle band.
        if (checked.isApRelate()) {
            if (apy >= 85) {
                speedReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_excellent_2));
            } else if (apy < 85 && apy >= 70) {
                speedReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_good_2));
            } else {
                speedReuslt.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_bad_2));
            }
        }

        ImageView ivTitle = (ImageView)rlSpeed.findViewById(R.id.iv_title_icon);
        ivTitle.setImageResource(R.mipmap.net_speed);
        
        TextView tvTitle = (TextView)rlSpeed.findViewById(R.id.tv_title);
        tvTitle.setText(mContext.getString(R.string.acceptance_wifi_monitor_speed_test_title));
        
        TextView tvScore = (TextView)rlSpeed.findViewById(R.id.tv_score);
        tvScore.setTextColor(resultColor);
        tvScore.setText(speedReuslt.toString());

        TextView tvSum = (TextView)rlSpeed.findViewById(R.id.tv_summary);
        tvSum.setText(mContext.getString(R.string.acceptance_wifi_monitor_speed_summary));
        
        TextView tvSuggest = (TextView)rlSpeed.findViewById(R.id.tv_suggest);
        tvSuggest.setText(mContext.getString(R.string.acceptance_wifi_monitor_speed_suggest));

        rlSpeed.measure(0, 0);
        height += rlSpeed.getMeasuredHeight();
        
    }
    
    private void showSafety() {
        String safetyReuslt;
        int resultColor;
        // Only one score is used here, so the band chosen from it sets both the color and the
        // text.
        int result = wifiMonitorResult.getSafety().getScore();
        
        Log.e("lq", "getCapabilitiesResult --- " + result);
        if (result >= 85)
        {
            resultColor = ResourceUtils.getColor(R.color.green_accept);
            safetyReuslt =
                mContext.getString(R.string.acceptance_wifi_monitor_safety_excellent);
        }
        else if (result < 85
            && result >= 70)
        {
            resultColor = ResourceUtils.getColor(R.color.yellow1);
            safetyReuslt =
                mContext.getString(R.string.acceptance_wifi_monitor_safety_good);
        }
        else
        {
            resultColor =
                ResourceUtils.getColor(R.color.check_fail_text_color);
            safetyReuslt = mContext.getString(R.string.acceptance_wifi_monitor_safety_bad);
        }
        
        ImageView ivTitle = (ImageView)rlSafety.findViewById(R.id.iv_title_icon);
        ivTitle.setImageResource(R.mipmap.net_safe);
        
        TextView tvTitle = (TextView)rlSafety.findViewById(R.id.tv_title);
        tvTitle.setText(mContext.getString(R.string.acceptance_wifi_monitor_safety_test_title));
        
        TextView tvScore = (TextView)rlSafety.findViewById(R.id.tv_score);
        tvScore.setTextColor(resultColor);
        tvScore.setText(safetyReuslt);

        TextView tvSum = (TextView)rlSafety.findViewById(R.id.tv_summary);
        tvSum.setText(mContext.getString(R.string.acceptance_wifi_monitor_safety_summary));
        
        TextView tvSuggest = (TextView)rlSafety.findViewById(R.id.tv_suggest);
        tvSuggest.setText(mContext.getString(R.string.acceptance_wifi_monitor_safety_suggest));

        // Measured after filling, like the other sections, so its height joins the running total.
        rlSafety.measure(0, 0);
        height += rlSafety.getMeasuredHeight();
    }
    
    
    /**
     * Returns the root even when wifiMonitorResult was null; the accumulated height is only
     * logged, not applied to the view.
     */
    public View getView() {
        Log.e("lq", "height --- " + height);
        return mView;
    }
}

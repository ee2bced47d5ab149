/*
 * Builds the ping summary panel for one saved ping history record. The constructor inflates the
 * summary layout, looks up its text views and fills them straight away, and getView hands back the
 * finished view for the caller to attach. The layout reuses one three-part block (a value, a
 * caption and a unit) for each metric, so each block is found by its container id and then by its
 * inner tv_first, tv_second and tv_unit. The record is read only during construction, so later
 * changes to it are not shown.
 */
package com.huawei.acceptance.moduleu.pingandtracert.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.datacommon.database.bean.PingNewHistory;

/**
 * 类描述：ping结果汇总图
 */
public class PingResultView {
    private Context mContext;
    private View mView;
    /**
     * The record whose values fill the panel; it must be non-null, because showView reads it
     * without any checks.
     */
    private PingNewHistory historyTitle;
    private TextView tvWebSite;
    private TextView tvTime;
    private TextView tvCurrent;
    private TextView tvScore;
    private TextView tvScoreTitle;
    private TextView tvScoreUnit;
    private TextView tvSend;
    private TextView tvSendTitle;
    private TextView tvSendUnit;
    private TextView tvReceive;
    private TextView tvReceiveTitle;
    private TextView tvReceiveUnit;
    private TextView tvLost;
    private TextView tvLostTitle;
    private TextView tvLostUnit;
    private TextView tvMin;
    private TextView tvMinTitle;
    private TextView tvMinUnit;
    private TextView tvMax;
    private TextView tvMaxTitle;
    private TextView tvMaxUnit;
    private TextView tvAvg;
    private TextView tvAvgTitle;
    private TextView tvAvgUnit;

    public PingResultView(Context context, PingNewHistory title) {
        mContext = context;
        historyTitle = title;
        initViews();
    }

    private void initViews() {
        // Inflated with a null parent, so the root's layout params only take effect once the
        // caller adds the view to a container.
        mView = LayoutInflater.from(mContext).inflate(R.layout.module_pingandtracert_ping_summary, null);
        // The lookups must run before showView, which writes to the fields they assign.
        addView();
        showView();
    }

    private void addView() {
        tvWebSite = mView.findViewById(R.id.tv_web_site);
        // The time block reuses the shared item layout: tv_first shows the duration, tv_second
        // shows the start time, and its unit view is hidden.
        RelativeLayout llTime = mView.findViewById(R.id.ll_time);
        tvTime = llTime.findViewById(R.id.tv_first);
        tvCurrent = llTime.findViewById(R.id.tv_second);
        llTime.findViewById(R.id.tv_unit).setVisibility(View.GONE);
        // Each remaining block is searched inside its own container because every block uses the
        // same inner ids; searching mView directly would return only the first match.
        RelativeLayout llScroe = mView.findViewById(R.id.ll_score);
        tvScore = llScroe.findViewById(R.id.tv_first);
        tvScoreTitle = llScroe.findViewById(R.id.tv_second);
        tvScoreUnit = llScroe.findViewById(R.id.tv_unit);
        RelativeLayout llSend = mView.findViewById(R.id.ll_send);
        tvSend = llSend.findViewById(R.id.tv_first);
        tvSendTitle = llSend.findViewById(R.id.tv_second);
        tvSendUnit = llSend.findViewById(R.id.tv_unit);
        RelativeLayout llReceive = mView.findViewById(R.id.ll_receive);
        tvReceive = llReceive.findViewById(R.id.tv_first);
        tvReceiveTitle = llReceive.findViewById(R.id.tv_second);
        tvReceiveUnit = llReceive.findViewById(R.id.tv_unit);
        RelativeLayout llLost = mView.findViewById(R.id.ll_lost);
        tvLost = llLost.findViewById(R.id.tv_first);
        tvLostTitle = llLost.findViewById(R.id.tv_second);
        tvLostUnit = llLost.findViewById(R.id.tv_unit);
        RelativeLayout llMin = mView.findViewById(R.id.ll_min);
        tvMin = llMin.findViewById(R.id.tv_first);
        tvMinTitle = llMin.findViewById(R.id.tv_second);
        tvMinUnit = llMin.findViewById(R.id.tv_unit);
        RelativeLayout llMax = mView.findViewById(R.id.ll_max);
        tvMax = llMax.findViewById(R.id.tv_first);
        tvMaxTitle = llMax.findViewById(R.id.tv_second);
        tvMaxUnit = llMax.findViewById(R.id.tv_unit);
        RelativeLayout llAvg = mView.findViewById(R.id.ll_avg);
        tvAvg = llAvg.findViewById(R.id.tv_first);
        tvAvgTitle = llAvg.findViewById(R.id.tv_second);
        tvAvgUnit = llAvg.findViewById(R.id.tv_unit);
    }


    private void showView() {
        tvWebSite.setText(historyTitle.getWebSite());
        tvCurrent.setText(historyTitle.getStartTime());
        tvTime.setText(historyTitle.getContinuedTime());

        tvSend.setText(String.valueOf(historyTitle.getSendNum()));
        tvSendTitle.setText(mContext.getString(R.string.acceptance_ping_send_title));
        tvSendUnit.setText(mContext.getString(R.string.acceptance_fre_unit));

        tvReceive.setText(String.valueOf(historyTitle.getReceiveNum()));
        tvReceiveTitle.setText(mContext.getString(R.string.acceptance_ping_receive_title));
        tvReceiveUnit.setText(mContext.getString(R.string.acceptance_fre_unit));

        // Loss gets a literal percent sign appended to the number, so the unit view for this block
        // is hidden.
        tvLost.setText(String.valueOf(historyTitle.getLost()) + "%");
        tvLostTitle.setText(mContext.getString(R.string.acceptance_ping_lost_title));
        tvLostUnit.setVisibility(View.GONE);

        //评分处理
        String performance;
        // Score bands: 85 and above is excellent, 70 to 84 is good, and anything below 70 is bad.
        // For example, 85 gives excellent, 84 gives good and 69 gives bad.
        int score = historyTitle.getScore();
        if (score >= 85) {
            performance = mContext.getString(R.string.acceptance_wifi_monitor_speed_ping_excellent);
        } else if (score < 85 && score >= 70) {
            performance = mContext.getString(R.string.acceptance_wifi_monitor_speed_ping_good);
        } else {
            performance = mContext.getString(R.string.acceptance_wifi_monitor_speed_ping_bad);
        }

        // A failed ping has no round-trip times, so the three timing values show N/A and their
        // units are hidden; on success each unit reads ms.
        if (historyTitle.isSuccess()) {
            tvMinUnit.setText(mContext.getString(R.string.acceptance_ac_ms));
            tvMaxUnit.setText(mContext.getString(R.string.acceptance_ac_ms));
            tvAvgUnit.setText(mContext.getString(R.string.acceptance_ac_ms));

            tvMin.setText(String.valueOf(historyTitle.getMinDuration()));
            tvMax.setText(String.valueOf(historyTitle.getMaxDuration()));
            tvAvg.setText(String.valueOf(historyTitle.getAvgDuration()));
        } else {
            tvMin.setText("N/A");
            tvMax.setText("N/A");
            tvAvg.setText("N/A");

            tvMinUnit.setVisibility(View.GONE);
            tvMaxUnit.setVisibility(View.GONE);
            tvAvgUnit.setVisibility(View.GONE);
        }

        tvMinTitle.setText(mContext.getString(R.string.acceptance_ping_min_time_title));
        tvMaxTitle.setText(mContext.getString(R.string.acceptance_ping_max_time_title));
        tvAvgTitle.setText(mContext.getString(R.string.acceptance_ping_avg_time_title));

        // The score caption shows the rating band chosen above rather than a fixed title, and the
        // value shows the raw score.
        tvScoreTitle.setText(performance);
        tvScore.setText(String.valueOf(score));
        tvScoreUnit.setText(mContext.getString(R.string.acceptance_ac_score));

        tvWebSite.setText(historyTitle.getWebSite());
    }

    /**
     * Returns the single view built in the constructor, the same instance on every call.
     */
    public View getView() {
        return mView;
    }
}

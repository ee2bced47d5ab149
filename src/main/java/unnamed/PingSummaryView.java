/*
 * Inflates a ping summary layout and fills it once from a PingNewHistory record, covering site,
 * times, packet counts, latency and a graded score. The constructor does all the work, running
 * inflation, view lookup and filling in that order. getView then hands out the finished view,
 * which has no parent. Each metric row is a sub-layout reusing the ids tv_first, tv_second and
 * tv_unit, so each row is looked up inside its own container.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.PingNewHistory;
import com.huawei.acceptance.modulewifitool.R;

/**
 * ping summary界面
 */
public class PingSummaryView {
    /**
     * Root of the inflated layout; initView sets it, and findView searches inside it.
     */
    private View view;
    private Context context;
    private PingNewHistory pingHistory;
    private TextView avgUnit;
    private TextView avgTitle;
    private TextView avgValue;
    private TextView maxValue;
    private TextView maxTitle;
    private TextView maxUnit;
    private TextView minTitle;
    private TextView minUnit;
    private TextView minValue;
    private TextView lostUnit;
    private TextView lostTitle;
    private TextView lostValue;
    private TextView receiveUnit;
    private TextView receiveTitle;
    private TextView receiveValue;
    private TextView sendUnit;
    private TextView sendTitle;
    private TextView sendValue;
    private TextView scoreUnit;
    private TextView scoreText;
    private TextView scoreValue;
    private TextView startTime;
    private TextView continuedTime;
    private TextView webSite;

    public PingSummaryView(Context context, PingNewHistory pingHistory) {
        this.context = context;
        this.pingHistory = pingHistory;
        // All building happens here, so showing a different history needs a new instance.
        initView();
    }

    private void findView() {
        webSite = (TextView) view.findViewById(R.id.tv_web_site);
        RelativeLayout timeItemView = (RelativeLayout) view.findViewById(R.id.ll_time);
        // In the time row, tv_first holds the duration and tv_second the start time, while in the
        // other rows tv_first is the value and tv_second the title; this row's unit is hidden.
        continuedTime = (TextView) timeItemView.findViewById(R.id.tv_first);
        startTime = (TextView) timeItemView.findViewById(R.id.tv_second);
        TextView timeItemUnit = (TextView) timeItemView.findViewById(R.id.tv_unit);
        timeItemUnit.setVisibility(View.GONE);
        RelativeLayout scoreItemView = (RelativeLayout) view.findViewById(R.id.ll_score);
        scoreValue = (TextView) scoreItemView.findViewById(R.id.tv_first);
        scoreText = (TextView) scoreItemView.findViewById(R.id.tv_second);
        scoreUnit = (TextView) scoreItemView.findViewById(R.id.tv_unit);
        RelativeLayout sendItemView = (RelativeLayout) view.findViewById(R.id.ll_send);
        sendValue = (TextView) sendItemView.findViewById(R.id.tv_first);
        sendTitle = (TextView) sendItemView.findViewById(R.id.tv_second);
        sendUnit = (TextView) sendItemView.findViewById(R.id.tv_unit);
        RelativeLayout receiveItemView = (RelativeLayout) view.findViewById(R.id.ll_receive);
        receiveValue = (TextView) receiveItemView.findViewById(R.id.tv_first);
        receiveTitle = (TextView) receiveItemView.findViewById(R.id.tv_second);
        receiveUnit = (TextView) receiveItemView.findViewById(R.id.tv_unit);
        RelativeLayout lostItemView = (RelativeLayout) view.findViewById(R.id.ll_lost);
        lostValue = (TextView) lostItemView.findViewById(R.id.tv_first);
        lostTitle = (TextView) lostItemView.findViewById(R.id.tv_second);
        lostUnit = (TextView) lostItemView.findViewById(R.id.tv_unit);
        RelativeLayout minItemView = (RelativeLayout) view.findViewById(R.id.ll_min);
        minValue = (TextView) minItemView.findViewById(R.id.tv_first);
        minTitle = (TextView) minItemView.findViewById(R.id.tv_second);
        minUnit = (TextView) minItemView.findViewById(R.id.tv_unit);
        RelativeLayout maxItemView = (RelativeLayout) view.findViewById(R.id.ll_max);
        maxValue = (TextView) maxItemView.findViewById(R.id.tv_first);
        maxTitle = (TextView) maxItemView.findViewById(R.id.tv_second);
        maxUnit = (TextView) maxItemView.findViewById(R.id.tv_unit);
        RelativeLayout avgItemView = (RelativeLayout) view.findViewById(R.id.ll_avg);
        avgValue = (TextView) avgItemView.findViewById(R.id.tv_first);
        avgTitle = (TextView) avgItemView.findViewById(R.id.tv_second);
        avgUnit = (TextView) avgItemView.findViewById(R.id.tv_unit);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout_ parameters are not applied and the
        // view is not attached; the caller of getView must add it to a parent.
        view = inflater.inflate(R.layout.module_pingandtracert_ping_summary, null);
        findView();
        // findView must run after inflation and before fillData, because fillData writes through
        // the fields that findView sets.
        fillData();
    }

    private void fillData() {
        webSite.setText(pingHistory.getWebSite());
        startTime.setText(pingHistory.getStartTime());
        continuedTime.setText(pingHistory.getContinuedTime());
        sendValue.setText(String.valueOf(pingHistory.getSendNum()));
        sendTitle.setText(context.getString(R.string.acceptance_ping_send_title));
        sendUnit.setText(context.getString(R.string.acceptance_fre_unit));
        receiveValue.setText(String.valueOf(pingHistory.getReceiveNum()));
        receiveTitle.setText(context.getString(R.string.acceptance_ping_receive_title));
        receiveUnit.setText(context.getString(R.string.acceptance_fre_unit));
        // Loss carries a literal percent sign, e.g. 3 becomes "3%", so its separate unit label is
        // hidden.
        lostValue.setText(pingHistory.getLost() + "%");
        lostTitle.setText(context.getString(R.string.acceptance_ping_lost_title));
        lostUnit.setVisibility(View.GONE);

        // Grades use the same cut points as CompareResult.setLevelFromScore: 85 and up is
        // excellent, 70 to 84 good, and anything lower bad; e.g. 72 shows good.
        int score = pingHistory.getScore();
        String scoreString;
        if (score >= 85) {
            scoreString = context.getString(R.string.acceptance_wifi_monitor_speed_ping_excellent);
        } else if (score >= 70) {
            scoreString = context.getString(R.string.acceptance_wifi_monitor_speed_ping_good);
        } else {
            scoreString = context.getString(R.string.acceptance_wifi_monitor_speed_ping_bad);
        }

        // Latency values and ms units appear only for a successful run; otherwise each value reads
        // N/A and its unit label is hidden.
        if (pingHistory.isSuccess()) {
            minUnit.setText(context.getString(R.string.acceptance_ac_ms));
            maxUnit.setText(context.getString(R.string.acceptance_ac_ms));
            avgUnit.setText(context.getString(R.string.acceptance_ac_ms));
            minValue.setText(pingHistory.getMinDuration());
            maxValue.setText(pingHistory.getMaxDuration());
            avgValue.setText(pingHistory.getAvgDuration());
        } else {
            minValue.setText("N/A");
            maxValue.setText("N/A");
            avgValue.setText("N/A");
            minUnit.setVisibility(View.GONE);
            maxUnit.setVisibility(View.GONE);
            avgUnit.setVisibility(View.GONE);
        }

        minTitle.setText(context.getString(R.string.acceptance_ping_min_time_title));
        maxTitle.setText(context.getString(R.string.acceptance_ping_max_time_title));
        avgTitle.setText(context.getString(R.string.acceptance_ping_avg_time_title));

        scoreText.setText(scoreString);
        scoreValue.setText(String.valueOf(score));
        scoreUnit.setText(context.getString(R.string.acceptance_ac_score));
        webSite.setText(pingHistory.getWebSite());
    }

    public View getView() {
        return view;
    }
}
